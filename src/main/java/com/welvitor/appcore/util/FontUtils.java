/*
 * Loads fonts from the app's assets and keeps each Typeface in a static map keyed by asset path,
 * so each font file is read once per process.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * assets中的字体，按文件名缓存
 */
public class FontUtils {

    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Synchronized because the map is a plain HashMap shared by all callers; the context is used
     * only on the first load of a name.
     */
    public static synchronized Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            cache.put(fontName, typeface);
        }
        return typeface;
    }
}
