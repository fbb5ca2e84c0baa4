/*
 * Turns a statement into a labelled statement, as DSL.label builds it.
 */
package org.jooq;

@FunctionalInterface
public interface Label {

    Statement label(Statement statement);
}
