/*
 * A field naming a routine argument; ParameterImpl serves as both it and Variable.
 */
package org.jooq;

public interface Parameter<T> extends Field<T> {}
