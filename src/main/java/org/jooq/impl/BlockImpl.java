/*
 * Renders lists of routine statements. While scopeDeclarations runs, it puts a list into the
 * context data, and accept moves each Declaration it meets into that list instead of rendering it;
 * scopeDeclarations then writes them ahead of the rest. bodyAsString wraps a consumer's output in
 * dollar quotes.
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.EXASOL;
import static org.jooq.SQLDialect.FIREBIRD;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.impl.Keywords.K_BEGIN;
import static org.jooq.impl.Keywords.K_END;
import static org.jooq.impl.Tools.SimpleDataKey.DATA_DECLARATIONS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jooq.Block;
import org.jooq.Context;
import org.jooq.SQLDialect;
import org.jooq.Statement;

/**
 * A list of statements, each ended by a semicolon, in <code>begin .. end</code> where
 * alwaysWrapInBeginEnd is set. Without it, a block inside another renders its statements in place.
 */
@SuppressWarnings("unchecked")
final class BlockImpl implements Block {

    // In these dialects, a routine declares all its variables before its body.
    static final Set<SQLDialect> NO_SUPPORT_NESTED_DECLARATIONS = SQLDialect.supportedBy(EXASOL, FIREBIRD, INFORMIX, ORACLE);

    final List<Statement> statements;
    final boolean         alwaysWrapInBeginEnd;

    BlockImpl(Collection<? extends Statement> statements, boolean alwaysWrapInBeginEnd) {
        // Copies the statements, so later changes to the caller's collection don't reach the
        // block.
        this.statements = new ArrayList<>(statements);
        this.alwaysWrapInBeginEnd = alwaysWrapInBeginEnd;
    }

    @Override
    public final List<? extends Statement> $statements() {
        return QOM.unmodifiable(statements);
    }

    @Override
    public final void accept(Context<?> ctx) {
        // Read to see whether a statement already ended in a semicolon; the cast fails for any
        // other Context.
        StringBuilder sql = ((RenderContextImpl) ctx).sql;
        // Holds the list scopeDeclarations put there; when null, declarations render in place like
        // any statement.
        List<Statement> declarations = (List<Statement>) ctx.data().get(DATA_DECLARATIONS);

        if (alwaysWrapInBeginEnd)
            ctx.visit(K_BEGIN);

        for (Statement s : statements) {
            // A collected declaration writes nothing here, keeping only its order among the other
            // declarations.
            if (declarations != null && s instanceof Declaration)
                declarations.add(s);
            else if (s instanceof BlockImpl b && !b.alwaysWrapInBeginEnd)
                ctx.visit(b);
            else {
                ctx.formatSeparator().visit(s);

                // No second semicolon where the statement's SQL ends with one already
                if (sql.charAt(sql.length() - 1) != ';')
                    ctx.sql(';');
            }
        }

        if (alwaysWrapInBeginEnd)
            ctx.formatSeparator().visit(K_END);
    }

    // Renders what the consumer renders, with the declarations of the blocks among it moved to the
    // front.
    static final void scopeDeclarations(Context<?> ctx, Consumer<? super Context<?>> consumer) {
        StringBuilder sql = ((RenderContextImpl) ctx).sql;
        int start = sql.length();
        List<Statement> declarations = new ArrayList<>();
        // A fresh list for this scope; keeping the old value lets an inner call collect only its
        // own declarations.
        Object previous = ctx.data(DATA_DECLARATIONS, declarations);
        consumer.accept(ctx);
        ctx.data(DATA_DECLARATIONS, previous);

        if (!declarations.isEmpty()) {
            String body = sql.substring(start);
            sql.setLength(start);

            for (Statement declaration : declarations)
                ctx.formatSeparator().visit(declaration).sql(';');

            // The body follows with its leading whitespace stripped, because this separator
            // replaces its own; e.g. statements(declare(v), statement("x")) gives declare v with
            // its type and a semicolon, then x;.
            ctx.formatSeparator().sql(body.stripLeading());
        }
    }

    // Renders what the consumer renders as a dollar quoted string.
    static final void bodyAsString(Context<?> ctx, String tag, Consumer<? super Context<?>> consumer) {
        // A null tag gives $$ and a tag t gives $t$, the same quote opening and closing the body.
        String quote = "$" + (tag == null ? "" : tag) + "$";
        ctx.sql(quote);
        consumer.accept(ctx);
        ctx.sql(quote);
    }
}
