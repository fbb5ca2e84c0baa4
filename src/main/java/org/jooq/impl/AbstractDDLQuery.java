/*
 * A base for DDL statements that keeps the configuration they were built with, for subclasses to
 * read.
 */
package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.DDLQuery;

abstract class AbstractDDLQuery implements DDLQuery {

    private final Configuration configuration;

    AbstractDDLQuery(Configuration configuration) {
        this.configuration = configuration;
    }

    final Configuration configuration() {
        return configuration;
    }
}
