/*
 * Backs a list of staff rows in which a click ticks one row and unticks the row last ticked
 * through this adapter. Each row shows the bean's staff name and a check image that mirrors the
 * bean's selected flag. The selection is kept both in the beans' flags and in curSelectIndex,
 * which callers read through getCurSelectIndex. Pages are appended with addFromFooter and wiped
 * with removeAllItems.
 */
package com.welvitor.jsdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.util.CDConstants;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.VacateChoiceBean;

import java.util.ArrayList;
import java.util.List;

public class VacateChoiceAdapter extends BaseAdapter implements CDConstants {

	/**
	 * The constructor replaces this with the caller's list when one is given, so appends and
	 * clears here change that same list object.
	 */
	private List <VacateChoiceBean> mList = new ArrayList <VacateChoiceBean>();

	private Activity mContext;

	/**
	 * Position of the row last ticked by a click, or -1 when none. It follows clicks only, not
	 * selected flags the beans already carry when passed in.
	 */
	private int curSelectIndex = -1;

	public VacateChoiceAdapter(Activity act, List <VacateChoiceBean> list1) {
		mContext = act;
		if (list1 != null) {
			mList = list1;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public VacateChoiceBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled, so a new row is inflated and its views are cached in a ViewHolder tag
		// only when no old row is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_jk_complain, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			viewHolder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VacateChoiceBean bean = getItem(position);
		final int pos = position;
		viewHolder.tv_group_name.setText(bean.getStaffName());
		// Set on every bind so a recycled row does not keep the check mark of the item it showed
		// before.
		viewHolder.iv_choice.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
		// Single selection: selecting an item clears the previously selected one
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with row 2 ticked, clicking row 5 unticks row 2, sets the index to 5
				// and ticks row 5. Clicking row 5 again resets the index to -1 and unticks it.
				if (bean.isSelected()) {
					curSelectIndex = -1;
				} else {
					// An index past the end of the list is skipped.
					if (curSelectIndex != -1 && curSelectIndex < getCount()) {
						mList.get(curSelectIndex).setSelected(false);
					}
					curSelectIndex = pos;
				}
				// The flag toggles after the index update in both branches. notifyDataSetChanged
				// then rebinds the visible rows, so both check marks repaint.
				bean.setSelected(!bean.isSelected());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public synchronized void addFromFooter(List <VacateChoiceBean> pageList) {

		mList.addAll(pageList);
		notifyDataSetChanged();
	}

	public synchronized void removeAllItems() {

		mList.clear();
		// Reset together with the list so a later click does not untick a stale position.
		curSelectIndex = -1;
		notifyDataSetChanged();
	}

	public int getCurSelectIndex() {
		return curSelectIndex;
	}

	private class ViewHolder {
		TextView tv_group_name;

		ImageView iv_choice;
	}
}
