/*
 * Pins the exact SQL that function definitions render to across dialects, so each assertion fixes
 * how one dialect spells, emulates or omits a clause. CTX, a POSTGRES context, only builds the
 * definitions. The render helper gives a fresh context for the requested dialect, so one
 * definition object yields different text per dialect. A is the integer input parameter most tests
 * reuse.
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.DATABRICKS;
import static org.jooq.SQLDialect.EXASOL;
import static org.jooq.SQLDialect.HANA;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.SQLDialect.TRINO;
import static org.jooq.impl.DSL.in;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.return_;
import static org.jooq.impl.DSL.select;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jooq.DSLContext;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;
import org.junit.jupiter.api.Test;

class CreateFunctionTest {

    static final Parameter<Integer> A = in("a", INTEGER);
    static final DSLContext         CTX = DSL.using(POSTGRES);

    static String render(SQLDialect dialect, QueryPart part) {
        return DSL.using(dialect).render(part);
    }

    @Test
    void rendersAFunction() {
        // On POSTGRES the body sits inside $$ quoting after language plpgsql. The deterministic
        // call appears as immutable, and the null-input clause is kept verbatim.
        assertEquals(
            "create or replace function \"f\"(\"a\" integer) returns integer language plpgsql immutable returns null on null input as $$begin return \"a\"; end$$",
            CTX.render(CTX.createOrReplaceFunction(name("f")).parameters(A).returns(INTEGER).deterministic().returnsNullOnNullInput().as(return_(A)))
        );
    }

    @Test
    void orReplace() {
        // The or-replace request comes out differently per dialect. MYSQL drops the function first
        // and joins the two statements with "; ", the shape Tools.prependSQL builds. SQLSERVER
        // writes create or alter instead.
        QueryPart f = CTX.createOrReplaceFunction(name("f")).returns(INTEGER).as(return_(1));

        assertEquals("drop function if exists `f`; create function `f`() returns integer begin return 1; end", render(MYSQL, f));
        assertEquals("create or alter function \"f\"() returns integer as begin return 1; end", render(SQLSERVER, f));
    }

    @Test
    void nullCallClause() {
        // On MARIADB and EXASOL, returnsNullOnNullInput becomes a guard that returns null when a
        // is null. MARIADB puts the select body in the else branch as return (select a), while
        // EXASOL runs the select as a bare statement after end if. SQLSERVER keeps the clause as a
        // with option.
        QueryPart f = CTX.createFunction(name("f")).parameters(A).returns(INTEGER).returnsNullOnNullInput().as(select(A));

        assertEquals("create function `f`(`a` integer) returns integer begin if not ((`a` is not null)) then return null; else return (select `a`); end if; end", render(MARIADB, f));
        assertEquals("create function \"f\"(\"a\" integer) returns integer is begin if not ((\"a\" is not null)) then return null; end if; select \"a\"; end", render(EXASOL, f));
        assertEquals("create function \"f\"(\"a\" integer) returns integer with returns null on null input as begin return (select \"a\"); end", render(SQLSERVER, f));

        // calledOnNullInput leaves no trace in the MARIADB output; no guard and no clause are
        // added.
        QueryPart called = CTX.createFunction(name("f")).parameters(A).returns(INTEGER).calledOnNullInput().as(return_(A));
        assertEquals("create function `f`(`a` integer) returns integer begin return `a`; end", render(MARIADB, called));
    }

    @Test
    void parametersAndTypes() {
        // The same varchar(10) keeps its length on MYSQL but renders as plain varchar on ORACLE,
        // which also spells the clause return. HANA names the result in "returns result integer"
        // and opens the body with an empty exit handler.
        Parameter<String> s = in("s", VARCHAR.length(10));

        assertEquals("create function `f`(`s` varchar(10)) returns varchar(10) begin return `s`; end", render(MYSQL, CTX.createFunction(name("f")).parameters(s).returns(VARCHAR.length(10)).as(return_(s))));
        assertEquals("create function \"f\"(\"s\" varchar) return varchar as begin return \"s\"; end", render(ORACLE, CTX.createFunction(name("f")).parameters(s).returns(VARCHAR.length(10)).as(return_(s))));
        assertEquals("create function \"f\"() returns result integer as begin declare exit handler for sql_error_code 19999 begin end; return 1; end", render(HANA, CTX.createFunction(name("f")).returns(INTEGER).as(return_(1))));
    }

    @Test
    void characteristics() {
        // MARIADB renders all three characteristics and doubles the quote in it's inside the
        // literal. POSTGRES turns notDeterministic into volatile and omits reads sql data and the
        // comment. ORACLE omits all of them and also the empty parentheses.
        QueryPart f = CTX.createFunction(name("f")).returns(INTEGER).notDeterministic().readsSQLData().comment("it's").as(return_(1));

        assertEquals("create function `f`() returns integer not deterministic reads sql data comment 'it''s' begin return 1; end", render(MARIADB, f));
        assertEquals("create function \"f\"() returns integer language plpgsql volatile as $$begin return 1; end$$", render(POSTGRES, f));
        assertEquals("create function \"f\" return integer as begin return 1; end", render(ORACLE, f));
    }

    @Test
    void bodies() {
        // BIGQUERY turns the single return into "as (expression)" and the comment into an options
        // description, dropping deterministic. DATABRICKS writes return with no block, and
        // INFORMIX closes with end function. TRINO runs the body in a labelled inner block, after
        // declaring a result variable that it returns at the end.
        QueryPart f = CTX.createFunction(name("f")).parameters(A).returns(INTEGER).deterministic().comment("c").as(return_(A));

        assertEquals("create function `f`(`a` integer) returns integer as (`a`) options (description = 'c')", render(BIGQUERY, f));
        assertEquals("create function `f`(`a` integer) returns integer deterministic comment 'c' return `a`", render(DATABRICKS, f));
        assertEquals("create function \"f\"(\"a\" integer) returns integer return \"a\"; end function", render(INFORMIX, f));
        assertEquals("create function \"f\"(\"a\" integer) returns integer comment 'c' begin declare \"result\" integer; \"function_block\": begin return \"a\"; end; return \"result\"; end", render(TRINO, f));
    }
}
