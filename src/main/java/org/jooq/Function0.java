/*
 * A functional interface that takes nothing and returns a value.
 */
package org.jooq;

@FunctionalInterface
public interface Function0<R> {

    R get();
}
