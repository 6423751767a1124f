/*
 * A modal ListPopupWindow anchored to the given view. Because it is modal, it holds focus and
 * touches until it is dismissed.
 */
package com.welvitor.csdw.view;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;

/**
 * 在指定控件下方弹出的下拉列表
 */
public class MyListPopupWindow extends ListPopupWindow {

    public MyListPopupWindow(Context context, View anchor) {
        super(context);
        setAnchorView(anchor);
        setModal(true);
    }
}
