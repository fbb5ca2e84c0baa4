/*
 * Checks the model view of function and procedure definitions: reading components, copying with
 * one component replaced, mapping parts with a Replacer, and walking parts with a Traverser. F and
 * P are the shared originals, cast to their model types. Several assertions render F again
 * afterwards to show that no operation changed it.
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.impl.DSL.in;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.return_;
import static org.jooq.impl.DSL.statement;
import static org.jooq.impl.SQLDataType.INTEGER;
import static org.jooq.impl.SQLDataType.VARCHAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.jooq.DSLContext;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Traverser;
import org.junit.jupiter.api.Test;

class ModelTest {

    static final Parameter<Integer>  A   = in("a", INTEGER);
    static final Parameter<Integer>  B   = in("b", INTEGER);
    static final DSLContext          CTX = DSL.using(POSTGRES);
    static final QOM.CreateFunction  F   = (QOM.CreateFunction) CTX.createFunction(name("f")).parameters(A).returns(INTEGER).comment("c").as(return_(A));
    static final QOM.CreateProcedure P   = (QOM.CreateProcedure) CTX.createProcedure(name("p")).parameters(A).comment("c").as(statement("x"));
    static final String              FUNCTION = "create function \"f\"(\"a\" integer) returns integer language plpgsql as $$begin return \"a\"; end$$";

    @Test
    void readAndCopy() {
        // The parameter list reads back equal to what was passed in, but it can't be modified
        // through this accessor.
        assertEquals(List.of(A), F.$parameters());
        assertThrows(UnsupportedOperationException.class, () -> F.$parameters().clear());

        // $returns and $body give modified copies. The comment c never shows, because POSTGRES
        // output omits it.
        assertEquals("create function \"f\"(\"a\" integer) returns varchar language plpgsql as $$begin return \"a\"; end$$", CTX.render(F.$returns(VARCHAR)));
        assertEquals("create procedure \"p\"(\"a\" integer) language plpgsql as $$begin y; end$$", CTX.render(P.$body(statement("y"))));
        assertEquals(FUNCTION, CTX.render(F));
    }

    @Test
    void replace() {
        // The replacer swaps A for B by identity. Only the parameter list changes in the output;
        // the body still returns a.
        Replacer swap = part -> part == A ? B : part;

        assertEquals("create function \"f\"(\"b\" integer) returns integer language plpgsql as $$begin return \"a\"; end$$", CTX.render(F.$replace(swap)));
        assertEquals("create procedure \"p\"(\"b\" integer) language plpgsql as $$begin x; end$$", CTX.render(P.$replace(swap)));
        assertEquals(FUNCTION, CTX.render(F));
        // A replacer that changes nothing yields the very same instance rather than a copy.
        assertSame(F, F.$replace(part -> part));
    }

    @Test
    void traverse() {
        // Collects every visited part into a list in visit order.
        Traverser<List<QueryPart>, List<QueryPart>> collect = new Traverser<>(ArrayList::new, (list, part) -> { list.add(part); return list; }, list -> list);
        QOM.CreateFunction f = F.$returnsTable(List.of(B));
        QOM.CreateProcedure p = P.$comment(null);

        // Parts come in this order: the node itself, its name, parameters, return type,
        // returned-table columns, comment and body. Setting the comment to null with
        // $comment(null) leaves no entry for it in p's list.
        assertEquals(List.of(f, F.$function(), A, INTEGER, B, F.$comment(), F.$body()), f.$traverse(collect));
        assertEquals(List.of(p, P.$procedure(), A, P.$body()), p.$traverse(collect));
    }
}
