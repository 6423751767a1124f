/*
 * Feeds a ListView of to-do rows from a list of string maps, one map per row, read by the keys
 * networkType, networkPlace, urgent and time. getView inflates a row only when no recycled view is
 * passed in, sets two margins in code, and caches the row's views in a HolderView stored as the
 * view's tag, so recycled rows skip the lookups. Tapping a row's info area starts
 * MyWebViewActivity on one fixed page, the same for every row.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.HashMap;
import java.util.List;

public class mytodoAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, and getCount and getView read it live, so callers that change
	 * it must call notifyDataSetChanged.
	 */
	private List<HashMap<String, String>> hashMapList;
	private LayoutInflater inflater;
	private Context context;

	public mytodoAdapter(Context c, List<HashMap<String, String>> hashMapList) {
		this.hashMapList = hashMapList;
		this.context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return hashMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return hashMapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			// 设置item对应的布局文件
			convertView = inflater.inflate(R.layout.mytodolist_item, null);

			// Replaces the layout params from the XML with wrap_content sizes and a right margin
			// of 22 dp, converted to pixels by MyManagerActivity.dip2px. This runs only on fresh
			// inflation, so recycled views keep the margins set when they were first made.
			RelativeLayout.LayoutParams RllayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			RllayoutParams.setMargins(0, 0,
					MyManagerActivity.dip2px(context, 22), 0);
			convertView.findViewById(R.id.info_linearLayout).setLayoutParams(
					RllayoutParams);
			LinearLayout.LayoutParams RllayoutParams1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			RllayoutParams1.setMargins(
					MyManagerActivity.dip2px(context, 25), 0,
					MyManagerActivity.dip2px(context, 20), 0);
			convertView.findViewById(R.id.urgentType_textview).setLayoutParams(
					RllayoutParams1);

			holderView = new HolderView();
			holderView.networkType = (TextView) convertView
					.findViewById(R.id.networkType_textview);
			holderView.networkPlace = (TextView) convertView
					.findViewById(R.id.networkPlace_textview);
			holderView.urgent = (TextView) convertView
					.findViewById(R.id.urgentType_textview);
			holderView.time = (TextView) convertView
					.findViewById(R.id.time_textview);
			holderView.info_linearLayout = (LinearLayout) convertView
					.findViewById(R.id.info_linearLayout);
			/**
			 * 得到各个控件的对象
			 */
			convertView.setTag(holderView); // 绑定ViewHolder对象
		} else {
			holderView = (HolderView) convertView.getTag(); // 取出ViewHolder对象
		}
		// If a map lacks one of these keys, get returns null and that null is passed straight to
		// setText.
		holderView.networkType.setText(hashMapList.get(position).get(
				"networkType"));
		holderView.networkPlace.setText(hashMapList.get(position).get(
				"networkPlace"));
		holderView.urgent.setText(hashMapList.get(position).get("urgent"));
		holderView.time.setText(hashMapList.get(position).get("time"));
		// A new listener replaces the old one on each bind. It ignores position, so every row
		// opens the same page, and FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
		// MyWebViewActivity in the task instead of stacking another one.
		holderView.info_linearLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MyWebViewActivity.class);						
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						String urlString ="http://203.0.113.10:18083/EomsMobile/module/phone/woPhone.jsp";
						intent.putExtra("WebUrl", urlString);						
						context.startActivity(intent);
					}
				});
		return convertView;
	}

	/**
	 * 存放控件的 ViewHolder
	 */
	public class HolderView {
		public TextView networkType;
		public TextView networkPlace;
		public TextView urgent;
		public TextView time;
		public LinearLayout info_linearLayout;
	}
}
