/*
 * A statement made of an ordered list of statements, read back through $statements.
 */
package org.jooq;

import java.util.List;

public interface Block extends Statement {

    List<? extends Statement> $statements();
}
