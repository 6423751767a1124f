/*
 * Attaches a global layout listener to the activity's content view and, on each layout, compares
 * the visible window height with the root view's height to report keyboard show and hide to one
 * listener. The previous visible height is kept so that callbacks fire only when it changes.
 */
package com.welvitor.csdw.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘的弹出与收起：内容区可见高度比屏幕少四分之一以上时认为键盘已弹出
 */
public class KeyboardStateObserver {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        // Needs setContentView to have run first; with no child, getChildAt(0) is null and the
        // next line throws.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Layouts that leave the visible height unchanged are ignored, so repeated layouts do not
        // repeat callbacks.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                // For example, a 2000 px root with 1200 px visible differs by 800, which is above
                // 500, so it counts as shown.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    listener.onKeyboardShow();
                } else if (usableHeightPrevious != 0) {
                    listener.onKeyboardHide();
                }
            }
            // Updated even when no listener is set, so a change seen then is not reported later.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public interface OnKeyboardVisibilityListener {
        boolean onKeyboardShow();

        void onKeyboardHide();
    }
}
