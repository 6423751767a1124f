/*
 * Shows work orders, each held as a string map, as rows with the order code, the type name and a
 * time text derived from the "REQ_FIN_DATE" deadline. The time text is computed from the current
 * clock each time a row is bound, so it only changes when the list redraws. Rows are reused
 * through a ViewHolder kept in the view tag. addAll appends more maps and refreshes the list.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 工单列表适配器
 */
public class MyAttentionWorkOrderAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<Map<String,String>> hashMapList;
	/**
	 * 环境变量
	 */
	private Context mContext;


	/**
	 * The list is kept as passed and may be null. In that case getCount is 0, and addAll creates a
	 * new list.
	 */
	public MyAttentionWorkOrderAdapter(Context context,List<Map<String,String>> hashMList) {
		this.hashMapList = hashMList;
		mContext = context;
		// 获取LayoutInflater对象
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		if(hashMapList!=null&&!hashMapList.isEmpty()){
			return hashMapList.size();
		}
		return 0; 
	}

	@Override
	public Map<String,String> getItem(int position) {
		if(hashMapList!=null&&!hashMapList.isEmpty()){
			return hashMapList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {// 不存在
			holder = new ViewHolder();
			// 获取布局文件
			convertView = inflater.inflate(R.layout.my_attention_workorder_item, null);
			// 工单编号
			holder.orderNum = (TextView) convertView.findViewById(R.id.orderNum);
			// 剩余时间
			holder.remainTime = (TextView) convertView.findViewById(R.id.remainTime);
			// 工单类型
			holder.orderType = (TextView) convertView.findViewById(R.id.orderType);
			// 紧急程度
			holder.urgencyDegree = (TextView) convertView.findViewById(R.id.urgencyDegree);
			// 布局
			holder.attention_order_line = (LinearLayout) convertView.findViewById(R.id.attention_order_line);

			convertView.setTag(holder);
			

		} else {
			// 复用已有的holder
			holder = (ViewHolder) convertView.getTag();
			
		}
		// getCount returns zero for an empty list, so getItem's null case is not reached for a
		// shown row.
		Map<String, String> hashMap  = getItem(position);
		String remTime ="";
		try {
			// A new formatter is built for each bind. A missing or unparsable deadline is logged
			// and leaves the time text as "".
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date regDate = sdf.parse(hashMap.get("REQ_FIN_DATE"));
			Date curDate = new Date();
			StringBuilder sb = new StringBuilder();
			// A passed deadline gets the overdue prefix and a future one the remaining prefix.
			// calDateGap uses the absolute gap, so both print positive amounts.
			if(curDate.getTime() > regDate.getTime()){
				sb.append("超时时间：");
			}
			else{
				sb.append("剩余时间：");
			}
			sb.append(calDateGap(regDate, curDate));
			remTime = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.orderNum.setText( hashMap.get("ORDER_CODE"));

		// 剩余时间
		holder.remainTime.setText( remTime);

		// 工单类型
		holder.orderType.setText( hashMap.get("ACT_TYPE_NAME"));

		// Urgency is always cleared, so recycled rows show no old value.
		holder.urgencyDegree.setText("");

		return convertView;
	}

	public class ViewHolder {

		/*************** 工单编号 ***************/
		public TextView orderNum;

		/*************** 剩余时间 ***************/
		public TextView remainTime;

		/*************** 工单类型 ***************/
		public TextView orderType;

		/*************** 紧急程度 ***************/
		public TextView urgencyDegree;

/*************** 工单 布局 ***************/
		public LinearLayout attention_order_line;

	}

	/**
	 * Appends to the existing list (the caller's list, if one was passed in) and redraws. A null
	 * list is replaced with a new one first.
	 */
	public void addAll(List<Map<String, String>> list) {
		if (hashMapList == null) {
			hashMapList = new ArrayList<>();
		}
		hashMapList.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Splits the absolute gap in milliseconds into days, hours and minutes. The day part appears
	 * only when it is above zero. For example, 90,061,000 ms gives 1 day, a remainder of
	 * 3,661,000, which is 1 hour, and 61,000 is 1 minute, so the result is "1天1小时1分". A gap under
	 * one day prints like "0小时5分". The int products such as 86,400,000 fit without overflow.
	 */
	private String calDateGap(Date regDate,Date curDate ) {
		long diff = regDate.getTime() - curDate.getTime();
		diff = Math.abs(diff);
		// 除以1000是为了转换成秒
		long day = diff / (1000 * 3600 * 24);
		long hour = (diff %(1000*3600*24)/(1000*3600));
		long min = diff%(1000*3600)/(1000*60);
		long sec = diff%(1000*60)/60;
		StringBuilder sb = new StringBuilder();
		if(day>0){
			sb.append(day);sb.append("天");
		}
		sb.append(hour);sb.append("小时");
		sb.append(min);sb.append("分");
		return sb.toString();
	}
}
