/*
 * Defines the attribute view of routine DDL and the generic helpers that copy and walk parts.
 * replace runs each child attribute through its own $replace and rebuilds the part with the given
 * constructor only when some child came back as a different object; traverse folds a function over
 * a part and its direct children. The typed overloads pack their arguments into an array and cast
 * them back for the constructor.
 */
package org.jooq.impl;

import static org.jooq.impl.Keywords.K_CALLED_ON_NULL_INPUT;
import static org.jooq.impl.Keywords.K_DETERMINISTIC;
import static org.jooq.impl.Keywords.K_NOT_DETERMINISTIC;
import static org.jooq.impl.Keywords.K_RETURNS_NULL_ON_NULL_INPUT;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.jooq.Comment;
import org.jooq.DDLQuery;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Function10;
import org.jooq.Function6;
import org.jooq.Keyword;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.Statement;
import org.jooq.Traverser;

/**
 * The query object model: statements exposed as their attributes, read with <code>$x()</code> and
 * copied with one attribute changed by <code>$x(newValue)</code>.
 */
@SuppressWarnings("unchecked")
public final class QOM {

    /**
     * Has ten attributes, as many as the ten-argument replace takes.
     */
    public interface CreateFunction extends DDLQuery {
        Name $function();
        boolean $orReplace();
        UnmodifiableList<? extends Parameter<?>> $parameters();
        DataType<?> $returns();
        UnmodifiableList<? extends Field<?>> $returnsTable();
        SQLDataAccess $sqlDataAccess();
        NullCallClause $returnsNullOnNullInput();
        Deterministic $deterministic();
        Comment $comment();
        Statement $body();
        CreateFunction $function(Name newValue);
        CreateFunction $orReplace(boolean newValue);
        CreateFunction $parameters(Collection<? extends Parameter<?>> newValue);
        CreateFunction $returns(DataType<?> newValue);
        CreateFunction $returnsTable(Collection<? extends Field<?>> newValue);
        CreateFunction $sqlDataAccess(SQLDataAccess newValue);
        CreateFunction $returnsNullOnNullInput(NullCallClause newValue);
        CreateFunction $deterministic(Deterministic newValue);
        CreateFunction $comment(Comment newValue);
        CreateFunction $body(Statement newValue);
    }

    /**
     * Has six attributes, as many as the six-argument replace takes.
     */
    public interface CreateProcedure extends DDLQuery {
        Name $procedure();
        boolean $orReplace();
        UnmodifiableList<? extends Parameter<?>> $parameters();
        SQLDataAccess $sqlDataAccess();
        Comment $comment();
        Statement $body();
        CreateProcedure $procedure(Name newValue);
        CreateProcedure $orReplace(boolean newValue);
        CreateProcedure $parameters(Collection<? extends Parameter<?>> newValue);
        CreateProcedure $sqlDataAccess(SQLDataAccess newValue);
        CreateProcedure $comment(Comment newValue);
        CreateProcedure $body(Statement newValue);
    }

    public enum SQLDataAccess {
        NO_SQL,
        CONTAINS_SQL,
        READS_SQL_DATA,
        MODIFIES_SQL_DATA
    }

    public enum NullCallClause {
        /**
         * Each constant carries the keyword it renders as.
         */
        RETURNS_NULL_ON_NULL_INPUT(K_RETURNS_NULL_ON_NULL_INPUT),
        CALLED_ON_NULL_INPUT(K_CALLED_ON_NULL_INPUT);

        public final Keyword keyword;

        NullCallClause(Keyword keyword) {
            this.keyword = keyword;
        }
    }

    public enum Deterministic {
        /**
         * As with NullCallClause, each constant carries its keyword.
         */
        DETERMINISTIC(K_DETERMINISTIC),
        NOT_DETERMINISTIC(K_NOT_DETERMINISTIC);

        public final Keyword keyword;

        Deterministic(Keyword keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * A list that can't be changed through this reference.
     */
    public interface UnmodifiableList<E> extends List<E> {}

    /**
     * Wraps rather than copies: the view reads through to the list, so changes made through the
     * original reference show up in it.
     */
    public static final <E> UnmodifiableList<E> unmodifiable(List<? extends E> list) {
        // Only get and size are given, so AbstractList makes add, set and remove throw
        // UnsupportedOperationException.
        final class View extends AbstractList<E> implements UnmodifiableList<E> {
            @Override
            public E get(int index) {
                return list.get(index);
            }

            @Override
            public int size() {
                return list.size();
            }
        }

        return new View();
    }

    static final <T1, T2, T3, T4, T5, T6> QueryPart replace(
        QueryPart part,
        T1 a1, T2 a2, T3 a3, T4 a4, T5 a5, T6 a6,
        Function6<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? extends QueryPart> constructor,
        Replacer replacer
    ) {
        // Packs the six attributes into an array for replace0; the lambda casts the possibly
        // replaced values back into constructor arguments in the same order.
        return replace0(part, new Object[] { a1, a2, a3, a4, a5, a6 }, a -> constructor.apply(
            (T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]
        ), replacer);
    }

    static final <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> QueryPart replace(
        QueryPart part,
        T1 a1, T2 a2, T3 a3, T4 a4, T5 a5, T6 a6, T7 a7, T8 a8, T9 a9, T10 a10,
        Function10<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? super T6, ? super T7, ? super T8, ? super T9, ? super T10, ? extends QueryPart> constructor,
        Replacer replacer
    ) {
        // The same packing, for ten attributes.
        return replace0(part, new Object[] { a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 }, a -> constructor.apply(
            (T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]
        ), replacer);
    }

    // Each query part attribute, and each element of a list attribute, goes through its $replace.
    // Only when one of them changed is a new part built; the replacer then gets the result.
    private static final QueryPart replace0(QueryPart part, Object[] attributes, Function<Object[], ? extends QueryPart> constructor, Replacer replacer) {
        boolean changed = false;

        // Each slot is replaced in place, so the array handed to the constructor holds the new
        // values in the original order; a null or non-part attribute such as a boolean stays as it
        // was.
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i] instanceof List<?> list) {
                // A list attribute always gets a fresh unmodifiable copy, but the copy is used
                // only if something changed; otherwise the original part is kept.
                List<Object> copy = new ArrayList<>(list.size());

                for (Object element : list) {
                    // Elements that aren't parts pass through as they are; a change is detected by
                    // identity, so an equal but new object still counts.
                    Object replaced = element instanceof QueryPart p ? p.$replace(replacer) : element;
                    changed |= replaced != element;
                    copy.add(replaced);
                }

                attributes[i] = unmodifiable(copy);
            }
            else if (attributes[i] instanceof QueryPart p) {
                attributes[i] = p.$replace(replacer);
                changed |= attributes[i] != p;
            }
        }

        // The replacer sees the rebuilt part, or the original when no child changed, so children
        // are replaced before their parent; e.g. when only the body of a ten-attribute part
        // changes, the constructor gets the nine other attributes as they were plus the new body.
        return replacer.apply(changed ? constructor.apply(attributes) : part);
    }

    // Folds the traverser's function over the part, then over each query part attribute in turn,
    // the elements of a list attribute one by one, skipping nulls.
    public static final <A, R> R traverse(Traverser<A, R> traverser, QueryPart part, Object... attributes) {
        // The part itself is folded first, starting from the supplier's value.
        A result = traverser.function().apply(traverser.supplier().get(), part);

        // A single attribute is wrapped in a one-element list so both kinds share one loop; nulls
        // and non-parts are skipped, and children are handed to the function but not traversed
        // further.
        for (Object attribute : attributes)
            for (Object element : attribute instanceof List<?> list ? list : Collections.singletonList(attribute))
                if (element instanceof QueryPart p)
                    result = traverser.function().apply(result, p);

        // finisher turns the accumulated value into the result.
        return traverser.finisher().apply(result);
    }
}
