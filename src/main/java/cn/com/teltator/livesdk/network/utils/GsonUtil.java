/*
 * Shares one default-configured Gson, which is thread-safe, behind static JSON helpers.
 */
package cn.com.teltator.livesdk.network.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The one Gson instance of the SDK.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Takes a Type rather than a Class, so generic targets such as List<Bean> can be parsed.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
