/*
 * Supplies a spinner with one text row per string in the items array, using the adapter_spinner
 * layout. getView inflates a fresh row on every call without using convertView, sets the text from
 * items[position] and stores the holder as the row's tag.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;

public class SpinnerAdapter extends BaseAdapter {
	private Context mContext;
	private String[] items;

	public SpinnerAdapter(Context mContext,String[] items){
		this.mContext=mContext;
		this.items=items;
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// position must lie between 0 and items.length - 1, or the array access throws.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		MyView holder=new MyView();
		View view= LayoutInflater.from(mContext).inflate(R.layout.adapter_spinner, null);
		holder.tv=(TextView)view.findViewById(R.id.spinner_tv);
		holder.tv.setText(items[position]);
		view.setTag(holder);
		return view;
	}
	class MyView{
		TextView tv;
	}

}
