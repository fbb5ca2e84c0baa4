/*
 * A statement rendering a query; DSL.return_ wraps one in parentheses.
 */
package org.jooq;

public interface Select extends Statement {}
