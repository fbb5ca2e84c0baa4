package org.jooq;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * A marker for types.
 */
@Documented
@Target(ElementType.TYPE)
public @interface Pro {}
