/*
 * Runtime-retained marker annotation for fields; it carries no values, so only its presence can be
 * checked.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD}) 
public @interface Id {
}
