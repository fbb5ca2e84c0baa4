/*
 * Shared instances of the standard integer and varchar types, from which the tests build
 * parameters and return types.
 */
package org.jooq.impl;

import org.jooq.DataType;

/**
 * The SQL standard data types.
 */
public final class SQLDataType {

    public static final DataType<Integer> INTEGER = new DefaultDataType<>("integer", 0);
    public static final DataType<String>  VARCHAR = new DefaultDataType<>("varchar", 0);
}
