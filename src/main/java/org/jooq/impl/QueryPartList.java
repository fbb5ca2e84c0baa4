/*
 * Takes its own snapshot of the given parts, so later changes to the caller's collection never
 * reach this list or its rendering.
 */
package org.jooq.impl;

import java.util.ArrayList;
import java.util.Collection;

import org.jooq.QueryPart;

/**
 * A copy of a collection of query parts; null gives an empty list.
 */
class QueryPartList<T extends QueryPart> extends QueryPartListView<T> {

    QueryPartList(Collection<? extends T> collection) {
        super(collection == null ? new ArrayList<>() : new ArrayList<>(collection));
    }
}
