/*
 * A QueryPartList of routine parameters that adds nothing of its own.
 */
package org.jooq.impl;

import java.util.Collection;

import org.jooq.Parameter;

final class ParameterList extends QueryPartList<Parameter<?>> {

    ParameterList(Collection<? extends Parameter<?>> parameters) {
        super(parameters);
    }
}
