/*
 * Sets optional traits of a function, each call returning this step so they chain in any order;
 * because the step also extends the as step, the body may follow at any point, even with no traits
 * set.
 */
package org.jooq;

public interface CreateFunctionCharacteristicsStep extends CreateFunctionAsStep {

    CreateFunctionCharacteristicsStep noSQL();

    CreateFunctionCharacteristicsStep containsSQL();

    CreateFunctionCharacteristicsStep readsSQLData();

    CreateFunctionCharacteristicsStep modifiesSQLData();

    CreateFunctionCharacteristicsStep returnsNullOnNullInput();

    CreateFunctionCharacteristicsStep calledOnNullInput();

    CreateFunctionCharacteristicsStep deterministic();

    CreateFunctionCharacteristicsStep notDeterministic();

    CreateFunctionCharacteristicsStep comment(String comment);

    CreateFunctionCharacteristicsStep comment(Comment comment);
}
