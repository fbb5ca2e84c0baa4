/*
 * Context.languageContext reads it and can run a consumer under another value.
 */
package org.jooq;

/**
 * What is being rendered: a query, or the body of a routine or a trigger.
 */
public enum LanguageContext {
    QUERY,
    FUNCTION,
    PROCEDURE,
    TRIGGER
}
