/*
 * Declares a runtime annotation for parameters or methods that holds a single required string.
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
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Keep
public @interface Param {
    // Has no default, so every use must supply a value.
    String value();
}
