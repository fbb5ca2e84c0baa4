/*
 * Holds each SQL keyword as a constant part that writes its text when visited; phrases such as end
 * if or is not null are single keywords.
 */
package org.jooq.impl;

import org.jooq.Keyword;

/**
 * The keywords that statements render, in lower case.
 */
final class Keywords {

    static final Keyword K_ALTER                      = keyword("alter");
    static final Keyword K_AND                        = keyword("and");
    static final Keyword K_AS                         = keyword("as");
    /**
     * BlockImpl writes begin and end around a block that is always wrapped.
     */
    static final Keyword K_BEGIN                      = keyword("begin");
    /**
     * With K_RETURNS_NULL_ON_NULL_INPUT, this is the keyword a QOM.NullCallClause constant
     * carries.
     */
    static final Keyword K_CALLED_ON_NULL_INPUT       = keyword("called on null input");
    static final Keyword K_COMMENT                    = keyword("comment");
    static final Keyword K_CONTAINS                   = keyword("contains");
    static final Keyword K_CREATE                     = keyword("create");
    static final Keyword K_DATA                       = keyword("data");
    /**
     * Declaration writes this before the variable and its type.
     */
    static final Keyword K_DECLARE                    = keyword("declare");
    static final Keyword K_DESCRIPTION                = keyword("description");
    /**
     * With K_NOT_DETERMINISTIC, this is the keyword a QOM.Deterministic constant carries.
     */
    static final Keyword K_DETERMINISTIC              = keyword("deterministic");
    static final Keyword K_DROP                       = keyword("drop");
    static final Keyword K_ELSE                       = keyword("else");
    static final Keyword K_END                        = keyword("end");
    /**
     * IfImpl closes its statement with this, after a separator.
     */
    static final Keyword K_END_IF                     = keyword("end if");
    static final Keyword K_FUNCTION                   = keyword("function");
    static final Keyword K_IF                         = keyword("if");
    /**
     * DefaultDSLContext puts this between the routine keyword and the name in a drop.
     */
    static final Keyword K_IF_EXISTS                  = keyword("if exists");
    static final Keyword K_IMMUTABLE                  = keyword("immutable");
    static final Keyword K_IS                         = keyword("is");
    /**
     * DSL.row writes this after each field, joining the fields with and.
     */
    static final Keyword K_IS_NOT_NULL                = keyword("is not null");
    static final Keyword K_LANGUAGE                   = keyword("language");
    static final Keyword K_MODIFIES                   = keyword("modifies");
    static final Keyword K_NO                         = keyword("no");
    /**
     * DSL.not writes this before its condition in parentheses.
     */
    static final Keyword K_NOT                        = keyword("not");
    static final Keyword K_NOT_DETERMINISTIC          = keyword("not deterministic");
    static final Keyword K_NUMERIC                    = keyword("numeric");
    static final Keyword K_OPTIONS                    = keyword("options");
    static final Keyword K_OR                         = keyword("or");
    static final Keyword K_PROCEDURE                  = keyword("procedure");
    static final Keyword K_READS                      = keyword("reads");
    static final Keyword K_REPLACE                    = keyword("replace");
    static final Keyword K_RETURN                     = keyword("return");
    static final Keyword K_RETURNS                    = keyword("returns");
    static final Keyword K_RETURNS_NULL_ON_NULL_INPUT = keyword("returns null on null input");
    static final Keyword K_SELECT                     = keyword("select");
    static final Keyword K_SQL                        = keyword("sql");
    static final Keyword K_THEN                       = keyword("then");
    static final Keyword K_VOLATILE                   = keyword("volatile");
    static final Keyword K_WITH                       = keyword("with");

    /**
     * The text is written as given, in lower case, with no quoting and no change by dialect.
     */
    private static final Keyword keyword(String keyword) {
        return ctx -> ctx.sql(keyword);
    }
}
