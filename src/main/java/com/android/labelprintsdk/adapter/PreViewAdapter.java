/*
 * Shows label previews in a list, each row a vertical box with a caption above its bitmap, and the
 * row at currentItem gets a cyan caption while the others are gray. setList swaps the data and
 * refreshes; setItem and setCurrentItem only change state, so a refresh must follow them.
 */
package com.android.labelprintsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.labelprintsdk.presenter.PreviewItem;

import java.util.List;

public class PreViewAdapter extends BaseAdapter {

	private List<PreviewItem> mList;
	private Context mContext;
	/**
	 * Highlighted row position; it is 0 until set, so the first row starts highlighted.
	 */
	private int currentItem;

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	public PreViewAdapter(List<PreviewItem> list, Context context) {
		super();
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public PreviewItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreviewItem previewItem = mList.get(position);
		// The caption is modelid plus one, then -labelid if labelid is nonzero, then misc after a
		// colon if non-empty: modelid 0, labelid 2, misc A gives 标签【1-2】：A.
		String text = "标签【" + (previewItem.modelid + 1);
		if (previewItem.labelid != 0)
			text += "-" + previewItem.labelid;
		text += "】";
		if (previewItem.misc != null && !previewItem.misc.equals("")) {
			text += "：" + previewItem.misc;
		}
		// The text view is added first so it sits above the image.
		if (convertView == null) {
			convertView = new LinearLayout(mContext);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
			convertView.setLayoutParams(layoutParams);
			ImageView imageView = new ImageView(mContext);
			TextView textView = new TextView(mContext);
			((LinearLayout) convertView).addView(textView);
			((LinearLayout) convertView).addView(imageView);
			textView.setBackgroundColor(position == currentItem ? Color.CYAN
					: Color.GRAY);
			imageView.setImageBitmap(previewItem.bmp);
			textView.setText(text);
		} else {
			LinearLayout itemView = ((LinearLayout) convertView);
			// A recycled row is updated in place by checking each child's type.
			for (int i = 0, count = itemView.getChildCount(); i < count; i++) {
				View v = itemView.getChildAt(i);
				if (v instanceof ImageView) {
					((ImageView) v).setImageBitmap(previewItem.bmp);
				} else if (v instanceof TextView) {
					((TextView) v).setText(text);
					((TextView) v).setBackgroundColor(position == currentItem ? Color.CYAN
							: Color.GRAY);
				}
			}
		}
		return convertView;
	}

	public void setList(List<PreviewItem> list) {
		mList = list;
		this.notifyDataSetChanged();
	}

	public void setItem(int idx, PreviewItem item) {
		mList.set(idx, item);
	}
}
