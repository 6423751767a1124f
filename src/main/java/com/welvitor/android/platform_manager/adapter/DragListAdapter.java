/*
 * Backs a ListView of CardInfoBean rows, binding each card's title and content into a recycled row
 * view. Each row's up button swaps that card with the one above it in the list, then notifies the
 * adapter so the rows redraw in the new order. The list given to the constructor is the one
 * swapped in place, so any other holder of that list sees the new order too.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.commondto.CardInfoBean;
import com.welvitor.android.platform_manager.widget.DragListView;

import java.util.Collections;
import java.util.List;

/**
 * 卡片管理列表：每行显示卡片标题与说明，“上移”把该卡片与上一张交换位置
 */
public class DragListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CardInfoBean> mList;
	private DragListView mListView;

	public DragListAdapter(Context context, List<CardInfoBean> list, DragListView listView) {
		this.mContext = context;
		this.mList = list;
		this.mListView = listView;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.drag_list_item, parent, false);
		}
		CardInfoBean bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.drag_item_title)).setText(bean.getCardTitle());
		((TextView) convertView.findViewById(R.id.drag_item_content)).setText(bean.getCardContent());
		View up = convertView.findViewById(R.id.drag_item_up);
		// The first row has nothing above it, so its button is hidden; INVISIBLE rather than GONE
		// keeps the space it takes in the row.
		up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		// A fresh listener is set on every bind because a recycled view still carries the listener
		// of the row it showed before; this one captures the position just bound.
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: pressing up on row 2 swaps items 2 and 1. Position is at least 1 here
				// because row 0's button is hidden.
				Collections.swap(mList, position, position - 1);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
