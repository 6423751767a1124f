/*
 * Shows leave history records, one row per bean, each with the shift time range, the take-staff
 * name and a state cell. A record whose state is "10A" gets a blue "撤销" label, and tapping it
 * sends a local broadcast that carries its recordId. Every other state shows "已失效" in the layout's
 * original colours and has no click handler. Rows are recycled through a ViewHolder, so each bind
 * resets the text size, the colour and the listener. Pages are appended with addFromFooter and
 * cleared with removeAllItems.
 */
package com.welvitor.jsdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.VacateHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class VacateHistoryAdapter extends BaseAdapter {

	private List <VacateHistoryBean> mList = new ArrayList <VacateHistoryBean>();

	private Activity mContext;

	public VacateHistoryAdapter(Activity act, List <VacateHistoryBean> list1) {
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
	public VacateHistoryBean getItem(int position) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_vacate_history, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
			viewHolder.tv_person = (TextView) convertView.findViewById(R.id.tv_person);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			// Captured once from the freshly inflated layout, before any blue override, so the
			// else branch can restore the original colours on a recycled row.
			viewHolder.stateColors = viewHolder.tv_state.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VacateHistoryBean bean = getItem(position);
		// Set to 14sp on every bind, which overrides whatever size the layout declares.
		viewHolder.tv_times.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		viewHolder.tv_person.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		viewHolder.tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The string resource takes the start and end times as its two format arguments, and they
		// are passed as the raw strings from the bean.
		viewHolder.tv_times.setText(mContext.getString(R.string.vacate_history_time, bean.getShiftsStartTime(), bean.getShiftsEndTime()));
		viewHolder.tv_person.setText(bean.getTakeStaffName());
		if ("10A".equals(bean.getState())) {
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_1e96f7));
			viewHolder.tv_state.setText("撤销");
			// Revoking is handled by whoever listens for this local broadcast
			viewHolder.tv_state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The action string and the "recordId" extra key must match what the receiver
					// registers for and reads.
					Intent intent = new Intent("action_refresh_data");
					intent.putExtra("recordId", bean.getRecordId());
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
			});
		} else {
			viewHolder.tv_state.setTextColor(viewHolder.stateColors);
			// Clearing the listener matters because a recycled row may still hold the broadcast
			// listener of a "10A" record.
			viewHolder.tv_state.setOnClickListener(null);
			viewHolder.tv_state.setText("已失效");
		}
		return convertView;
	}

	public synchronized void addFromFooter(List <VacateHistoryBean> pageList) {

		// Appends to the same list object the constructor received, so the caller's list grows
		// too.
		mList.addAll(pageList);
		notifyDataSetChanged();
	}

	public synchronized void removeAllItems() {

		mList.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView tv_times;

		TextView tv_person;

		TextView tv_state;

		ColorStateList stateColors;
	}
}
