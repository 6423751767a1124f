package cn.com.teltator.livesdk.network.utils;

import android.util.Log;

/**
 * Debug output of the SDK: throwables with their stack trace, other objects as text.
 */
public class Logger {
    private static final String TAG = "livesdk";

    public static void debug(Object object) {
        if (object instanceof Throwable) {
            Log.d(TAG, String.valueOf(object), (Throwable) object);
        } else {
            Log.d(TAG, String.valueOf(object));
        }
    }
}
