/*
 * Converts a source value to a target Type and lists its handled content types.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;

import java.lang.reflect.Type;

@Keep
public interface Converter<From, To> {
    To convert(From source, Type type);
    String[] getContentTypes();
}
