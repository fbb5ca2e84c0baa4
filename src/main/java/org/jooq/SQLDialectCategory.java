/*
 * Read through SQLDialect.category, which puts four dialects under POSTGRES.
 */
package org.jooq;

/**
 * Groups of dialects that share their syntax.
 */
public enum SQLDialectCategory {
    POSTGRES,
    OTHER
}
