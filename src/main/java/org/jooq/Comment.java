/*
 * A query part for routine comment text; DSL.comment renders it as a quoted literal.
 */
package org.jooq;

public interface Comment extends QueryPart {}
