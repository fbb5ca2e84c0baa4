/*
 * Two dialect collections from CreateProcedureImpl decide whether a type's length follows it: one
 * for declared parameters and variables, one for return types.
 */
package org.jooq.impl;

import static org.jooq.impl.CreateProcedureImpl.REQUIRES_PARAM_TYPE_LPS;
import static org.jooq.impl.CreateProcedureImpl.REQUIRES_RETURN_TYPE_LPS;

import org.jooq.Context;
import org.jooq.DataType;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.Variable;

/**
 * A routine parameter, or a variable in a routine body: its name and type where the context
 * declares it, its name alone elsewhere.
 */
final class ParameterImpl<T> implements Parameter<T>, Variable<T> {

    final Name        name;
    final DataType<T> type;

    ParameterImpl(Name name, DataType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(name);

        // Outside a declaring context only the name renders, as in a body reference; inside one, a
        // space and the type follow.
        if (ctx.declareParameters())
            acceptType(ctx.sql(' '), type, REQUIRES_PARAM_TYPE_LPS.contains(ctx.dialect()));
    }

    static final void acceptReturnType(Context<?> ctx, DataType<?> type) {
        // Writes only the type, with the length rule of return types.
        acceptType(ctx, type, REQUIRES_RETURN_TYPE_LPS.contains(ctx.dialect()));
    }

    // The length, where the type has one, renders only where the dialect needs it.
    private static final void acceptType(Context<?> ctx, DataType<?> type, boolean lengths) {
        ctx.visit(type);

        // e.g. a type named varchar with length 10 renders varchar(10) in a listed dialect, and
        // varchar elsewhere or with length 0.
        if (lengths && type != null && type.length() > 0)
            ctx.sql('(').sql(Integer.toString(type.length())).sql(')');
    }
}
