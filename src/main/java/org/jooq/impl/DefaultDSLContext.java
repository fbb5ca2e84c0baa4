/*
 * Implements DSLContext over one configuration: the create methods hand it to the function and
 * procedure builders with an or-replace flag, the drops are built here as lambdas, and render
 * visits a part into a new render context.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_DROP;
import static org.jooq.impl.Keywords.K_FUNCTION;
import static org.jooq.impl.Keywords.K_IF_EXISTS;
import static org.jooq.impl.Keywords.K_PROCEDURE;

import org.jooq.Configuration;
import org.jooq.CreateFunctionParametersStep;
import org.jooq.CreateProcedureParametersStep;
import org.jooq.DDLQuery;
import org.jooq.DSLContext;
import org.jooq.Keyword;
import org.jooq.Name;
import org.jooq.QueryPart;

final class DefaultDSLContext implements DSLContext {

    final Configuration configuration;

    DefaultDSLContext(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final CreateFunctionParametersStep createFunction(Name function) {
        // The last argument is the or-replace flag: false here and in createProcedure, true in the
        // createOrReplace methods.
        return new CreateFunctionImpl(configuration, function, false);
    }

    @Override
    public final CreateFunctionParametersStep createOrReplaceFunction(Name function) {
        return new CreateFunctionImpl(configuration, function, true);
    }

    @Override
    public final CreateProcedureParametersStep createProcedure(Name procedure) {
        return new CreateProcedureImpl(configuration, procedure, false);
    }

    @Override
    public final CreateProcedureParametersStep createOrReplaceProcedure(Name procedure) {
        return new CreateProcedureImpl(configuration, procedure, true);
    }

    @Override
    public final DDLQuery dropFunctionIfExists(Name function) {
        return dropIfExists(K_FUNCTION, function);
    }

    @Override
    public final DDLQuery dropProcedureIfExists(Name procedure) {
        return dropIfExists(K_PROCEDURE, procedure);
    }

    private static final DDLQuery dropIfExists(Keyword routine, Name name) {
        // Renders e.g. drop function if exists "f", the same in every dialect except for how the
        // name is quoted.
        return ctx -> ctx.visit(K_DROP).sql(' ').visit(routine).sql(' ').visit(K_IF_EXISTS).sql(' ').visit(name);
    }

    @Override
    public final String render(QueryPart part) {
        // A new RenderContextImpl for each call, built from this configuration; the part is
        // visited into it and its string returned.
        return new RenderContextImpl(configuration).visit(part).toString();
    }
}
