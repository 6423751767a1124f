/*
 * Declares a method-only runtime annotation carrying a single optional string.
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
@Target(ElementType.METHOD)
@Keep
public @interface POST {
    /**
     * Left out, it reads as an empty string, the same as one written explicitly.
     */
    String value() default "";
}
