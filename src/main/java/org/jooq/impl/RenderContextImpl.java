/*
 * Accumulates SQL text in one StringBuilder as query parts call back into it. visit hands the
 * context to a part's accept, which appends through sql and the format methods and may visit
 * nested parts recursively. Dialect, family and dsl all come from the configuration given at
 * construction. The language context and the declare-parameters flag are scoped state: each setter
 * changes the value only while its consumer runs, then puts the previous value back. toString
 * returns whatever has been appended so far.
 */
package org.jooq.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.DSLContext;
import org.jooq.LanguageContext;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;

/**
 * Renders query parts into a string, on one line: format separators are single spaces, and
 * indentation renders nothing.
 */
final class RenderContextImpl implements Context<RenderContextImpl> {

    final Configuration       configuration;
    /**
     * Visible package-wide, so helpers such as Tools.prependSQL can insert text in front of what
     * has already rendered.
     */
    final StringBuilder       sql  = new StringBuilder();
    final Map<Object, Object> data = new HashMap<>();
          LanguageContext     languageContext = LanguageContext.QUERY;
          boolean             declareParameters;

    RenderContextImpl(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final RenderContextImpl visit(QueryPart part) {
        // A null part renders nothing, so optional clauses can be visited without a check at each
        // call site.
        if (part != null)
            part.accept(this);

        return this;
    }

    @Override
    public final RenderContextImpl sql(String s) {
        sql.append(s);
        return this;
    }

    @Override
    public final RenderContextImpl sql(char c) {
        sql.append(c);
        return this;
    }

    @Override
    public final RenderContextImpl formatSeparator() {
        // A space is added only after non-empty output that doesn't already end in one, so a
        // separator never leads the string or doubles up. For example, "returns integer", then a
        // separator, then "language" gives exactly one space between them.
        if (sql.length() > 0 && sql.charAt(sql.length() - 1) != ' ')
            sql.append(' ');

        return this;
    }

    @Override
    public final RenderContextImpl formatIndentStart() {
        return this;
    }

    @Override
    public final RenderContextImpl formatIndentEnd() {
        return this;
    }

    @Override
    public final RenderContextImpl sqlIndentStart(String s) {
        return sql(s);
    }

    @Override
    public final RenderContextImpl sqlIndentEnd(String s) {
        return sql(s);
    }

    @Override
    public final SQLDialect dialect() {
        return configuration.dialect();
    }

    @Override
    public final SQLDialect family() {
        return dialect().family();
    }

    @Override
    public final DSLContext dsl() {
        return configuration.dsl();
    }

    @Override
    public final LanguageContext languageContext() {
        return languageContext;
    }

    @Override
    public final RenderContextImpl languageContext(LanguageContext newLanguageContext, Consumer<? super RenderContextImpl> consumer) {
        // Saving and restoring lets switches nest: when an inner switch's consumer returns, the
        // value reverts to the outer setting, not to QUERY.
        LanguageContext previous = languageContext;
        languageContext = newLanguageContext;
        consumer.accept(this);
        languageContext = previous;
        return this;
    }

    @Override
    public final Map<Object, Object> data() {
        return data;
    }

    @Override
    public final Object data(Object key, Object value) {
        return data.put(key, value);
    }

    @Override
    public final boolean declareParameters() {
        return declareParameters;
    }

    @Override
    public final RenderContextImpl declareParameters(boolean newDeclareParameters, Consumer<? super RenderContextImpl> consumer) {
        // Same save, set, run, restore pattern as languageContext, so nested calls see their own
        // flag and the outer value comes back afterwards.
        boolean previous = declareParameters;
        declareParameters = newDeclareParameters;
        consumer.accept(this);
        declareParameters = previous;
        return this;
    }

    @Override
    public final String toString() {
        return sql.toString();
    }
}
