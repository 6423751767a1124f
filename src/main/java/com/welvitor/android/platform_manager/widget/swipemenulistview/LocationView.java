/*
 * Row with one text line showing the longitude and latitude read from DataSource once, at
 * construction; it does not refresh when the location changes.
 */
package com.welvitor.android.platform_manager.widget.swipemenulistview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.platform_manager.config.DataSource;

/**
 * 查询条件中的“当前位置”：显示定位得到的经纬度
 */
public class LocationView extends LinearLayout {
	public LocationView(Context context) {
		super(context);
		TextView textView = new TextView(context);
		// 16 raw pixels, not dp.
		textView.setPadding(16, 16, 16, 16);
		textView.setText("当前位置：" + DataSource.getInstance().getLongitude() + ", "
				+ DataSource.getInstance().getLatitude());
		addView(textView);
	}
}
