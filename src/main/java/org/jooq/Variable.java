/*
 * A field naming a local variable, declared in a body through DSL.declare.
 */
package org.jooq;

public interface Variable<T> extends Field<T> {}
