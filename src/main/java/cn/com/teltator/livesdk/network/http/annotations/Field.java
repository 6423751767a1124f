/*
 * Declares a runtime annotation for parameters or methods that pairs a required string with a
 * boolean switch.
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
public @interface Field {
    String value();

    // Defaults to false, so the flag is off unless set explicitly.
    boolean encoded() default false;
}
