/*
 * A group of fields whose isNotNull checks each of them for null.
 */
package org.jooq;

public interface Row {

    Condition isNotNull();
}
