/*
 * Tags a field with the XML tag it takes and a type word choosing how that text is converted.
 */
package com.android.labelprintsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface LabelAnnotation {
	String name();
	String type();
}
