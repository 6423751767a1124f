/*
 * Shows inventory assets in a list, one fixed-layout row per asset with its number, name, use
 * state, area name and area code. A view holder caches the row container and the five text views,
 * so recycled rows only rebind text. Tapping a row opens the inventory detail screen in modify
 * mode with the asset, started for a result with request code 111 on the host Activity.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.JKInventoryDetailActivity;
import com.welvitor.csdw.entity.inventory.InventoryBean;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JKInventoryAdapter extends BaseAdapter implements CDConstants {
	private List<InventoryBean> mList;
	private Activity mContext;

	public JKInventoryAdapter(Activity context, List<InventoryBean> beanList) {
		// A non-null list is kept by reference, so addFromFooter and removeAllItems also change
		// the caller's list. A null list leaves an empty one, so getCount returns 0.
		mList = new ArrayList<InventoryBean>();
		this.mContext = context;
		if (beanList != null) {
			mList = beanList;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public InventoryBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkFormItemViewHolder holder = null;
		View view = null;
		// New rows are inflated and their views looked up once; recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_inventory_jk, null);
			holder = new WorkFormItemViewHolder();
			convertView.setTag(holder);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.tv_loc_code = (TextView) convertView
					.findViewById(R.id.tv_loc_code);

			view = convertView;
		} else {
			view = convertView;
			holder = (WorkFormItemViewHolder) view.getTag();
		}

		final InventoryBean bean = getItem(position);
		// Every field is reset on each bind, so a recycled row never shows the previous asset's
		// values.
		holder.tv_num.setText(bean.getAssetNo());
		holder.tv_name.setText(bean.getAssetName());
		holder.tv_state.setText(bean.getAssetUseState());
		holder.tv_location.setText(bean.getAreaName());
		holder.tv_loc_code.setText(bean.getAreaNo());
		// The listener is replaced on every bind so that it captures this row's bean rather than
		// the bean a recycled row held before.
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ViewUtils.isFastDoubleClick())
					return;
				Intent intent = new Intent(mContext,
						JKInventoryDetailActivity.class);
				// Sends operType "mod" with the asset. putExtra accepts the asset only if
				// InventoryBean is Serializable or Parcelable.
				intent.putExtra("operType", "mod");
				intent.putExtra("inventory", bean);
				mContext.startActivityForResult(intent, 111);
			}
		});
		return view;
	}

	/**
	 * Appends a further page of assets and rebinds the list.
	 */
	public synchronized void addFromFooter(List<InventoryBean> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Clears every asset, including from the caller's own list if one was passed in, and rebinds.
	 */
	public synchronized void removeAllItems() {
		mList.clear();
		notifyDataSetChanged();
	}

	private class WorkFormItemViewHolder {
		LinearLayout linearLayout;
		TextView tv_num;
		TextView tv_name;
		TextView tv_state;
		TextView tv_location;
		TextView tv_loc_code;
	}
}
