/*
 * Declares an annotation for types or methods that carries one required string, readable by
 * reflection at runtime from either place.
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
public @interface BaseUrl {
    // Has no default, so every use must supply a string.
    String value();
}
