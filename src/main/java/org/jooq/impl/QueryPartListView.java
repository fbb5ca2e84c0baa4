/*
 * Presents a list as a query part through the List interface, where AbstractList's defaults refuse
 * add, set and remove. Rendering visits each element in order.
 */
package org.jooq.impl;

import java.util.AbstractList;
import java.util.List;

import org.jooq.Context;
import org.jooq.QueryPart;

/**
 * A list of query parts that renders its elements separated by commas.
 */
class QueryPartListView<T extends QueryPart> extends AbstractList<T> implements QueryPart {

    /**
     * Held as given, not copied: changes made to this list elsewhere show up in size, get and the
     * rendered output.
     */
    final List<T> wrapped;

    QueryPartListView(List<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final T get(int index) {
        return wrapped.get(index);
    }

    @Override
    public final int size() {
        return wrapped.size();
    }

    @Override
    public final void accept(Context<?> ctx) {
        // The separator goes before every element but the first, so parts x, y, z render as "x, y,
        // z" and an empty list renders nothing.
        for (int i = 0; i < size(); i++) {
            if (i > 0)
                ctx.sql(", ");

            ctx.visit(get(i));
        }
    }
}
