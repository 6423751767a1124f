/*
 * Converter that turns response text into objects with the shared Gson from GsonUtil. ApiClient
 * registers it for JSON, plain text and a null content type.
 */
package cn.com.teltator.livesdk.api.converter;

import cn.com.teltator.livesdk.network.utils.GsonUtil;
import cn.com.teltator.livesdk.network.http.Converter;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;

public class GsonConverter implements Converter {

    private final Gson gson = GsonUtil.getGson();

    public GsonConverter() {
    }

    /**
     * The declared Serializable return makes the Gson result get cast to Serializable, so a target
     * type whose result is not Serializable fails here with ClassCastException.
     */
    public Serializable parse(String data, Type type) {
        return this.gson.fromJson(data, type);
    }

    @Override
    public Object convert(Object data, Type type) {
        // data must be a String, or the cast throws ClassCastException.
        return this.parse((String) data, type);
    }

    @Override
    public String[] getContentTypes() {
        return new String[]{"json", "application/json", "text/json", "text/plain", (String) null};
    }
}
