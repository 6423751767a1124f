/*
 * Supplies spinner rows for a list of PopDownBean items, each shown as one line of text from the
 * spinner_item layout. Which bean field becomes the text depends on qryType, which is fixed at
 * construction. The two-argument constructor leaves qryType at 0, which falls through to the name
 * branch. Recycled rows are reused through a tag that holds the TextView.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.PopDownBean;

import java.util.List;

public class FaultSpinnerAdapter extends BaseAdapter {

	private Activity activity;
	private List<PopDownBean> list;
	private int qryType;

	public FaultSpinnerAdapter(Activity activity, List<PopDownBean> list) {
		super();
		this.activity = activity;
		this.list = list;
	}

	/**
	 * qryType picks the text getter in getView; any value outside 4 to 7 uses the name fallback.
	 */
	public FaultSpinnerAdapter(Activity activity, int qryType, List<PopDownBean> list) {
		super();
		this.activity = activity;
		this.list = list;
		this.qryType = qryType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PopDownBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.spinner_item, null);
			holder = new ViewHolder();
			// The root of spinner_item is cast straight to TextView, so that layout's root must be
			// a TextView or this cast fails.
			holder.text1 = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PopDownBean item = getItem(position);

		// Example: qryType 5 shows getReasonName, and qryType 7 shows getOrgName.
		if (qryType == 4) {
			holder.text1.setText(item.getDealWay());
		} else if (qryType == 5) {
			holder.text1.setText(item.getReasonName());
		} else if (qryType == 6) {
			holder.text1.setText(item.getReturnName());
		} else if (qryType == 7) {
			holder.text1.setText(item.getOrgName());
		} else {
			// Uses the progress name when the name is empty; for example, a name of "" with a
			// progress name of "X" shows "X".
			holder.text1.setText(TextUtils.isEmpty(item.getName())?item.getProgressName():item.getName());
		}

		return convertView;
	}

	private class ViewHolder {
		TextView text1;
	}
}
