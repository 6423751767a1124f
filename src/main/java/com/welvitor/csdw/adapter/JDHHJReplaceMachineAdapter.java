/*
 * Lists machine-replacement work orders (JKOrderInfo) and wires up each row's actions. The adapter
 * owns its list, which addFromFooter fills and removeAllItems empties; both refresh the view.
 * Tapping a row opens the detail screen, the appoint button opens the appointment-confirm screen
 * for a result, and a long press copies the order code. The call icon appears only after
 * setShowCall(true); it asks the server for a number and opens the dialer. Each dial replaces the
 * adapter's single CallingStateListener, stopping the old one before starting the new one.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jdhhj.JDHHJAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.jdhhj.JDHHJDetailActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.IntervalClickListener;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JDHHJReplaceMachineAdapter extends BaseAdapter {
	/**
	 * Read in getView, so a change shows only on rows bound afterwards.
	 */
	private boolean isShowCall = false;
	private Activity mContext;
	private LayoutInflater mInflater;
	private List<JKOrderInfo> datas = new ArrayList<JKOrderInfo>();
	private JiaKeWorkOrderInf workOrderInf;
	/**
	 * Read when a row is tapped, so a new value from setOrderState also reaches rows that are
	 * already on screen.
	 */
	private String orderState = "0";

	public void setShowCall(boolean showCall) {
		isShowCall = showCall;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public JDHHJReplaceMachineAdapter(Activity context) {
		super();
		this.mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Sends the number lookup made in qryAXBInfo.
		workOrderInf = new JiaKeWorkOrderInf(mContext);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kdhj_replace_machine_item, null);
		}

		ItemViewHolder holder;
		// Whether to build a holder depends on the tag, not only on a null convertView, so a view
		// whose tag is missing or of another type gets fresh lookups instead of a failed cast.
		if (convertView.getTag() == null || !(convertView.getTag() instanceof ItemViewHolder)) {
			holder = new ItemViewHolder();
			holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
			holder.btnAppointConfirm = (Button) convertView.findViewById(R.id.btnAppointConfirm);
			holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
			holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
			holder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
			holder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
			holder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
			holder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
			holder.tv_text7 = (TextView) convertView.findViewById(R.id.tv_text7);
			holder.call_iv = (ImageView) convertView.findViewById(R.id.call_iv);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		final JKOrderInfo bean = datas.get(position);
		holder.tv_order_code.setText(bean.getCustOrderCode());
		holder.tv_text1.setText(bean.getLaunchType());
		holder.tv_text2.setText(bean.getAccNbr());
		holder.tv_text3.setText(bean.getCreateDate());
		holder.tv_text4.setText(bean.getConfirmDate());
		holder.tv_text5.setText(bean.getAppointmentDate());
		holder.tv_text6.setText(bean.getOldTerminalItem());
		holder.tv_text7.setText(bean.getTerminalItem());

		// Listeners are set again on every bind, so a recycled row always acts on the order it
		// currently shows.
		final ItemViewHolder finalHolder = holder;
		holder.tv_order_code.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Copies the order code currently shown in the row and shows a short confirmation
				// toast.
				ClipboardManager cm = ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE));
				cm.setText(finalHolder.tv_order_code.getText().toString());
				ToastUtils.showShort("单号已复制");
				return false;
			}
		});
		if (isShowCall) {
			holder.call_iv.setVisibility(View.VISIBLE);
			holder.call_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					qryAXBInfo(bean);
				}
			});
		} else
			holder.call_iv.setVisibility(View.GONE);

		// The button is visible only when isAppoint is true; the click listener below is attached
		// either way.
		if (bean.isAppoint()) {
			holder.btnAppointConfirm.setVisibility(View.VISIBLE);
		} else {
			holder.btnAppointConfirm.setVisibility(View.GONE);
		}

		holder.btnAppointConfirm.setOnClickListener(new IntervalClickListener() {
			@Override public void onIntervalClick(View v) {
				Intent intent = new Intent(v.getContext(), JDHHJAppointConfirmActivity.class);
				intent.putExtra("OrderInfo", bean);
				// Started for a result with request code 333, so the result is delivered to the
				// hosting Activity's onActivityResult under that code.
				mContext.startActivityForResult(intent, 333);
			}
		});

		// A tap anywhere else on the row opens the detail screen, passing the whole order as
		// "OrderInfo".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, JDHHJDetailActivity.class);
				intent.putExtra("OrderInfo", bean);
				intent.putExtra("orderState", orderState);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the call-state listener started by the most recent dial; it is null until the first
	 * dial.
	 */
	private CallingStateListener mCallingStateListener;

	public CallingStateListener getmCallingStateListener() {
		return mCallingStateListener;
	}

	public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
		this.mCallingStateListener = mCallingStateListener;
	}

	/**
	 * Asks the server for a number for this order, sending QueryMethod qryAXBInfo with orderId and
	 * workOrderId, then dials it. The reply arrives later in updateData.
	 */
	private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("QueryMethod", "qryAXBInfo");
		params.put("orderId", jkOrderInfo.getOrderId());
		params.put("workOrderId", jkOrderInfo.getWorkOrderID());
		String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryAXBInfo";
		workOrderInf.requestServer(url, params, new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject jdata) {
				String phoneNumber = "";
				try {
					// Only a success code takes axbPhone from resultData. Any other code, and any
					// missing field or parse error caught below, falls back to the order's phoneX.
					if (jdata.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
						JsonObject jsonObject = jdata.get("resultData").getAsJsonObject();
						phoneNumber = jsonObject.get("axbPhone").getAsString();
					} else {
						phoneNumber = jkOrderInfo.getPhoneX();//如果失败了 用phonex
					}
				} catch (Exception e) {
					e.printStackTrace();
					phoneNumber = jkOrderInfo.getPhoneX();//如果失败了 用phonex
				}

				// An empty number shows a toast instead of dialing. ACTION_DIAL only opens the
				// dialer with the number filled in; the user still places the call.
				if (!StringUtils.isEmpty(phoneNumber)) {
					Intent intent;
					intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + phoneNumber));
					mContext.startActivity(intent);
					// Stops the previous listener first, so this adapter keeps at most one
					// listener running; the new listener is tied to this order's orderId.
					if (mCallingStateListener != null) {
						mCallingStateListener.stopListener();
						mCallingStateListener = null;
					}
					mCallingStateListener = new CallingStateListener(mContext, jkOrderInfo.getOrderId());
					mCallingStateListener.startListener();
				} else {
					ToastUtils.showShort("客服号码为空");
				}
			}
		});
	}

	/**
	 * Appends a page of orders to the end and refreshes; the elements are added to the adapter's
	 * own list, not kept as the passed list.
	 */
	public synchronized void addFromFooter(List<JKOrderInfo> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Empties the adapter's list and refreshes the view.
	 */
	public synchronized void removeAllItems() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's views so they are looked up only once per inflated row.
	 */
	static class ItemViewHolder {
		TextView tv_order_code;
		TextView tv_text1;
		TextView tv_text2;
		TextView tv_text3;
		TextView tv_text4;
		TextView tv_text5;
		TextView tv_text6;
		TextView tv_text7;
		ImageView call_iv;
		Button btnAppointConfirm;
	}
}
