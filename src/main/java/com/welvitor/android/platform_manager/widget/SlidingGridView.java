/*
 * GridView measured at its full content height so it can sit inside a list or another scrolling
 * parent without scrolling itself.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表或滚动视图中的网格：按内容全部展开，不自行滚动
 */
public class SlidingGridView extends GridView {
	public SlidingGridView(Context context) {
		super(context);
	}

	public SlidingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge limit lets the grid sum all its rows; MAX_VALUE >> 2 fits the 30-bit
		// size field of a MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
