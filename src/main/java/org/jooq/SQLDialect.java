/*
 * Lists the dialects a statement can render for.
 */
package org.jooq;

import java.util.Set;

/**
 * The SQL dialects that statements render for. Each dialect is its own family.
 */
public enum SQLDialect {
    AURORA_MYSQL,
    AURORA_POSTGRES,
    BIGQUERY,
    COCKROACHDB,
    DATABRICKS,
    DB2,
    EXASOL,
    FIREBIRD,
    HANA,
    HSQLDB,
    INFORMIX,
    MARIADB,
    MYSQL,
    ORACLE,
    POSTGRES,
    SNOWFLAKE,
    SQLDATAWAREHOUSE,
    SQLSERVER,
    TRINO,
    VERTICA,
    YUGABYTEDB;

    /**
     * Returns the constant itself, so family and dialect checks agree.
     */
    public final SQLDialect family() {
        return this;
    }

    public final SQLDialectCategory category() {
        return switch (this) {
            // The four Postgres-like dialects share one category; every other constant falls to
            // OTHER.
            case AURORA_POSTGRES, COCKROACHDB, POSTGRES, YUGABYTEDB -> SQLDialectCategory.POSTGRES;
            default -> SQLDialectCategory.OTHER;
        };
    }

    /**
     * Set.of gives an immutable set and throws on a null or repeated argument.
     */
    public static final Set<SQLDialect> supportedBy(SQLDialect... dialects) {
        return Set.of(dialects);
    }
}
