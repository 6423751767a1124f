/*
 * Converts a parsed JSON tree into an instance of the given class through one shared Gson, which
 * is thread-safe.
 */
package com.welvitor.csdw.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Gson 转换
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T toObj(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
