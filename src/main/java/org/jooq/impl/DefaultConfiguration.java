/*
 * Holds only the dialect; each dsl() call wraps this configuration in a new DefaultDSLContext.
 */
package org.jooq.impl;

import org.jooq.Configuration;
import org.jooq.DSLContext;
import org.jooq.SQLDialect;

final class DefaultConfiguration implements Configuration {

    final SQLDialect dialect;

    DefaultConfiguration(SQLDialect dialect) {
        this.dialect = dialect;
    }

    @Override
    public final SQLDialect dialect() {
        return dialect;
    }

    @Override
    public final DSLContext dsl() {
        // Contexts from separate calls are separate objects over the same configuration.
        return new DefaultDSLContext(this);
    }
}
