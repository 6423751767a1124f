/*
 * Field annotation kept at run time so reflection can read its name string, which defaults to
 * empty.
 */
package cn.com.teltator.livesdk.network.http.serializable;

import android.support.annotation.Keep;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据包参数名
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Keep
public @interface SerializeName {
    String value() default "";
}
