/*
 * Renders declare and the variable with declareParameters on, so ParameterImpl adds its type;
 * inside scopeDeclarations, BlockImpl moves it ahead of the body.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_DECLARE;

import org.jooq.Context;
import org.jooq.Statement;
import org.jooq.Variable;

final class Declaration implements Statement {

    final Variable<?> variable;

    Declaration(Variable<?> variable) {
        this.variable = variable;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(K_DECLARE).sql(' ').declareParameters(true, c -> c.visit(variable));
    }
}
