/*
 * Starts routine DDL: the create and create-or-replace builders of each kind share a type, the
 * drops carry if exists, and render turns any part into SQL for this dialect.
 */
package org.jooq;

/**
 * Creates statements and renders them in the dialect of its {@link Configuration}.
 */
public interface DSLContext {

    CreateFunctionParametersStep createFunction(Name function);

    CreateFunctionParametersStep createOrReplaceFunction(Name function);

    CreateProcedureParametersStep createProcedure(Name procedure);

    CreateProcedureParametersStep createOrReplaceProcedure(Name procedure);

    DDLQuery dropFunctionIfExists(Name function);

    DDLQuery dropProcedureIfExists(Name procedure);

    String render(QueryPart part);
}
