/*
 * Optional parameter list of a procedure; because it is also a characteristics step, it can be
 * skipped.
 */
package org.jooq;

import java.util.Collection;

public interface CreateProcedureParametersStep extends CreateProcedureCharacteristicsStep {

    CreateProcedureCharacteristicsStep parameters(Parameter<?>... parameters);

    CreateProcedureCharacteristicsStep parameters(Collection<? extends Parameter<?>> parameters);
}
