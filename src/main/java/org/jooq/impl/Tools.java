/*
 * Small rendering helpers: a null-tolerant emptiness check, a counter raised for the span of a
 * callback, and a way to put a whole extra query before the output. The enums name keys used in
 * the rendering data map.
 */
package org.jooq.impl;

import java.util.Collection;
import java.util.Map;

import org.jooq.Context;
import org.jooq.QueryPart;

final class Tools {

    enum SimpleDataKey {

        // How many blocks deep the rendering is.
        DATA_BLOCK_NESTING,

        // The declarations that a block hands to scopeDeclarations instead of rendering them.
        DATA_DECLARATIONS
    }

    enum ExtendedDataKey {

        // The name of the routine whose body is rendering.
        DATA_TOP_SCOPE_ROUTINE_NAME
    }

    static final boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    // The number under key is one higher while the runnable runs.
    static final void increment(Map<Object, Object> data, Object key, Runnable runnable) {
        // A missing key counts as 0, so a first call sets it to 1 and restores 0 afterwards. A
        // nested call sees 1 and sets 2. An existing value must be an Integer for the cast.
        int previous = (Integer) data.getOrDefault(key, 0);
        data.put(key, previous + 1);
        runnable.run();
        data.put(key, previous);
    }

    // The query and a semicolon go before the whole statement that is rendering.
    static final void prependSQL(Context<?> ctx, QueryPart query) {
        ((RenderContextImpl) ctx).sql.insert(0, ctx.dsl().render(query) + "; ");
    }
}
