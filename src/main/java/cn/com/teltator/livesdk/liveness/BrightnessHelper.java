/*
 * Sets or clears a brightness override on an Activity's own window; other contexts are left as
 * they are.
 */
package cn.com.teltator.livesdk.liveness;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 采集页面的屏幕亮度：只改本页面窗口的亮度，还原时交回系统设置。
 */
public class BrightnessHelper {

    /**
     * @param brightness 0-255
     */
    public static void setBrightness(Context context, int brightness) {
        // Clamps to 0-255, then scales to the window's 0-1 range; e.g. 300 becomes 255 and then
        // 1.0f, and 51 becomes 0.2f.
        apply(context, Math.max(0, Math.min(255, brightness)) / 255f);
    }

    /**
     * 还原为系统亮度。
     */
    public static void resetBrightness(Context context) {
        // This negative override value tells the window to follow the system setting.
        apply(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void apply(Context context, float value) {
        // Only an Activity has a window to change; any other Context is ignored silently.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.screenBrightness = value;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
