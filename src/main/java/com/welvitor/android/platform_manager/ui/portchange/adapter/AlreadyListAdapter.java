/*
 * Expandable list adapter in which each group label owns exactly one child, a detail panel filled
 * from the map at the same index in the child list. The group and child lists must therefore be
 * parallel and equally long. getChildView binds fields from that map through a cached ViewHolder.
 * It also attaches a button listener that opens SearchDevicesActivity with three of the order's
 * values. Group headers show the label and an up or down arrow for the expansion state.
 */
package com.welvitor.android.platform_manager.ui.portchange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.ui.portchange.SearchDevicesActivity;

import java.util.List;
import java.util.Map;

public class AlreadyListAdapter extends BaseExpandableListAdapter {
	/**
	 * Group labels, where group i pairs with child map i.
	 */
	private List<String> group;
	private List<Map<String, String>> child;
	LayoutInflater inflater;
	private Activity activity;

	public AlreadyListAdapter(Activity activity,List<String> group, List<Map<String, String>> child) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.group = group;
		this.child = child;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child panels are not selectable and react only through btn1's own listener.
		return false;
	}

	@Override
	public int getGroupCount() {
		if (group != null) {

			return group.size();
		} else {
			return 0;
		}

	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are always 0 and hasStableIds is false, so the list cannot rely on ids to track
		// rows.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View converView, ViewGroup parent) {

		// Inflates a new header on every call; converView is not reused.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.group_item, null);
		TextView text = (TextView) layout.findViewById(R.id.title);
		text.setText(group.get(groupPosition));

		ImageView arrow = (ImageView) layout.findViewById(R.id.arrow);
		// The arrow reflects expansion: up when open, down when closed.
		if (isExpanded) {
			arrow.setBackgroundResource(R.drawable.arrow_up);
		} else {
			arrow.setBackgroundResource(R.drawable.arrow_dn);
		}

		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child panel.
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because each group has one child, so the map comes from the
		// group's index.
		return child.get(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns no group object; getGroupView reads labels from group directly.
		return null;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// View lookups run once per inflated view and are cached in the tag, and recycled views
		// reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.child_item,null);
			holder.tv01 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv02 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv03 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv04 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv05 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv06 = (TextView) convertView.findViewById(R.id.tv6);
			holder.tv07 = (TextView) convertView.findViewById(R.id.tv7);
			holder.tv08 = (TextView) convertView.findViewById(R.id.tv8);
			holder.tv09 = (TextView) convertView.findViewById(R.id.tv9);
			holder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
			holder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
			holder.tv12 = (TextView) convertView.findViewById(R.id.tv12);
			holder.tv13 = (TextView) convertView.findViewById(R.id.tv13);
			holder.tv14 = (TextView) convertView.findViewById(R.id.tv14);
			holder.tv15 = (TextView) convertView.findViewById(R.id.tv15);
			holder.tv16 = (TextView) convertView.findViewById(R.id.tv16);
			holder.tv17 = (TextView) convertView.findViewById(R.id.tv17);
			holder.tv18 = (TextView) convertView.findViewById(R.id.tv18);
			holder.tv19 = (TextView) convertView.findViewById(R.id.tv19);
			holder.tv20 = (TextView) convertView.findViewById(R.id.tv20);
			holder.tv21 = (TextView) convertView.findViewById(R.id.tv21);
			holder.ll01 = (LinearLayout) convertView.findViewById(R.id.ll01);
			holder.ll02 = (LinearLayout) convertView.findViewById(R.id.ll02);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// btn1 is looked up and given a new listener on every bind, so a recycled view always
		// opens the order of its current group.
		holder.btn1 = (TextView) convertView.findViewById(R.id.btn1);
		holder.btn1.setOnClickListener(new MyOnClickListener(child.get(groupPosition)));

			holder.tv01.setText( child.get(groupPosition).get("ORDER_CODE"));
			holder.tv02.setText( child.get(groupPosition).get("ACT_TYPE_NAME"));
			holder.tv03.setText( child.get(groupPosition).get("PARAM_DESC"));
			holder.tv04.setText( child.get(groupPosition).get("CITY"));
			holder.tv05.setText( child.get(groupPosition).get("COUNTY"));
			holder.tv06.setText( child.get(groupPosition).get("COMMUNITY"));
			holder.tv08.setText( child.get(groupPosition).get("LOID"));
			holder.tv09.setText( child.get(groupPosition).get("EQP_MODEL"));
			holder.tv10.setText( child.get(groupPosition).get("MFR"));
			holder.tv13.setText( child.get(groupPosition).get("APPLY_TIME"));
			holder.tv15.setText( child.get(groupPosition).get("olt_name"));
			holder.tv16.setText( child.get(groupPosition).get("pon_port"));
			holder.tv17.setText( child.get(groupPosition).get("eqp_name"));
			holder.tv18.setText( child.get(groupPosition).get("tele_no"));
			holder.tv19.setText( child.get(groupPosition).get("svlan"));
			holder.tv20.setText( child.get(groupPosition).get("cvlan"));
			holder.tv21.setText( child.get(groupPosition).get("ACCESS_MODE_NAME"));
			// The second section ll02 is hidden for every order.
			holder.ll02.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * btn1 按钮监听，打开设备查询页面
	 */
	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Order row captured when the child view was bound.
		 */
		private Map<String, String> mMap;
		public MyOnClickListener(Map<String, String> map) {
			mMap = map;

		}
		@Override
		public void onClick(View view) {
			// Passes the order's COMMUNITY, ORDER_CODE and TELE_NO as extras under the same names.
			if (view.getId() == R.id.btn1) {
					Intent change = new Intent(activity, SearchDevicesActivity.class);
					change.putExtra("COMMUNITY",mMap.get("COMMUNITY"));
					change.putExtra("ORDER_CODE", mMap.get("ORDER_CODE"));
					change.putExtra("TELE_NO", mMap.get("TELE_NO"));
					activity.startActivity(change);
			}
		}

	}
	/**
	 * Holds the child view's widget references so recycled views skip findViewById.
	 */
	private static class ViewHolder {
		TextView tv01;
		TextView tv02;
		TextView tv03;
		TextView tv04;
		TextView tv05;
		TextView tv06;
		TextView tv07;
		TextView tv08;
		TextView tv09;
		TextView  tv10;
		TextView tv11;
		TextView tv12;
		TextView tv13;
		TextView tv14;
		TextView tv15;
		TextView tv16;
		TextView tv17;
		TextView tv18;
		TextView tv19;
		TextView tv20;
		TextView tv21;
		TextView btn1;
		LinearLayout ll01;
		LinearLayout ll02;
	}
}
