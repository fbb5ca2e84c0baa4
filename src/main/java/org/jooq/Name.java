/*
 * A query part rendering an identifier, quoted or not according to how DSL built it.
 */
package org.jooq;

public interface Name extends QueryPart {}
