/*
 * Runtime-retained class annotation whose single required value is a table name, readable by
 * reflection.
 */
package com.welvitor.android.frameworkbaseproject.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target({ElementType.TYPE})              
public @interface Table {
    public String name();    // 数据库表名
}
