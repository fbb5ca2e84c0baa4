/*
 * A query part rendering a boolean expression, as used by if and not.
 */
package org.jooq;

public interface Condition extends QueryPart {}
