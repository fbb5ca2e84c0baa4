/*
 * Receives a render's SQL: parts visit their children and write text with sql, each call returning
 * the context so calls chain, while the dialect and a shared data map travel along.
 */
package org.jooq;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Where query parts render their SQL.
 */
public interface Context<C extends Context<C>> {

    C visit(QueryPart part);

    C sql(String sql);

    C sql(char sql);

    C formatSeparator();

    C formatIndentStart();

    C formatIndentEnd();

    C sqlIndentStart(String sql);

    C sqlIndentEnd(String sql);

    SQLDialect dialect();

    SQLDialect family();

    DSLContext dsl();

    LanguageContext languageContext();

    C languageContext(LanguageContext languageContext, Consumer<? super C> consumer);

    Map<Object, Object> data();

    /**
     * Stores the value and returns the one it replaced, which BlockImpl.scopeDeclarations puts
     * back.
     */
    Object data(Object key, Object value);

    boolean declareParameters();

    C declareParameters(boolean declareParameters, Consumer<? super C> consumer);
}
