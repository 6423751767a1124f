/*
 * Subclass that only passes context and orientation on to the support library divider, adding no
 * behavior.
 */
package com.welvitor.android.platform_manager.util;

import android.content.Context;

/**
 * 列表分割线（orientation: 0 横向，1 纵向）
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
