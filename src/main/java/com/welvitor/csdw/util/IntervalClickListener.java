/*
 * Subclasses implement onIntervalClick; onClick is final so the throttle cannot be bypassed by
 * overriding it.
 */
package com.welvitor.csdw.util;

import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class IntervalClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes; ignored clicks do not move
        // the window, so taps 600 and 1000 ms after a fired one are ignored and fire respectively.
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onIntervalClick(v);
        }
    }

    public abstract void onIntervalClick(View v);
}
