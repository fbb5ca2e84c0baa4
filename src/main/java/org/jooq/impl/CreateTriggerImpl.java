package org.jooq.impl;

import static org.jooq.SQLDialect.INFORMIX;

import java.util.Set;

import org.jooq.SQLDialect;

/**
 * The <code>CREATE TRIGGER</code> statement: only what routine bodies share with it.
 */
final class CreateTriggerImpl {

    // Trigger bodies in these dialects take no BEGIN .. END block.
    static final Set<SQLDialect> NO_SUPPORT_BLOCKS = SQLDialect.supportedBy(INFORMIX);
}
