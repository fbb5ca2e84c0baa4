/*
 * The base of every SQL piece: accept writes it into a context, and the $replace and $traverse
 * defaults treat it as a leaf.
 */
package org.jooq;

import org.jooq.impl.QOM;

/**
 * Any part of a SQL statement that renders itself into a {@link Context}.
 */
public interface QueryPart {

    void accept(Context<?> ctx);

    // A part without children applies the replacer to itself.
    default QueryPart $replace(Replacer replacer) {
        return replacer.apply(this);
    }

    // A part without children folds over itself alone.
    default <R> R $traverse(Traverser<?, R> traverser) {
        return QOM.traverse(traverser, this);
    }
}
