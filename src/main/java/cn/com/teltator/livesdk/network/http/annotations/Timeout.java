/*
 * Declares a runtime annotation for types or methods that carries three long values: read, write
 * and connect.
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
public @interface Timeout {
    // Each of the three elements defaults to 0, and the annotation names no time unit, so every
    // reader must assume the same one.
    long read() default  0L;

    long write() default 0L;

    // Negative longs are not rejected here.
    long connect() default 0L;
}
