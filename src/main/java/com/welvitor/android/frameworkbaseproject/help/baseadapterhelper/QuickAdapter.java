/*
 * Fixes the holder type to BaseAdapterHelper, so subclasses only implement convert.
 */
package com.welvitor.android.frameworkbaseproject.help.baseadapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

	public QuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
		// Each data row's holder comes from BaseAdapterHelper.get, given the adapter's context and
		// layout, the recycled view, the parent and the position.
		return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
	}
}
