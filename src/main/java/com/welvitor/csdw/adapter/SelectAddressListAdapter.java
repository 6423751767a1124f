/*
 * Lists AddressBean items by their full name, one text row each. The adapter keeps its own list:
 * addFromFooter appends to it and clear empties it. Both then call notifyDataSetChanged so the
 * view refreshes. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressListAdapter extends BaseAdapter {
	
	private List<AddressBean> list = new ArrayList<AddressBean>();
	private Activity activity;
	
	public SelectAddressListAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AddressBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends after the items already there, so successive pages build up. The passed list's items
	 * are copied in; the list object itself is not kept.
	 */
	public synchronized void addFromFooter(List<AddressBean> list) {			
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public synchronized void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.select_town_item, null);
			holder = new ViewHolder();
			holder.address_title_tv = (TextView) convertView.findViewById(R.id.address_title_tv);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so findViewById runs only once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		AddressBean bean = getItem(position);
		holder.address_title_tv.setText(bean.getFullName());
		return convertView;
	}
	
	private class ViewHolder {
		TextView address_title_tv;
	}

}
