/*
 * Declares a runtime-readable annotation for types or methods whose single string element is
 * optional.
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
public @interface Cache {
    // Omitting the value yields an empty string, so a reader cannot tell an absent value from an
    // explicit empty one.
    String value() default "";
}
