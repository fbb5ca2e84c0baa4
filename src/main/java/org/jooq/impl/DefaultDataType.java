/*
 * Stores a type name and a length; accept writes the name alone, ParameterImpl adds the length for
 * dialects that need it, and setting a length yields a new instance.
 */
package org.jooq.impl;

import org.jooq.Context;
import org.jooq.DataType;

// A length of 0 means none.
final class DefaultDataType<T> implements DataType<T> {

    final String name;
    final int    length;

    DefaultDataType(String name, int length) {
        this.name = name;
        this.length = length;
    }

    @Override
    public final DataType<T> length(int newLength) {
        return new DefaultDataType<>(name, newLength);
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final void accept(Context<?> ctx) {
        ctx.sql(name);
    }
}
