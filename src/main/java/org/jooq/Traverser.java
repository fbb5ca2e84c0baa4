package org.jooq;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Folds a function over query parts: a start value, the function, and a finisher for the result.
 */
public record Traverser<A, R>(Supplier<A> supplier, BiFunction<A, QueryPart, A> function, Function<A, R> finisher) {}
