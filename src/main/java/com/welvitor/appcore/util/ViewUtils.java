/*
 * Screen helpers: dp-to-pixel conversion by display density, and one toast reused across calls so
 * a new message replaces the visible one instead of queueing another.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class ViewUtils {
    static Toast toast = null;

    public static int convertDpToPixel(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 16 dp at density 2.75 gives 44 px after rounding.
        return Math.round(dp * (metrics.density));
    }

    public static void showToast(Context context, String msg, int period) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, period);
        }
        toast.setDuration(period);

        // While the toast is on screen only its text changes; otherwise it is shown again with the
        // new text.
        if (toast.getView().isShown()) {
            toast.setText(msg);
        } else {
            try {
                toast.setText(msg);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
