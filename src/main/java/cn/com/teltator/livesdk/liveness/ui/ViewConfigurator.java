/*
 * Each configurator serves one Activity: with creates it, configure stores the options, and apply
 * writes them to the window. Calling apply without configure changes nothing, because
 * translucentStatus defaults to false.
 */
package cn.com.teltator.livesdk.liveness.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 页面窗口设置：沉浸式状态栏，状态栏上盖一层半透明黑色。
 */
public class ViewConfigurator {
    private final Activity activity;
    private boolean translucentStatus;
    private float statusAlpha;

    private ViewConfigurator(Activity activity) {
        this.activity = activity;
    }

    public static ViewConfigurator with(Activity activity) {
        return new ViewConfigurator(activity);
    }

    /**
     * @param translucentStatus 是否让内容延伸到状态栏下
     * @param statusAlpha       状态栏黑色的不透明度，0-1
     */
    public ViewConfigurator configure(boolean translucentStatus, float statusAlpha) {
        this.translucentStatus = translucentStatus;
        this.statusAlpha = statusAlpha;
        return this;
    }

    public void apply() {
        // setStatusBarColor and the system-bar background flag need API 21 (LOLLIPOP), so older
        // versions return here.
        if (!translucentStatus || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // ORs in the layout flags so existing visibility flags are kept; content then lays out
        // behind the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Without this flag the window does not draw the status bar background, so the color set
        // next would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: statusAlpha 0.5 gives alpha 127 over black; 1 gives 255, fully black.
        activity.getWindow().setStatusBarColor(Color.argb((int) (statusAlpha * 255), 0, 0, 0));
    }
}
