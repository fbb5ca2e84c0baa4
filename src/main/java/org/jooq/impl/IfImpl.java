/*
 * Renders an if statement whose branches are set by then and else_ after DSL.if_; each branch is
 * an unwrapped block, so its statements follow, each with a separator and a semicolon.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_ELSE;
import static org.jooq.impl.Keywords.K_END_IF;
import static org.jooq.impl.Keywords.K_IF;
import static org.jooq.impl.Keywords.K_THEN;

import org.jooq.Block;
import org.jooq.Condition;
import org.jooq.Context;
import org.jooq.Statement;

/**
 * <code>if c then s; else s; end if</code>
 */
final class IfImpl implements Statement {

    final Condition condition;
          /**
           * Not final: then and else_ set them after construction, each call replacing the earlier
           * branch.
           */
          Block     then;
          Block     otherwise;

    IfImpl(Condition condition) {
        this.condition = condition;
    }

    final IfImpl then(Statement... statements) {
        this.then = DSL.statements(statements);
        return this;
    }

    final IfImpl else_(Statement... statements) {
        this.otherwise = DSL.statements(statements);
        return this;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(K_IF).sql(' ').visit(condition).sql(' ').visit(K_THEN).visit(then);

        // Without else_, no else part renders.
        if (otherwise != null)
            ctx.formatSeparator().visit(K_ELSE).visit(otherwise);

        ctx.formatSeparator().visit(K_END_IF);
    }
}
