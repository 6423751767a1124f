/*
 * Binds fault work orders to a list, with each card rebuilt on bind from the order's sorted,
 * visible key/value rows. The rows are split into title, status and info containers, with deadline
 * colouring when the query type is "operation". Tapping a card opens the fault detail screen with
 * the bean and qryType. Tapping the accept button opens the accept screen directly, marked as a
 * fault order. Both screens start for a result with request code 111 on the host Activity.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.JKComplainAcceptActivity;
import com.welvitor.csdw.activities.workorder.fault.JKFaultOrderDetailActivity;
import com.welvitor.csdw.entity.faultorder.JKFaultBean;
import com.welvitor.csdw.entity.faultorder.JKFaultOrderRowBean;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JKFaultWorkOrderAdapter extends BaseAdapter implements
		CDConstants {

	private static final int FAST_CLICK_DELAY_TIME = 1000;
	private List<JKFaultBean> mList;
	private Activity mContext;
	private LayoutInflater mInflater;
	/**
	 * Time of the last accepted tap, shared by the accept buttons of every row.
	 */
	private long lastClickTime = 0;
	private String qryType;

	public JKFaultWorkOrderAdapter(Activity context, List<JKFaultBean> beanList, String qryType) {
		// A non-null list is used directly rather than copied, so later adds and clears also reach
		// the caller's list.
		mList = new ArrayList<JKFaultBean>();
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (beanList != null) {
			mList = beanList;
		}
		this.qryType = qryType;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public JKFaultBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkFormItemViewHolder holder = null;
		View view = null;
		// Views are inflated and looked up once; recycled views return the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_complain_jk_order_query_item, null);
			holder = new WorkFormItemViewHolder();
			convertView.setTag(holder);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.info_ll = (LinearLayout) convertView
					.findViewById(R.id.info_ll);
			holder.ll_title = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			holder.ll_status = (LinearLayout) convertView
					.findViewById(R.id.ll_status);
			holder.ll_item_status = (LinearLayout) convertView.findViewById(R.id.ll_item_status);
			holder.btn_accept = (Button) convertView.findViewById(R.id.btn_accept);
			view = convertView;
		} else {
			view = convertView;
			holder = (WorkFormItemViewHolder) view.getTag();
		}
		// The containers are cleared because rows are appended on each bind; otherwise a recycled
		// card would still show the rows of the order it held before.
		holder.ll_title.removeAllViews();
		holder.info_ll.removeAllViews();
		holder.ll_status.removeAllViews();
		holder.ll_item_status.setVisibility(View.GONE);
		final JKFaultBean bean = getItem(position);
		List<JKFaultOrderRowBean> rowBeans = bean.getRows();
		// Sorts the order's own row list in place. Each row uses getK as its label and getKv as
		// its value.
		Collections.sort(rowBeans);
		for (JKFaultOrderRowBean tRowBean : rowBeans) {
			final JKFaultOrderRowBean rowBean = tRowBean;
			if (!rowBean.isShow()) {
				continue;
			}
			View itemView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fault_order_list_item, null);
			TextView rowLabel = (TextView) itemView
					.findViewById(R.id.tv_label);
			TextView rowValue = (TextView) itemView
					.findViewById(R.id.tv_value);
			TextView rowEmerge = (TextView) itemView.findViewById(R.id.tv_emerge);
			String key = rowBean.getK();
			String value = rowBean.getKv();

			rowLabel.setText(key);
			rowValue.setText(value);
			rowLabel.setTextColor(Color.BLACK);
			// For the "EOMS工单号" and "工单标题" rows in "operation" queries, the time rate picks the
			// colour: 0.25 gives red, 0.45 gives yellow, and 0.5 or more keeps the default.
			if (("EOMS工单号".equals(key) || "工单标题".equals(key)) && "operation".equals(qryType)) {
				if (bean.getTimeRate() < 0.3) {
					rowValue.setTextColor(Color.RED);
				} else if (bean.getTimeRate() < 0.5) {
					rowValue.setTextColor(Color.YELLOW);
				}
			}
			if ("要求解决时间".equals(key)) {
				rowValue.setTextColor(Color.RED);
			}
			// The order-number row is bold and carries the alarm-level badge in the title strip.
			// The status row fills the status strip and reveals it.
			if ("EOMS工单号".equals(key)) {
				rowLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				rowValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				rowEmerge.setVisibility(View.VISIBLE);
				rowEmerge.setText(bean.getAlarmLevel());
				itemView.setPadding(0, 0, 0, 0);
				holder.ll_title.addView(itemView);
			} else {
				if ("环节状态".equals(key)) {
				    rowValue.setTextColor(Color.BLACK);		
					holder.ll_status.addView(itemView);
					holder.ll_item_status.setVisibility(View.VISIBLE);
					if ("operation".equals(qryType)) {
						holder.btn_accept.setVisibility(View.VISIBLE);
					}
				} else {
					holder.info_ll.addView(itemView);
				}
			}
		}
		
		// This runs after the row loop, so it sets the button's final visibility on every bind:
		// the button shows only when needAccept is exactly "1".
		holder.btn_accept.setVisibility("1".equals(bean.getNeedAccept())?View.VISIBLE:View.GONE);
		holder.btn_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps within 1000 ms of the last accepted tap are dropped. With lastClickTime at
				// 8000, a tap at 8700 is ignored, and a tap at 9100 passes and becomes the new
				// reference.
				long curClickTime = System.currentTimeMillis();
				if((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME)
					return;
				lastClickTime = curClickTime;
				// Opens the accept screen that complaint orders also use, passing both IDs with
				// isFault set to true.
				Intent intent = new Intent(v.getContext(),JKComplainAcceptActivity.class);
				intent.putExtra("orderId",bean.getOrderId());
				intent.putExtra("workOrderId",bean.getWorkOrderId());
				intent.putExtra("isFault", true);
				mContext.startActivityForResult(intent,111);
			}
		});
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail screen receives the bean through putSerializable, which requires
				// JKFaultBean to be Serializable.
				if (ViewUtils.isFastDoubleClick())
					return;
				Bundle bundle = new Bundle();
				Intent intent = new Intent(v.getContext(),
						JKFaultOrderDetailActivity.class);
				bundle.putSerializable("OrderInfo", bean);
				bundle.putString("qryType",qryType);
				intent.putExtras(bundle);
				mContext.startActivityForResult(intent, 111);
			}
		});
		return view;
	}

	/**
	 * Appends a further page of orders and rebinds the list.
	 */
	public synchronized void addFromFooter(List<JKFaultBean> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Clears the list, including the caller's own list if one was passed in, and rebinds.
	 */
	public synchronized void removeAllItems() {
		mList.clear();
		notifyDataSetChanged();
	}

	private class WorkFormItemViewHolder {
		LinearLayout linearLayout;
		LinearLayout info_ll;
		LinearLayout ll_title;
		LinearLayout ll_status;
		LinearLayout ll_item_status;
		Button btn_accept;
	}
}
