/*
 * Pins the SQL that procedure definitions render to across dialects, reusing the render helper of
 * CreateFunctionTest. Definitions are built with a MARIADB context and rendered per dialect. The
 * bodies are plain SQL statements, so the assertions focus on the surrounding clauses, on
 * or-replace handling and on where declarations land.
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.AURORA_MYSQL;
import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.HANA;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SNOWFLAKE;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.impl.CreateFunctionTest.render;
import static org.jooq.impl.DSL.declare;
import static org.jooq.impl.DSL.in;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.statement;
import static org.jooq.impl.DSL.var;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.jooq.DSLContext;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.junit.jupiter.api.Test;

class CreateProcedureTest {

    static final Parameter<Integer> A   = in("a", INTEGER);
    static final DSLContext         CTX = DSL.using(MARIADB);

    @Test
    void rendersAProcedure() {
        // The {0} placeholder in the plain SQL statement is filled with the rendered parameter,
        // here `a`.
        assertEquals(
            "create or replace procedure `p`(`a` integer) modifies sql data comment 'adds a row' begin insert into t values (`a`); end",
            CTX.render(CTX.createOrReplaceProcedure(name("p")).parameters(A).modifiesSQLData().comment("adds a row").as(statement("insert into t values ({0})", A)))
        );
    }

    @Test
    void orReplaceAndParameters() {
        // MYSQL and AURORA_MYSQL both rewrite or-replace as a drop followed by a create, with
        // parameters in parentheses. SQLSERVER uses create or alter and lists parameters with no
        // parentheses. ORACLE omits the parentheses when there are no parameters.
        QueryPart p = CTX.createOrReplaceProcedure(name("p")).parameters(A, in("b", VARCHAR.length(5))).as(statement("x"));

        assertEquals("drop procedure if exists `p`; create procedure `p`(`a` integer, `b` varchar(5)) begin x; end", render(MYSQL, p));
        assertEquals("drop procedure if exists `p`; create procedure `p`(`a` integer, `b` varchar(5)) begin x; end", render(AURORA_MYSQL, p));
        assertEquals("create or alter procedure \"p\" \"a\" integer, \"b\" varchar(5) as begin x; end", render(SQLSERVER, p));
        assertEquals("create procedure \"p\" as begin x; end", render(ORACLE, CTX.createProcedure(name("p")).as(statement("x"))));
    }

    @Test
    void dialectClauses() {
        // Each of the two statements passed to as ends with its own semicolon inside the block.
        // POSTGRES omits reads sql data and the comment, and SNOWFLAKE adds returns numeric and
        // language sql. INFORMIX ends with end procedure, and BIGQUERY places the comment in
        // options after the body.
        QueryPart p = CTX.createProcedure(name("p")).readsSQLData().comment("c").as(statement("x"), statement("y"));

        assertEquals("create procedure `p`() reads sql data comment 'c' begin x; y; end", render(MARIADB, p));
        assertEquals("create procedure \"p\"() language plpgsql as $$begin x; y; end$$", render(POSTGRES, p));
        assertEquals("create procedure \"p\"() returns numeric language sql comment 'c' as $$begin x; y; end$$", render(SNOWFLAKE, p));
        assertEquals("create procedure \"p\"() x; y; end procedure", render(INFORMIX, p));
        assertEquals("create procedure `p`() begin x; y; end options (description = 'c')", render(BIGQUERY, p));
    }

    @Test
    void blocks() {
        // INFORMIX moves the declaration to the start of the body, while HANA leaves it between x
        // and y. In both, "y;" keeps its own semicolon and gets no second one.
        QueryPart p = CTX.createProcedure(name("p")).as(statement("x"), declare(var("v", INTEGER)), statement("y;"));

        assertEquals("create procedure \"p\"() declare \"v\" integer; x; y; end procedure", render(INFORMIX, p));
        assertEquals("create procedure \"p\"() as begin declare exit handler for sql_error_code 19999 begin end; x; declare \"v\" integer; y; end", render(HANA, p));
    }
}
