/*
 * A query part writing fixed keyword text, as defined in Keywords.
 */
package org.jooq;

public interface Keyword extends QueryPart {}
