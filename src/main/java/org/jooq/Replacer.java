package org.jooq;

import java.util.function.Function;

/**
 * Takes a query part and gives its replacement, or the part itself.
 */
@FunctionalInterface
public interface Replacer extends Function<QueryPart, QueryPart> {}
