/*
 * Shows fault pretreatment records in an AdapterView, with one item_pretreament row per
 * FaultPretreatmentBean. The caller's list is kept by reference, so getCount and getItem read
 * whatever that list holds at the time of the call. After changing the list, the caller has to
 * call notifyDataSetChanged itself. getView reuses recycled rows through a ViewHolder stored as
 * the view tag, so each row's TextViews are looked up once and then only overwritten.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.FaultPretreatmentBean;

import java.util.List;

public class FaultPretreatmentAdapter extends BaseAdapter {
	private Context context;
	private List<FaultPretreatmentBean> dataList;

	/**
	 * Stores the given list without copying it; a null list makes getCount throw on first use.
	 */
	public FaultPretreatmentAdapter(Context context, List<FaultPretreatmentBean> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public FaultPretreatmentBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available: inflate one, find its nine
		// TextViews once and keep them in the tag for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pretreament, null);
			holder = new ViewHolder();
			holder.tv_emos_code = (TextView) convertView.findViewById(R.id.tv_emos_code);
			holder.tv_flow_id = (TextView) convertView.findViewById(R.id.tv_flow_id);
			holder.tv_person = (TextView) convertView.findViewById(R.id.tv_person);
			holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every bind, because a recycled row still shows the text of the
		// item it held before.
		FaultPretreatmentBean item = getItem(position);
		holder.tv_emos_code.setText(item.getFormNo());
		holder.tv_flow_id.setText(item.getWarnflowId());
		holder.tv_person.setText(item.getPrePerson());
		holder.tv_spec.setText(item.getPreSpec());
		holder.tv_time.setText(item.getPreTime());
		holder.tv_info.setText(item.getPreInfo());
		holder.tv_phone.setText(item.getPhoneNumber());
		holder.tv_status.setText(item.getPreStatus());
		// The creation-time field is always blanked rather than filled from the bean, which also
		// clears text left on a recycled row.
		holder.tv_create_time.setText("");
		return convertView;
	}

	/**
	 * Caches one row's views so that binding a recycled row skips findViewById.
	 */
	private class ViewHolder {
		TextView tv_emos_code;
		TextView tv_flow_id;
		TextView tv_person;
		TextView tv_spec;
		TextView tv_time;
		TextView tv_info;
		TextView tv_phone;
		TextView tv_status;
		TextView tv_create_time;
	}
}
