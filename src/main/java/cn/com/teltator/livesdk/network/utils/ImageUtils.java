package cn.com.teltator.livesdk.network.utils;

import android.content.Context;

public class ImageUtils {
    /**
     * A new image option on the context.
     */
    public static BitmapOption obtain(Context context) {
        return new BitmapOption(context);
    }
}
