/*
 * Declares a runtime annotation for types or methods that holds two required string arrays, key
 * and value.
 */
package cn.com.teltator.livesdk.network.http.annotations;

import android.support.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Keep
public @interface Headers {
    // Nothing in the annotation ties the lengths of key and value together, so the two arrays may
    // differ in size.
    String[] key();

    String[] value();
}
