/*
 * GridView preset to fit as many 96 dp columns as its width allows; it adds nothing beyond that
 * setup.
 */
package com.welvitor.android.platform_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 面包屑：已进入的各级部门依次排开，点其中一级回到该级
 */
public class BreadcrumbView extends GridView {
	public BreadcrumbView(Context context) {
		this(context, null);
	}

	public BreadcrumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(AUTO_FIT);
		setColumnWidth((int) (96 * context.getResources().getDisplayMetrics().density));
	}
}
