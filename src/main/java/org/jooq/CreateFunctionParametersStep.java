/*
 * Optional parameter list of a function; skipping it leads straight to the returns step it
 * extends.
 */
package org.jooq;

import java.util.Collection;

public interface CreateFunctionParametersStep extends CreateFunctionReturnsStep {

    CreateFunctionReturnsStep parameters(Parameter<?>... parameters);

    CreateFunctionReturnsStep parameters(Collection<? extends Parameter<?>> parameters);
}
