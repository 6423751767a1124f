/*
 * Swaps one of Typeface's static font fields, chosen by name, for a font loaded from the app's
 * assets, so views that use that default font draw with the custom one.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * 修改字体
 */
public class TypefaceUtils {

    final static String TAG = TypefaceUtils.class.getName();

    public static void overrideFont(Context context, String defaultFontNameToOverride,
                                    String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(),
                    customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            // The field is not public, so access is forced; set takes a null target because the
            // field is static.
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);

        } catch (Exception e) {
            // Any failure, such as a missing asset or an unknown field name, is only logged and
            // the default font stays.
            Log.e(TAG, "failed to replace " + customFontFileNameInAssets + " to " + defaultFontNameToOverride);
        }
    }
}
