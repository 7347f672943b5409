/*
 * Field-level marker annotation with no members, kept at runtime so reflection can find the field
 * it tags.
 */
package com.milelio.shanpao.SqlManage.Hibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ID {
}
