/*
 * Thin wrappers over android.util.Log. d, i and e drop calls whose tag or message is null or
 * empty, and split long messages into 3072-character pieces, each logged as its own entry; w and v
 * pass straight through with no checks.
 */
package com.welvitor.appcore.util;

import android.util.Log;

/**
 * log logger
 */
public class LogUtil implements Constants {

    public static void d(String TAG, String msg) {
        if (TAG == null || TAG.length() == 0
                || msg == null || msg.length() == 0)
            return;

        if (msg.length() > 3072) {

            String splitMsg = null;
            // For a 7000-character message the loop logs 3072, then 3072 more, and leaves 856 for
            // the final call below, giving three entries.
            while (msg.length() > 3072) {
                splitMsg = msg.substring(0, 3072);
                msg = msg.substring(3072);
                Log.d(TAG, splitMsg);
            }
            Log.d(TAG, msg);
        } else
            Log.d(TAG, msg);
    }
    public static void i(String TAG, String msg) {
        if (TAG == null || TAG.length() == 0
                || msg == null || msg.length() == 0)
            return;

        if (msg.length() > 3072) {

            String splitMsg = null;
            while (msg.length() > 3072) {
                splitMsg = msg.substring(0, 3072);
                msg = msg.substring(3072);
                Log.i(TAG, splitMsg);
            }
            Log.i(TAG, msg);
        } else
            Log.i(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (TAG == null || TAG.length() == 0
                || msg == null || msg.length() == 0)
            return;

        if (msg.length() > 3072) {

            String splitMsg = null;
            while (msg.length() > 3072) {
                splitMsg = msg.substring(0, 3072);
                msg = msg.substring(3072);
                Log.e(TAG, splitMsg);
            }
            Log.e(TAG, msg);
        } else
            Log.e(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        // No null or length checks here, and long messages are not split.
        Log.w(TAG, msg);
    }

    public static void v(String TAG, String msg) {
        Log.v(TAG, msg);
    }

}
