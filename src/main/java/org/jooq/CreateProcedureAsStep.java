/*
 * Ends a procedure definition: its body statements yield the finished DDL query.
 */
package org.jooq;

import java.util.Collection;

public interface CreateProcedureAsStep {

    DDLQuery as(Statement... body);

    DDLQuery as(Collection<? extends Statement> body);

    DDLQuery as(Statement body);
}
