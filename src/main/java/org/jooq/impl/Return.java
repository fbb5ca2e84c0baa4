/*
 * Renders a return statement: the RETURN keyword, one space, then the argument, which $arg1 also
 * exposes for reading the model.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_RETURN;

import org.jooq.Context;
import org.jooq.Field;
import org.jooq.Statement;

final class Return implements Statement {

    final Field<?> arg1;

    Return(Field<?> arg1) {
        this.arg1 = arg1;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(K_RETURN).sql(' ').visit(arg1);
    }

    final Field<?> $arg1() {
        return arg1;
    }
}
