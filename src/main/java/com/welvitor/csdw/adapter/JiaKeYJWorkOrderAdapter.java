/*
 * Binds a list of JKOrderInfo work orders to list rows, filling each row's text, deadline colours
 * and button visibility in getView. Tapping a row or its appointment button opens a detail or
 * appointment-confirm screen through the host Activity's startActivityForResult, so results come
 * back to that Activity. When calls are enabled with setShowCall, the phone icon asks the server
 * for a number in qryAXBInfo, opens the dialer and replaces the adapter's single
 * CallingStateListener. Within this class the backing list changes in addFromFooter and
 * removeAllItems, each followed by notifyDataSetChanged so the list redraws.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jkyj.JiaKeYjAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.jkyj.JiaKeYjWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeYJWorkOrderAdapter extends BaseAdapter implements CDConstants {

	/**
	 * Default empty list, replaced in the constructor by the caller's list when one is given.
	 */
	private List<JKOrderInfo> mList = new ArrayList<JKOrderInfo>();

	private LayoutInflater mInflater;

	private Activity mContext;

	/**
	 * Sends the number lookup request in qryAXBInfo; built once per adapter from the host
	 * Activity.
	 */
	private JiaKeWorkOrderInf workOrderInf;

	private String		  callNumber = "10086";

	/**
	 * At most one listener is held: qryAXBInfo stops the old one before starting a new one, and
	 * the getter lets the host reach the current one.
	 */
	private CallingStateListener mCallingStateListener;

	/**
	 * Read only while binding, so after setShowCall the visible rows change only once getView runs
	 * again, for example after notifyDataSetChanged.
	 */
	private boolean isShowCall = false;

	/**
	 * The given list is kept by reference, not copied, so addFromFooter and removeAllItems also
	 * change the caller's list; a null list leaves the adapter's own empty list in place.
	 */
	public JiaKeYJWorkOrderAdapter(Activity context, List<JKOrderInfo> list) {
		this.mContext = context;
		this.mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (list != null) {
			this.mList = list;
		}

		workOrderInf = new JiaKeWorkOrderInf(mContext);
	}

	public CallingStateListener getmCallingStateListener() {
		return mCallingStateListener;
	}

	public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
		this.mCallingStateListener = mCallingStateListener;
	}

	public void setShowCall(boolean showCall) {
		isShowCall = showCall;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids shift whenever items are added or cleared.
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		WorkFormItemViewHolder holder = null;

		// A new row is inflated and its children looked up once into a holder stored as the tag;
		// recycled rows take that holder back and skip findViewById.
		if (view == null) {

			view = mInflater.inflate(R.layout.activity_jiake_order_query_item, null);

			holder = new WorkFormItemViewHolder();
			view.setTag(holder);

			holder.linearLayout = (LinearLayout) view.findViewById(R.id.info_ll);
			holder.isOverTime = (ImageView) view.findViewById(R.id.isOverTime);
			holder.isCuiDan = (ImageView) view.findViewById(R.id.isCuiDan);
			holder.btnAppointConfirm = (Button) view.findViewById(R.id.btnAppointConfirm);
			holder.immediatelyOvertime = (ImageView) view.findViewById(R.id.immediatelyOvertime);

			holder.call_iv = (ImageView) view.findViewById(R.id.call_iv);

			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
			holder.tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
			holder.tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
			holder.tv_text4 = (TextView) view.findViewById(R.id.tv_text4);
			holder.tv_text5 = (TextView) view.findViewById(R.id.tv_text5);
			holder.tv_text6 = (TextView) view.findViewById(R.id.tv_text6);
			holder.tv_text7 = (TextView) view.findViewById(R.id.tv_text7);
			holder.tv_text8 = (TextView) view.findViewById(R.id.tv_text8);
			holder.tv_text9 = (TextView) view.findViewById(R.id.tv_text9);
			holder.tv_text10 = (TextView) view.findViewById(R.id.tv_text10);
			holder.tv_text11 = (TextView) view.findViewById(R.id.tv_text11);
			holder.tv_text12 = (TextView) view.findViewById(R.id.tv_text12);
			holder.tv_text13 = (TextView) view.findViewById(R.id.tv_text13);
			holder.ll_address = view.findViewById(R.id.ll_address);
			holder.ll_before_address = view.findViewById(R.id.ll_before_address);
			holder.ll_after_address = view.findViewById(R.id.ll_after_address);

		} else {

			holder = (WorkFormItemViewHolder) view.getTag();

		}

		// Every field below is set on every bind, in both branches of each check, because a
		// recycled row still shows the previous order's text, colours and visibility.
		final JKOrderInfo jkOrderInfo = mList.get(position);
		holder.tv_title.setText(jkOrderInfo.getCustOrderCode()); // 服务请求号

		// Non-empty names go through StringUtils.replaceNameX before display; null or empty names
		// are set as they are.
		if (jkOrderInfo.getCustName() != null && !jkOrderInfo.getCustName().equals("")) {
			holder.tv_text1.setText(StringUtils.replaceNameX(jkOrderInfo.getCustName())); // 客户姓名
		} else {
			holder.tv_text1.setText(jkOrderInfo.getCustName()); // 客户姓名
		}

		holder.tv_text2.setText(jkOrderInfo.getGrateName()); // 网格
		holder.tv_text3.setText(jkOrderInfo.getExchName()); // 局向
		holder.tv_text4.setText(jkOrderInfo.getProductName()); // 产品
		holder.tv_text5.setText(jkOrderInfo.getEventName()); // 工单类型

		holder.tv_text6.setText(jkOrderInfo.getAccNbr()); // 受理号码
		holder.tv_text9.setText(jkOrderInfo.getIsCurrentDayFinish()); // 当日完工
		holder.tv_text10.setText(jkOrderInfo.getIsBG()); // 是否报告答复

		// Event codes 2003 and 2002 hide the single address row and show the before and after
		// address rows; any other code, including null, shows only the service address, and the
		// constant-first equals keeps null from throwing.
		if ("2003".equals(jkOrderInfo.getEventCode()) || "2002".equals(jkOrderInfo.getEventCode())) {
			holder.ll_address.setVisibility(View.GONE);
			holder.tv_text12.setText(jkOrderInfo.getOldCustAddress()); // 迁移前
			holder.tv_text13.setText(jkOrderInfo.getNewCustAddress()); // 迁移后
			holder.ll_before_address.setVisibility(View.VISIBLE);
			holder.ll_after_address.setVisibility(View.VISIBLE);
		} else {
			holder.ll_address.setVisibility(View.VISIBLE);
			holder.tv_text11.setText(jkOrderInfo.getAddrName()); // 服务地址

			holder.ll_before_address.setVisibility(View.GONE);
			holder.ll_after_address.setVisibility(View.GONE);
		}

		// The listener is set on each bind so the click uses the order now shown in this row, not
		// the one the recycled view held before.
		if (isShowCall) {
			holder.call_iv.setVisibility(View.VISIBLE);
			holder.call_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					qryAXBInfo(jkOrderInfo);
				}
			});
		} else {
			holder.call_iv.setVisibility(View.GONE);
		}

		// The limit is a string of whole seconds scaled to milliseconds: "-90" gives -90000 ms and
		// is drawn in the red colour, zero or positive values in grey, and null shows empty grey
		// text; a non-numeric string makes Long.parseLong throw.
		if (jkOrderInfo.getAssTimeLimit() != null) {
			long mTime = Long.parseLong(jkOrderInfo.getAssTimeLimit()) * 1000;
			String mTimeStr = DateTimeUtils.millis2FitTimeSpan(mTime, 4);
			if (mTime < 0) {
				holder.tv_text7.setText(mTimeStr); // 升单时限
				holder.tv_text7.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE5E5E));
			} else {
				holder.tv_text7.setText(mTimeStr); // 升单时限
				holder.tv_text7.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
			}
		} else {
			holder.tv_text7.setText(""); // 升单时限
			holder.tv_text7.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
		}

		// Same rule as the limit above, applied to the service time limit in tv_text8.
		if (jkOrderInfo.getSerTimeLimit() != null) {
			long mTime = Long.parseLong(jkOrderInfo.getSerTimeLimit()) * 1000;
			String mTimeStr = DateTimeUtils.millis2FitTimeSpan(mTime, 4);
			if (mTime < 0) {
				holder.tv_text8.setText(mTimeStr); // 服务时限
				holder.tv_text8.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE5E5E));
			} else {
				holder.tv_text8.setText(mTimeStr); // 服务时限
				holder.tv_text8.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
			}
		} else {
			holder.tv_text8.setText(""); // 服务时限
			holder.tv_text8.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
		}


		// 加客服预约需要派单按钮
		if (jkOrderInfo.isAppoint()) {
			holder.btnAppointConfirm.setVisibility(View.VISIBLE);
		} else {
			holder.btnAppointConfirm.setVisibility(View.GONE);
		}

		// Set even when the button is hidden; a tap within FAST_CLICK_DELAY_TIME ms of the last
		// accepted tap is dropped, and since lastClickTime is one adapter field the window is
		// shared by all rows.
		holder.btnAppointConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				Intent intent = new Intent(v.getContext(), JiaKeYjAppointConfirmActivity.class);
				intent.putExtra("OrderInfo", jkOrderInfo);
				// Request code 5001 lets the host Activity's onActivityResult tell this result
				// apart from the detail screen's 111.
				mContext.startActivityForResult(intent, 5001);
			}
		});

		holder.linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Row taps use ViewUtils.isFastDoubleClick rather than lastClickTime, so this
				// guard and the appointment button's guard do not block each other.
				if (ViewUtils.isFastDoubleClick()) {
					return;
				}
				Bundle bundle = new Bundle();
				Intent intent = new Intent(v.getContext(), JiaKeYjWorkOrderDetailActivity.class);
				bundle.putSerializable("OrderInfo", jkOrderInfo);
				intent.putExtras(bundle);
				mContext.startActivityForResult(intent, 111);

			}
		});
		return view;
	}

	/**
	 * Sends orderId and workOrderId to the lookup service and, in the callback, picks the number
	 * to dial: axbPhone from resultData when resultCode equals OptCode.OPT_SUCCESS, otherwise the
	 * order's own getPhoneX value.
	 */
	private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("QueryMethod", "qryAXBInfo");
		params.put("orderId", jkOrderInfo.getOrderId());
		params.put("workOrderId", jkOrderInfo.getWorkOrderID());

		String requestUrl = "https://203.0.113.9:8901/isa-service-interface-yjtd/urgentBusinessService/qryAXBInfo";
		workOrderInf.requestServer(requestUrl, params, new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject result) {
				String mPhoneNumber;
				// Any exception while reading the response, such as a missing key or a resultData
				// that is not an object, also falls back to getPhoneX.
				try{
					if (result.get("resultCode").getAsInt() == OptCode.OPT_SUCCESS) {
						mPhoneNumber = result.get("resultData").getAsJsonObject().get("axbPhone").getAsString();
					} else {
						mPhoneNumber = jkOrderInfo.getPhoneX();
					}
				} catch (Exception e){
					e.printStackTrace();
					mPhoneNumber = jkOrderInfo.getPhoneX();
				}

				if (StringUtils.isEmpty(mPhoneNumber)) {
					ToastUtils.showShort("客服号码为空");
				} else {
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// starts the call.
					Intent call = new Intent(Intent.ACTION_DIAL);
					call.setData(Uri.parse("tel:" + mPhoneNumber));
					mContext.startActivity(call);

					// The previous listener is stopped before being replaced, so only one tracks
					// call state at a time, tied to the latest order's id.
					if (mCallingStateListener != null) {
						mCallingStateListener.stopListener();
						mCallingStateListener = null;
					}

					mCallingStateListener = new CallingStateListener(mContext, jkOrderInfo.getOrderId());
					mCallingStateListener.startListener();
				}
			}
		});
	}

	/**
	 * Synchronized on the adapter; appends the next page after the current items, and infos must
	 * not be null since addAll throws on null.
	 */
	public synchronized void addFromFooter(List<JKOrderInfo> infos) {
		mList.addAll(infos);
		notifyDataSetChanged();
	}

	public synchronized void removeAllItems() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Caches one row's child views so getView looks them up only when a row is first inflated.
	 */
	private class WorkFormItemViewHolder {
		TextView tv_title;
		TextView tv_text1;
		TextView tv_text2;
		TextView tv_text3;
		TextView tv_text4;
		TextView tv_text5;
		TextView tv_text6;
		TextView tv_text7;
		TextView tv_text8;
		TextView tv_text9;
		TextView tv_text10;
		TextView tv_text11;
		TextView tv_text12;
		TextView tv_text13;
		LinearLayout linearLayout;
		ImageView isOverTime;
		ImageView isCuiDan;
		ImageView immediatelyOvertime;
		Button btnAppointConfirm; // 加客服预约需要点击的按钮
		ImageView call_iv;
		View ll_address;
		View ll_before_address;
		View ll_after_address;
	}

	/**
	 * Minimum gap in milliseconds between accepted taps on the appointment button.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 1000; // 快速点击间隔
	/**
	 * Time of the last accepted tap; starting at 0 means the first tap always passes the check.
	 */
	private long lastClickTime = 0;
}
