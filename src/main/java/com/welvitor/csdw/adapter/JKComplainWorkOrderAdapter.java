/*
 * Binds complaint work orders to a list, with one card per order that is rebuilt on each bind from
 * the order's sorted, visible key/value rows. getView sends the order-number row to the title
 * strip, the link-status row to the status strip and every other row to the info area. When the
 * query type is "operation" it also colours values by time rate. Tapping a card opens the detail
 * screen. Tapping the accept button fetches appointment data through GroupWorkOrderInf, and the
 * callback opens one of two appointment screens depending on whether an appointment time exists.
 * Every screen is started for a result with request code 111 on the host Activity.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.JKComplainAppointActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainAppointNoTimeActivity;
import com.welvitor.csdw.activities.workorder.complain.JKComplainOrderDetailActivity;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.entity.complain.JKComplainAppointBean;
import com.welvitor.csdw.entity.complain.JKComplainBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JKComplainWorkOrderAdapter extends BaseAdapter implements
		CDConstants {

	/**
	 * Minimum gap in milliseconds between two accepted taps on any accept button.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 1000;
	private List<JKComplainBean> mList;
	private Activity mContext;
	private LayoutInflater mInflater;
	private GroupWorkOrderInf workOrderInf;
	/**
	 * Time of the last tap that got through. Starts at 0, so the first tap passes. One value is
	 * shared by the accept listeners of every row, so a tap on one card also throttles the others.
	 */
	private long lastClickTime = 0;
	/**
	 * Only the value "operation" changes behaviour here, by turning on deadline colouring; it is
	 * also passed on to the detail screen.
	 */
	private String qryType;

	public JKComplainWorkOrderAdapter(Activity context, List<JKComplainBean> beanList, String qryType) {
		mList = new ArrayList<JKComplainBean>();
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		workOrderInf = new GroupWorkOrderInf(mContext);
		// A non-null list is kept by reference, not copied, so addFromFooter and removeAllItems
		// also change the caller's list. A null list leaves an empty list, so getCount returns 0.
		if (beanList != null) {
			mList = beanList;
		}
		this.qryType= qryType;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public JKComplainBean getItem(int position) {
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
		// On first use the card is inflated and its containers are cached in a holder; a recycled
		// view gets the holder back from its tag.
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
		// Rows are added per bind, so a recycled card must be emptied first or it would keep the
		// previous order's rows. The status strip stays hidden unless a status row turns up below.
		holder.ll_title.removeAllViews();
		holder.info_ll.removeAllViews();
		holder.ll_status.removeAllViews();
		holder.ll_item_status.setVisibility(View.GONE);
		final JKComplainBean bean = getItem(position);
		List<ComplainRowBean> rowBeans = bean.getRows();
		// Sorts the order's own row list in place by the row type's natural ordering, which sets
		// the display order inside each container.
		Collections.sort(rowBeans);
		for (ComplainRowBean tRowBean : rowBeans) {
			final ComplainRowBean rowBean = tRowBean;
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
			String key = rowBean.getKey();
			String value = rowBean.getValue();

			rowLabel.setText(key);
			rowValue.setText(value);
			rowLabel.setTextColor(Color.BLACK);
			// Deadline colouring applies to the "EOMS工单号" and "投诉标题" rows only when qryType is
			// "operation". A time rate of 0.2 gives red, 0.4 gives yellow, and 0.6 keeps the
			// layout's default colour.
			if (("EOMS工单号".equals(key) || "投诉标题".equals(key)) && "operation".equals(qryType)) {
				if (bean.getTimeRate() < 0.3) {
					rowValue.setTextColor(Color.RED);
				} else if (bean.getTimeRate() < 0.5) {
					rowValue.setTextColor(Color.YELLOW);
				}
			}
			// The "要求解决时间" row is red in every query type.
			if ("要求解决时间".equals(key)) {
				rowValue.setTextColor(Color.RED);
			}
			// "EOMS工单号" becomes the bold title row with the complaint level beside it. "环节状态" goes
			// to the status strip and reveals it. Every other row goes to the info area.
			if ("EOMS工单号".equals(key)) {
				rowLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				rowValue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				rowEmerge.setVisibility(View.VISIBLE);
				rowEmerge.setText(bean.getComplainLevel());
				itemView.setPadding(0, 0, 0, 0);
				holder.ll_title.addView(itemView);
			} else {
				if ("环节状态".equals(key)) {
					rowValue.setTextColor(Color.BLACK);
					holder.ll_status.addView(itemView);
					holder.ll_item_status.setVisibility(View.VISIBLE);
				} else {
					holder.info_ll.addView(itemView);
				}
			}
		}

		// Visibility is set on every bind because views are recycled; the button shows only when
		// needAccept is exactly "1".
		holder.btn_accept.setVisibility("1".equals(bean.getNeedAccept())?View.VISIBLE:View.GONE);
		holder.btn_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With taps at 5000, 5600 and 6200 ms, the second is dropped (600 < 1000) and the
				// third passes (1200 after the last accepted tap), because lastClickTime moves
				// only on accepted taps.
				long curClickTime = System.currentTimeMillis();
				if((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME)
					return;
				lastClickTime = curClickTime;
				getAppointmentInfo(bean.getOrderId(),bean.getEomsFormNo(),bean.getWorkOrderId());
			}
		});
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail screen with the whole bean and qryType; putSerializable
				// requires JKComplainBean to be Serializable.
				if (ViewUtils.isFastDoubleClick())
					return;
				Bundle bundle = new Bundle();
				Intent intent = new Intent(v.getContext(),
						JKComplainOrderDetailActivity.class);
				bundle.putSerializable("OrderInfo", bean);
				bundle.putString("qryType",qryType);
				intent.putExtras(bundle);
				mContext.startActivityForResult(intent, 111);
			}
		});
		return view;
	}

	/**
	 * Appends a further page of orders to the end of the list and notifies the view so it rebinds.
	 */
	public synchronized void addFromFooter(List<JKComplainBean> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list (the caller's own list, if one was passed in) and rebinds.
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
	
	/**
	 * Asks GroupWorkOrderInf for one order's appointment data, and the result arrives in
	 * updateData. The arguments are forwarded with workOrderId before the form number, which
	 * differs from this method's parameter order.
	 */
	private void getAppointmentInfo(String orderId, String ehomsFormNo, String workOrderId) {
		workOrderInf.getAppointmentInfo(orderId,workOrderId,ehomsFormNo,new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject jsonObject) {
				try {
					// Converts the Gson tree to org.json so the opt getters can read fields that
					// may be absent without throwing.
					JSONObject jsonResult=new JSONObject(jsonObject.toString());
					int resultCode = jsonResult.optInt("resultCode");
					if(resultCode == OptCode.OPT_SUCCESS.intValue()){
						JSONObject resultData= jsonResult.optJSONObject("resultData");
						JSONObject complaintInfo = resultData.optJSONObject("complaintInfo");
						// appointmentInfo is read as a JSON string and mapped to the bean, and the
						// complaint description from complaintInfo is then copied onto it.
						JKComplainAppointBean appointBean=new Gson().fromJson(resultData.optString("appointmentInfo"), new TypeToken<JKComplainAppointBean>() {}.getType());
						if (appointBean != null) {
							appointBean.setComplainDesc(complaintInfo.optString("complainDesc"));
						}
						// If there is no appointment data or the appointment time is empty, the
						// no-time screen opens without a bean. Otherwise the appointment screen
						// gets the filled bean.
						if(appointBean == null || TextUtils.isEmpty(appointBean.getAppointmentTime())){
							gotoActivity(JKComplainAppointNoTimeActivity.class,orderId,workOrderId,null);
						}else{
							gotoActivity(JKComplainAppointActivity.class,orderId,workOrderId,appointBean);
						}
					}else {
						// A non-success code shows the server's resultMsg as a toast and opens
						// nothing.
						ViewUtils.showToast(mContext, jsonResult.optString("resultMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Starts either appointment screen with both order IDs and a "complain" origin marker.
	 * appointBean is attached only when present, so the receiving screen must cope without it.
	 */
	private void gotoActivity(@SuppressWarnings("rawtypes") Class activityClass,String orderId,String workOrderId,JKComplainAppointBean appointBean) {
		Intent intent = new Intent(mContext,activityClass);
		intent.putExtra("orderId",orderId);
		intent.putExtra("workOrderId",workOrderId);
		intent.putExtra("from", "complain");
		if (null != appointBean) {
			intent.putExtra("appointBean", appointBean);
		}
		mContext.startActivityForResult(intent,111);
	}
}
