/*
 * Runtime-retained field annotation giving a column name, with an optional type and length that
 * default to "" and 0.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD}) 
public @interface Column {
    String name();          // 数据库列名
    String type() default "";             // 数据库类型
    int length() default 0;
}
