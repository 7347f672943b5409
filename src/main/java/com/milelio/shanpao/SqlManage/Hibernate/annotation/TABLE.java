/*
 * Type-level annotation kept at runtime; its name gives the table that a mapped class is stored
 * in.
 */
package com.milelio.shanpao.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TABLE {

    String name();
}
