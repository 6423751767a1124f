/*
 * Lists search results from a list of maps, showing name, num and address per row, with a display
 * mode that can hide everything but the name. setData swaps both the list and the mode and calls
 * notifyDataSetChanged, so the ListView calls getView again. getView reuses a ViewHolder kept in
 * the row tag and applies the mode on every bind.
 */
package com.welvitor.jsdw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;

import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {
	// 1 hides num, state and address; anything else shows them
	private int type=0;
	private Context myContext;
	private List<Map<String,Object>>list;
	
	public SearchAdapter(Context myContext,List<Map<String,Object>>list){
		this.myContext=myContext;
		this.list=list;
	}
	/**
	 * Replacing list and type together before notifying keeps rows and mode in step. For example,
	 * passing type 1 redraws every visible row with only the name shown.
	 */
	public void setData(List<Map<String,Object>>list,int type){
		this.list = list;
		this.type = type;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(myContext).inflate(R.layout.adapter_search, null);
			viewHolder=new ViewHolder();
			viewHolder.name=(TextView)convertView.findViewById(R.id.search_name);
			viewHolder.num=(TextView)convertView.findViewById(R.id.search_num);
			viewHolder.state=(TextView)convertView.findViewById(R.id.search_state);
			viewHolder.address = (TextView)convertView.findViewById(R.id.search_address);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// bind on every call so recycled rows show their own item
		if(type==1){
			viewHolder.num.setVisibility(View.GONE);
			viewHolder.state.setVisibility(View.GONE);
			viewHolder.address.setVisibility(View.GONE);
		}else{
			viewHolder.num.setVisibility(View.VISIBLE);
			viewHolder.state.setVisibility(View.VISIBLE);
			viewHolder.address.setVisibility(View.VISIBLE);
		}
		// The name, num and address values must be non-null because toString is called on them.
		// They are set even on hidden views when type is 1.
		Map<String,Object>map=list.get(position);
		viewHolder.name.setText(map.get("name").toString());
		viewHolder.num.setText(map.get("num").toString());
		viewHolder.address.setText(map.get("address").toString());
		return convertView;
	}
	
	class ViewHolder{
		TextView name;
		TextView num;
		TextView state;
		TextView address;
	}

}
