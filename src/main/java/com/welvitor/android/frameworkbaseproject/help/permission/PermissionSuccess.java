/*
 * Runtime-retained method marker that Permission reads by reflection, calling the marked
 * no-argument activity method once every permission for this requestCode is granted.
 */
package com.welvitor.android.frameworkbaseproject.help.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记权限全部获得后调用的方法
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionSuccess {
	int requestCode();
}
