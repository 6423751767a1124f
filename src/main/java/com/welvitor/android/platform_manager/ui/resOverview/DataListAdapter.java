/*
 * Turns a list of string maps into four-column rows for a resource overview list. The resource
 * type passed to the constructor decides, in getView, which four map keys fill the columns. For
 * types 1 and 2 it also sets how the column widths are weighted. Rows alternate between a drawable
 * background and a transparent one.
 */
package com.welvitor.android.platform_manager.ui.resOverview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @desc 资源概览分类具体信息列表数据适配器
 * 
 */

@SuppressLint("ViewHolder")
public class DataListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Each map is one row; getCount calls size on this list, so it must not be null.
	 */
	private List<HashMap<String, String>> mResList;
	/**
	 * Selects the column keys in getView: 0 room fields, 1 bts/nodeb/enodeb, 2
	 * eqp/circuit/optroad, 3 voi/trs/int, 4 mgw/hlr/msgServer; any other value leaves the text as
	 * inflated or recycled.
	 */
	private int mResType;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param resType
	 * @param resList
	 */
	public DataListAdapter(Context context, int resType,
			List<HashMap<String, String>> resList) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		this.mResType = resType;
		this.mResList = resList;
	}

	@Override
	public int getCount() {
		return mResList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's map, so callers must read row data
		// from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered, and no parent is
			// passed.
			convertView = mInflater.inflate(R.layout.resoverview_detail_item4,
					null);
		}

		TextView firstValue = (TextView) convertView
				.findViewById(R.id.firstValue);
		TextView secondValue = (TextView) convertView
				.findViewById(R.id.secondValue);
		TextView threeValue = (TextView) convertView
				.findViewById(R.id.threeValue);
		TextView foreValue = (TextView) convertView
				.findViewById(R.id.foreValue);

		switch (mResType) {
		case 0:

			HashMap<String, String> room = mResList.get(position);
			firstValue.setText(room.get("regionName"));
			secondValue.setText(room.get("station"));
			threeValue.setText(room.get("room"));
			foreValue.setText(room.get("position"));

			break;
		case 1:

			// Width 0 with weight 1.0 makes the row share space by weight instead of text width;
			// the params are set on every call, so recycled rows stay consistent.
			foreValue.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			HashMap<String, String> cdma = mResList.get(position);
			firstValue.setText(cdma.get("regionName"));
			secondValue.setText(cdma.get("bts"));
			threeValue.setText(cdma.get("nodeb"));
			foreValue.setText(cdma.get("enodeb"));
			break;
		case 2:

			// The middle two columns get weight 1.2, a larger share than the last column's 1.0.
			secondValue.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.2f));
			threeValue.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.2f));
			foreValue.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			HashMap<String, String> optical = mResList.get(position);
			firstValue.setText(optical.get("regionName"));
			secondValue.setText(optical.get("eqp"));
			threeValue.setText(optical.get("circuit"));
			foreValue.setText(optical.get("optroad"));
			break;
		case 3:

			HashMap<String, String> intelligence = mResList.get(position);
			firstValue.setText(intelligence.get("regionName"));
			secondValue.setText(intelligence.get("voi"));
			threeValue.setText(intelligence.get("trs"));
			foreValue.setText(intelligence.get("int"));
			break;
		case 4:

			HashMap<String, String> signaling = mResList.get(position);
			firstValue.setText(signaling.get("regionName"));
			secondValue.setText(signaling.get("mgw"));
			threeValue.setText(signaling.get("hlr"));
			foreValue.setText(signaling.get("msgServer"));
			break;

		default:
			break;
		}

		// 设置不同行的背景
		if (position % 2 == 0) {
			convertView
					.setBackgroundResource(R.drawable.resoverview_data_item_bg);
		}else{
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		return convertView;
	}
}
