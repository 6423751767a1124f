/*
 * Declares a parameter-only runtime annotation that holds one required string, so each annotated
 * parameter must state its value explicitly.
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
public @interface Header {
    String value();
}
