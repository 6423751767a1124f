/*
 * Wraps one inflated list row so an adapter can reuse it. get() either inflates a new row and
 * stores the helper in the root view's tag, or takes the helper back out of a recycled view's tag
 * when the layout id matches, updating only its position. setText goes through retrieveView, which
 * looks up each child view once by id and caches it in a SparseArray, so later binds skip
 * findViewById.
 */
package com.welvitor.android.frameworkbaseproject.help.baseadapterhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表项的 ViewHolder：缓存子 View，并记住当前绑定的数据（associatedObject）。
 */
public class BaseAdapterHelper {

	private final SparseArray<View> views;
	private final Context context;
	private final View convertView;
	private int position;
	private final int layoutId;

	/** 当前绑定的数据 */
	Object associatedObject;

	protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.layoutId = layoutId;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get() finds this helper again when the same row view comes back as
		// convertView.
		convertView.setTag(this);
	}

	/** convertView 可复用（同一布局）时取回其 helper，否则新建 */
	public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutId, position);
		}
		BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
		// A recycled row from a different layout can't hold this item, so a fresh row is inflated
		// instead.
		if (existingHelper.layoutId != layoutId) {
			return new BaseAdapterHelper(context, parent, layoutId, position);
		}
		existingHelper.position = position;
		return existingHelper;
	}

	public BaseAdapterHelper setText(int viewId, CharSequence value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public View getView() {
		return convertView;
	}

	public void setAssociatedObject(Object associatedObject) {
		this.associatedObject = associatedObject;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			// The lookup result is cached per id, so each child is searched for once per row while
			// it is found.
			views.put(viewId, view);
		}
		// Unchecked cast: the type the caller assigns to must match the real view class, or a
		// ClassCastException is thrown at the call site.
		return (T) view;
	}
}
