/*
 * Holds the dialect that rendering follows and gives out a DSLContext that uses it.
 */
package org.jooq;

public interface Configuration {

    SQLDialect dialect();

    DSLContext dsl();
}
