/*
 * GridView that always measures with an AT_MOST height limit, so it reports the full height of all
 * its rows and can sit inside a scrolling parent without scrolling itself.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	// 以最大高度测量，使全部条目展开显示
	@Override
	public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
