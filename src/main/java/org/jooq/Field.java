/*
 * A query part rendering a value expression, such as a parameter or literal.
 */
package org.jooq;

public interface Field<T> extends QueryPart {}
