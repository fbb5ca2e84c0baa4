/*
 * A query part that can stand alone in a block or routine body.
 */
package org.jooq;

public interface Statement extends QueryPart {}
