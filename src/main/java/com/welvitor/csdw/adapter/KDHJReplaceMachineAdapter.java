/*
 * Shows JKOrderInfo orders in list rows with the order code, dates and old and new terminal items,
 * starting empty and filled through addFromFooter. Tapping a row opens JiaKeKDHJDetailActivity
 * with the order and the current orderState. The appointment button, shown when isAppoint is true,
 * opens JiaKeAppointConfirmActivity with request code 5001. With setShowCall(true) the phone icon
 * looks up a number on the server, opens the dialer and keeps one CallingStateListener for the
 * latest order.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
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
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.kdhj.JiaKeKDHJDetailActivity;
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

public class KDHJReplaceMachineAdapter extends BaseAdapter {
	private LayoutInflater						 mInflater;
	private Activity                             mContext;
	private List<JKOrderInfo> datas = new ArrayList<JKOrderInfo>();

	private JiaKeWorkOrderInf workOrderInf;
	private CallingStateListener mCallingStateListener;
	private boolean isShowCall = false;
	/**
	 * Sent with each detail-screen launch; the row listener reads the field at click time, so
	 * setOrderState affects the next tap without rebinding.
	 */
	private String orderState="0";

	/**
	 * No list is taken here, so rows appear only after addFromFooter.
	 */
	public KDHJReplaceMachineAdapter(Activity mContext) {
		this.mContext = mContext;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		workOrderInf = new JiaKeWorkOrderInf(mContext);
	}

    public void setShowCall(boolean showCall) {
        isShowCall = showCall;
    }

    public void setOrderState(String orderState) {
		this.orderState = orderState;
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
		// The id is the position, so it shifts when the list is cleared or extended.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated with the parent's context; mInflater from the constructor is not used for rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kdhj_replace_machine_item, null);
        }
        final ItemViewHolder itemViewHolder;

        // A holder is built when the tag is missing or not an ItemViewHolder, then stored as the
        // tag, so each row view looks up its children once.
        if (convertView.getTag() != null && convertView.getTag() instanceof ItemViewHolder) {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        } else {
            itemViewHolder = new ItemViewHolder();

            itemViewHolder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            itemViewHolder.btnAppointConfirm = (Button) convertView.findViewById(R.id.btnAppointConfirm);

            itemViewHolder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            itemViewHolder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            itemViewHolder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
            itemViewHolder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
            itemViewHolder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
            itemViewHolder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
            itemViewHolder.tv_text7 = (TextView) convertView.findViewById(R.id.tv_text7);

            itemViewHolder.call_iv = (ImageView) convertView.findViewById(R.id.call_iv);

            convertView.setTag(itemViewHolder);
        }

        // All texts are set on every bind so a recycled row never keeps the previous order's
        // values; the order code gets a fixed label prefix.
        final JKOrderInfo bean = datas.get(position);
        itemViewHolder.tv_order_code.setText("订单号：" + bean.getCustOrderCode());
        itemViewHolder.tv_text1.setText(bean.getLaunchType());
        itemViewHolder.tv_text2.setText(bean.getAccNbr());
        itemViewHolder.tv_text3.setText(bean.getCreateDate());
        itemViewHolder.tv_text4.setText(bean.getConfirmDate());
        itemViewHolder.tv_text5.setText(bean.getAppointmentDate());
        itemViewHolder.tv_text6.setText(bean.getOldTerminalItem());
        itemViewHolder.tv_text7.setText(bean.getTerminalItem());


        // Both branches set visibility, and the listener is replaced per bind so a recycled row
        // dials for its current order.
        if (isShowCall) {
            itemViewHolder.call_iv.setVisibility(View.VISIBLE);
            itemViewHolder.call_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qryAXBInfo(bean);
                }
            });
        } else {
            itemViewHolder.call_iv.setVisibility(View.GONE);
        }
        if (bean.isAppoint()) {
			itemViewHolder.btnAppointConfirm.setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.btnAppointConfirm.setVisibility(View.GONE);
		}
		// Set on each bind even when the button is hidden; taps reach onIntervalClick of
		// IntervalClickListener, and 5001 lets the host's onActivityResult identify the result.
		itemViewHolder.btnAppointConfirm.setOnClickListener(new IntervalClickListener() {
			@Override
			public void onIntervalClick(View v) {
				Intent intent = new Intent(v.getContext(), JiaKeAppointConfirmActivity.class);
				intent.putExtra("OrderInfo", bean);
				mContext.startActivityForResult(intent, 5001);
			}
		});

        // The whole row is clickable and uses startActivity, so unlike the appointment button no
        // result comes back to the host.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, JiaKeKDHJDetailActivity.class);
				intent.putExtra("OrderInfo", bean);
				intent.putExtra("orderState", orderState);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

	public CallingStateListener getmCallingStateListener() {
		return mCallingStateListener;
	}

	public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
		this.mCallingStateListener = mCallingStateListener;
	}

	/**
	 * Same choice of number as the other adapter's lookup, against a different service path:
	 * axbPhone on OPT_SUCCESS, the order's getPhoneX on any other code or any exception while
	 * reading the result, and a toast instead of dialing when the chosen number is empty.
	 */
	private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("QueryMethod", "qryAXBInfo");
		params.put("orderId", jkOrderInfo.getOrderId());
		params.put("workOrderId", jkOrderInfo.getWorkOrderID());
		String requestUrl = "https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAXBInfo";
		workOrderInf.requestServer(requestUrl, params, new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject result) {
				String mPhoneNumber;
				try{
					if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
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
					Intent call = new Intent(Intent.ACTION_DIAL);
					call.setData(Uri.parse("tel:" + mPhoneNumber));
					mContext.startActivity(call);

					// Stops the old listener first so at most one tracks call state, bound to the
					// order just dialed.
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
	 * Synchronized on the adapter; infos must not be null, since addAll throws on null.
	 */
	public synchronized void addFromFooter(List<JKOrderInfo> infos) {
		datas.addAll(infos);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list so getCount returns 0 and the list view redraws with no rows.
	 */
	public synchronized void removeAllItems() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Static, so holders keep no reference to the adapter; one is stored as each row view's tag.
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
		Button btnAppointConfirm;
		ImageView call_iv;

    }

}
