/*
 * Shows a list of name and number pairs through the adapter_report_view layout, one row per map in
 * the list. getView inflates the row and caches its two text views in a ViewHolder tag only for
 * new rows. Recycled rows reuse that tag before binding.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportViewAdapter extends BaseAdapter{
	private Context myContext;
	private List<Map<String,Object>>list;
	
	public ReportViewAdapter(Context myContext,List<Map<String,Object>>list){
		this.myContext=myContext;
		this.list=list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(myContext).inflate(R.layout.adapter_report_view, null);
			viewHolder=new ViewHolder();
			viewHolder.name=(TextView)convertView.findViewById(R.id.report_detail_name);
			viewHolder.num=(TextView)convertView.findViewById(R.id.report_detail_num);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// bind on every call so recycled rows show their own item
		Map<String,Object>map=new HashMap<String,Object>();
		// Binds from the map at this position. Its "name" and "num" values must be non-null
		// because toString is called on them. num can be any object; for example, an Integer 12
		// shows as "12".
		map=list.get(position);
		viewHolder.name.setText(map.get("name").toString());
		viewHolder.num.setText(map.get("num").toString());
		return convertView;
	}
	class ViewHolder{
		TextView name;
		TextView num;
	}

}
