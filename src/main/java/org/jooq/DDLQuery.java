/*
 * A statement that creates or drops a schema object such as a routine.
 */
package org.jooq;

public interface DDLQuery extends Statement {}
