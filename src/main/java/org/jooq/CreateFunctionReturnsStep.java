/*
 * Declares what a function returns, one data type or a table of fields, before its traits.
 */
package org.jooq;

import java.util.Collection;

public interface CreateFunctionReturnsStep {

    CreateFunctionCharacteristicsStep returns(DataType<?> returns);

    CreateFunctionCharacteristicsStep returnsTable(Field<?>... returnsTable);

    CreateFunctionCharacteristicsStep returnsTable(Collection<? extends Field<?>> returnsTable);
}
