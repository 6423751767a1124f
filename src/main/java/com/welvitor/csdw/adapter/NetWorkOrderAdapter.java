/*
 * Lists work orders in an AdapterView and wires up each row's actions. getView fills five text
 * fields from the order, shows the call icon when setShowCall enabled it, and shows the
 * appointment-confirm button only when setIsTodo is on and the order is an appointment. Tapping
 * the row opens the detail screen and tapping the button opens the confirm screen, both started
 * for a result on the hosting activity. The call icon asks the server for an AXB number, falls
 * back to the order's phoneX, opens the dialer and replaces the one CallingStateListener this
 * adapter holds.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeNetWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkOrderAdapter extends BaseAdapter {

	/**
	 * Minimum gap, in milliseconds, between two accepted taps on an appointment-confirm button.
	 */
	private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔

	private List<JKOrderInfo> datas = new ArrayList<>();
	private LayoutInflater mInflater;
	private Activity mContext;
	private boolean isShowCall = false;	//是否显示呼叫电话按钮，默认false
	private boolean isTodoOrder = false;	//是否显示预约确认按钮，默认false
	private JiaKeWorkOrderInf workOrderInf;
	private CallingStateListener mCallingStateListener;
	/**
	 * Shared by every row: a tap on any row's confirm button within 1000 ms of an accepted tap on
	 * any other row's button is ignored.
	 */
	private long lastClickTime = 0;  // 上次点击的时间

	public NetWorkOrderAdapter(Activity con, List<JKOrderInfo> origData) {
		mContext = con;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list keeps the empty default list, so getCount returns 0 instead of throwing.
		if (null != origData) {
			this.datas = origData;
		}
		// One instance per adapter, reused for every AXB query.
		workOrderInf = new JiaKeWorkOrderInf(mContext);
	}

	/**
	 * 设置是否添加呼叫按钮
	 */
	public void setShowCall(boolean showCall){
		// Read only while getView runs, so set it before rows are bound or refresh the list
		// afterwards.
		this.isShowCall = showCall;
	}

	/**
	 * 设置是否添加预约确认按钮
	 */
	public void setIsTodo(boolean isTodoOrder){
		this.isTodoOrder = isTodoOrder;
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ItemViewHolder viewholder = null;
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.network_order_item, null);
		}
		// A new holder is built when the tag is missing or of another type, so a view tagged by
		// other code is never cast to the wrong class.
		if (null != contentView.getTag() && contentView.getTag() instanceof ItemViewHolder) {
			viewholder = (ItemViewHolder)contentView.getTag();
		} else {
			viewholder = new ItemViewHolder();
			viewholder.tv_order_code = (TextView) contentView.findViewById(R.id.tv_order_code);
			viewholder.tv_text1 = (TextView) contentView.findViewById(R.id.tv_text1);
			viewholder.tv_text2 = (TextView) contentView.findViewById(R.id.tv_text2);
			viewholder.tv_text3 = (TextView) contentView.findViewById(R.id.tv_text3);
			viewholder.tv_text4 = (TextView) contentView.findViewById(R.id.tv_text4);
			viewholder.call_iv = (ImageView) contentView.findViewById(R.id.call_iv);
			viewholder.btnAppointConfirm = (Button) contentView.findViewById(R.id.btnAppointConfirm);
			contentView.setTag(viewholder);
		}

		final JKOrderInfo bean = datas.get(position);
		// A null order returns the row unchanged, keeping the texts and listeners from its
		// previous binding.
		if (null == bean) {
			return contentView;
		}
		viewholder.tv_order_code.setText(bean.getCustOrderCode());
		viewholder.tv_text1.setText(bean.getCustName());
		viewholder.tv_text2.setText(bean.getExchName());
		viewholder.tv_text3.setText(bean.getAccNbr());
		viewholder.tv_text4.setText(bean.getCreateDate());

		/**
		 * isShowCall = true 时显示呼叫按钮
		 */
		if (isShowCall) {
			viewholder.call_iv.setVisibility(View.VISIBLE);
			viewholder.call_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 开发共享接口（AXB）
					 */
					qryAXBInfo(bean);
				}
			});
		} else {
			// A hidden icon keeps any earlier listener, but a GONE view receives no taps.
			viewholder.call_iv.setVisibility(View.GONE);
		}

		if(isTodoOrder && bean.isAppoint()){
			viewholder.btnAppointConfirm.setVisibility(View.VISIBLE);
		}else{
			viewholder.btnAppointConfirm.setVisibility(View.GONE);
		}
		// The listener is set on every row, even where the button is hidden.
		viewholder.btnAppointConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a tap at 5000 ms is accepted and stored; a tap at 5600 gives 600 < 1000
				// and is ignored; a tap at 6200 gives 1200 and is accepted.
				if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {//防抖动，快速点两下时忽略第二次
					return;
				}
				lastClickTime = System.currentTimeMillis();
				Intent intent = new Intent(v.getContext(), JiaKeAppointConfirmActivity.class);
				intent.putExtra("OrderInfo", bean);
				// Request code 5001 lets the activity tell this result apart from the detail
				// screen's 111.
				mContext.startActivityForResult(intent, 5001);
			}
		});

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row taps are debounced by ViewUtils.isFastDoubleClick, separately from
				// lastClickTime.
				if (ViewUtils.isFastDoubleClick()) {
					return;
				}
				// 传递整个订单的数据至详情页面
				Bundle bundle = new Bundle();
				Intent intent = new Intent(v.getContext(), JiaKeNetWorkOrderDetailActivity.class);
				bundle.putSerializable("OrderInfo", bean);
				intent.putExtras(bundle);
				mContext.startActivityForResult(intent, 111);
			}
		});
		return contentView;
	}

	/**
	 * Listener started by the most recent dial, or null if no dial has happened yet.
	 */
	public CallingStateListener getmCallingStateListener() {
		return mCallingStateListener;
	}

	public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
		this.mCallingStateListener = mCallingStateListener;
	}

	/**
	 * 开发共享接口（AXB）qryAXBInfo
	 */
	private void qryAXBInfo(JKOrderInfo jkOrderInfo) {
		// The query is keyed by the order id and the work order id.
		Map<String, Object> map = new HashMap<>();
		map.put("QueryMethod", "qryAXBInfo");
		map.put("orderId", jkOrderInfo.getOrderId());
		map.put("workOrderId", jkOrderInfo.getWorkOrderID());

		workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAXBInfo", map, new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject data) {
				String serviceNbr = "";
				try {
					// A missing field or wrong type throws inside the try; the catch then falls
					// back to phoneX, just as a non-success code does.
					int retCode = data.get("resultCode").getAsInt();
					if (retCode == CDConstants.OptCode.OPT_SUCCESS) {
						serviceNbr = data.get("resultData").getAsJsonObject().get("axbPhone").getAsString();
					} else {
						//失败取客户电话
						serviceNbr = jkOrderInfo.getPhoneX();
					}
				} catch (Exception e) {
					e.printStackTrace();
					serviceNbr = jkOrderInfo.getPhoneX();
				}

				// The dialer opens only for a non-empty number; otherwise a toast is shown.
				if(StringUtils.isEmpty(serviceNbr)){
					ToastUtils.showShort("客服号码为空");
				}else {
					// ACTION_DIAL fills in the dialer with the number without placing the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data1 = Uri.parse("tel:" + serviceNbr);
					intent.setData(data1);
					mContext.startActivity(intent);

					// At most one listener runs at a time: the previous one is stopped before a
					// new one starts for this order.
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
	 * Appends a further page to the end of the list and redraws.
	 */
	public synchronized void addFromFooter(List<JKOrderInfo> vals) {
		datas.addAll(vals);
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills the same list object, so a list passed to the constructor is changed in
	 * place rather than replaced.
	 */
	public synchronized void refreshDatas(List<JKOrderInfo> vals) {
		datas.clear();
		datas.addAll(vals);
		notifyDataSetChanged();
	}

	public synchronized void removeAllItems() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Ids are positions, so they change when pages are added or the list is refreshed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ItemViewHolder {
		TextView tv_order_code;
		TextView tv_text1;
		TextView tv_text2;
		TextView tv_text3;
		TextView tv_text4;
		ImageView call_iv;
		Button btnAppointConfirm;
	}

}
