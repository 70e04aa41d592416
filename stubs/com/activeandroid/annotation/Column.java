/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: marks a Model
 * field as a column of its table.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /** The column name; empty means the field's name. */
    String name() default "";

    /** Adds a UNIQUE constraint to the column. */
    boolean unique() default false;
}
