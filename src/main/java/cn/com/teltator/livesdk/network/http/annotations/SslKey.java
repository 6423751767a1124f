/*
 * Declares a type-only runtime annotation with one required string, keyType, and four settings
 * that each have a default.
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
public @interface SslKey {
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
     * An int that defaults to 0; nothing restricts its range.
     */
    int id() default 0;
}
