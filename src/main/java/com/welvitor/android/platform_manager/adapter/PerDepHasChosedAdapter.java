/*
 * Shows the chosen people or units, one PersonsBean per row, with only the name displayed. The
 * list is read directly on every call, so changes to it appear after the adapter is notified.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.commondto.PersonsBean;

import java.util.ArrayList;

/**
 * 已经选择的人或单位列表
 */
public class PerDepHasChosedAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<PersonsBean> textList;

	/**
	 * The list is kept by reference without a null check, so it must be non-null before getCount
	 * runs.
	 */
	public PerDepHasChosedAdapter(Context context, ArrayList<PersonsBean> dataList) {
		mContext = context;
		textList = dataList;
		
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return textList.size();
	}

	@Override
	public Object getItem(int position) {
		return textList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * New rows are inflated and tagged with a holder, and recycled rows reuse it. Only the name
	 * text changes per position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.horizontal_has_chosed, null);
            holder.mText = (TextView) convertView.findViewById(R.id.textName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		holder.mText.setText(textList.get(position).getName());
		return convertView;
	}
	
	/**
	 * Static, so the holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		private TextView mText;
	}
}
