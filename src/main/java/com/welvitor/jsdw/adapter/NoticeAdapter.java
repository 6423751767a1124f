/*
 * Backs a ListView of rows built from maps, showing title, effectTime and content and colouring
 * the title by status, through the adapter_message layout and its message_* views. A new row is
 * inflated once and its views are cached in a ViewHolder tag. Every call then rebinds those views
 * from the map at the position.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.jsdw.R;

import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseAdapter {
	private Context myContext;
	private List<Map<String,Object>>list;
	public NoticeAdapter(Context context,List<Map<String,Object>>list){
		this.myContext=context;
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
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(myContext).inflate(R.layout.adapter_message, null);
			holder=new ViewHolder();
			holder.name=(TextView)convertView.findViewById(R.id.message_name);
			holder.time=(TextView)convertView.findViewById(R.id.message_time);
			holder.content=(TextView)convertView.findViewById(R.id.message_content);
			holder.layout=(LinearLayout)convertView.findViewById(R.id.adapter_2);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The values are read with toString, so title, effectTime, content and status must all be
		// present and non-null in each map.
		Map<String,Object>map=(Map<String,Object>)getItem(position);
		holder.name.setText(map.get("title").toString());
		holder.time.setText(map.get("effectTime").toString());
		holder.content.setText(map.get("content").toString());		
		// A status of "10A" selects color_333333 and "10X" selects color_999999. For any other
		// value no colour is set, and the recycled view keeps its previous one.
		if(map.get("status").toString().equals("10A"))
			holder.name.setTextColor(myContext.getResources().getColor(R.color.color_333333));
		if(map.get("status").toString().equals("10X"))
			holder.name.setTextColor(myContext.getResources().getColor(R.color.color_999999));
		return convertView;
	}
	class ViewHolder{
		TextView name;
		TextView time;
		TextView content;
		LinearLayout layout;
	}

}
