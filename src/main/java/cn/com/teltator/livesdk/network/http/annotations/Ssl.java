/*
 * Declares a type-only runtime annotation holding one required string with no default, so every
 * use must supply it.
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
@Target(ElementType.TYPE)
@Keep
public @interface Ssl {
    String value();
}
