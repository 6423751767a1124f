/*
 * Extends QuickAdapter so that subclasses get a three-argument convert with a flag telling whether
 * the row's holder was last bound to a different item.
 */
package com.welvitor.android.frameworkbaseproject.help.baseadapterhelper;

import android.content.Context;

import java.util.List;

public abstract class EnhancedQuickAdapter<T> extends QuickAdapter<T> {

	public EnhancedQuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public EnhancedQuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected final void convert(BaseAdapterHelper helper, T item) {
		// True for a holder never bound before, or one bound to an item not equal() to this one;
		// the holder is tagged with the new item before the subclass runs.
		boolean hasChanged = helper.associatedObject == null
				|| !helper.associatedObject.equals(item);
		helper.associatedObject = item;
		convert(helper, item, hasChanged);
	}

	protected abstract void convert(BaseAdapterHelper helper, T item,
			boolean hasChanged);
}
