/*
 * Marks an entity field as a database column; RUNTIME retention lets the mapping code read name,
 * type, length and auto through reflection.
 */
package com.milelio.shanpao.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface COLUMN {
    String name();
    String type() default "";
    int length() default 0;
    boolean auto() default true;
}
