/*
 * Wraps a name as a query part whose rendering is just the context visiting that name.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.Name;
import org.jooq.QueryPart;

final class QualifiedImpl implements QueryPart {

    final Name name;

    QualifiedImpl(Name name) {
        this.name = name;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(name);
    }
}
