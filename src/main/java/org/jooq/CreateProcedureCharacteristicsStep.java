/*
 * Sets a procedure's SQL data access and comment, chained in any order; the body from the extended
 * as step may follow at any point.
 */
package org.jooq;

public interface CreateProcedureCharacteristicsStep extends CreateProcedureAsStep {

    CreateProcedureCharacteristicsStep noSQL();

    CreateProcedureCharacteristicsStep containsSQL();

    CreateProcedureCharacteristicsStep readsSQLData();

    CreateProcedureCharacteristicsStep modifiesSQLData();

    CreateProcedureCharacteristicsStep comment(String comment);

    CreateProcedureCharacteristicsStep comment(Comment comment);
}
