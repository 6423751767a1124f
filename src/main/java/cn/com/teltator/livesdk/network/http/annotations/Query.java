/*
 * Declares a parameter-only runtime annotation with a required string and a boolean flag.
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
@Target(ElementType.PARAMETER)
@Keep
public @interface Query {
    String value();

    /**
     * Defaults to false, so the flag must be turned on explicitly.
     */
    boolean encoded() default false;
}
