/*
 * Parses a response body string into the requested type with the shared Gson instance from
 * GsonUtil, casting the result to Serializable.
 */
package cn.com.teltator.livesdk.network.converter;

import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.network.http.Converter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class JsonConverter implements Converter<String, Serializable> {
    private final Gson gson = GsonUtil.getGson();

    @Override
    public Serializable convert(final String source, Type type) {
        return (Serializable) this.gson.fromJson(source, type);
    }

    @Override
    public String[] getContentTypes() {
        // The list also holds a null entry beside the JSON and plain-text types.
        return new String[] {"json", "application/json", "text/json", "text/plain", null};
    }

    public Gson getGson() {
        return this.gson;
    }
}
