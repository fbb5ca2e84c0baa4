/*
 * A type name with an optional length, read by length() and set through length(int).
 */
package org.jooq;

/**
 * A SQL data type. It renders its name; its callers add the length where their dialect needs it.
 */
public interface DataType<T> extends QueryPart {

    DataType<T> length(int length);

    int length();
}
