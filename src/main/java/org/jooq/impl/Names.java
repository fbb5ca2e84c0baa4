/*
 * Holds plpgsql as an unquoted name, so it renders as written in every dialect.
 */
package org.jooq.impl;

import org.jooq.Name;

final class Names {

    static final Name N_PLPGSQL = DSL.unquotedName("plpgsql");
}
