/*
 * Declares a type-only runtime annotation with the same elements and defaults as SslKey, where
 * only keyType must be supplied.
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
public @interface SslTrust {
    /**
     * If omitted, the path and pwd elements both read as empty strings.
     */
    String path() default "";

    String pwd() default "";

    /**
     * Left unset, this reads as X509.
     */
    String managerType() default "X509";

    String keyType();

    /**
     * An int that defaults to 0, with no range restriction.
     */
    int id() default 0;
}
