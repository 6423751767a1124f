/*
 * A ListView adapter that binds a list of JKOrderInfo work orders into recycled rows, using a
 * holder kept in each view's tag. Each bind fills the row's text fields and shows one assignment
 * limit as a countdown that turns red when negative. Tapping the appoint button or the row starts
 * the appoint or detail screen for result on the host Activity. The optional call icon fetches a
 * number through JiaKeWorkOrderInf, opens the dialer and replaces the CallingStateListener. The
 * list is shared with the caller, and addFromFooter and removeAllItems change it and redraw.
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
import com.welvitor.csdw.activities.workorder.jk.JiaKeAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.kdhh.JiaKeKDHHWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.IntervalClickListener;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeKDHHOrderAdapter extends BaseAdapter implements CDConstants {

    /**
     * An Activity is needed because both tap handlers call startActivityForResult, which returns
     * results to the host's onActivityResult.
     */
    private Activity mContext;
    /**
     * Empty by default so a null constructor argument still gives a count of zero; a non-null list
     * is used by reference, not copied.
     */
    private List<JKOrderInfo> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Holds at most one listener; qryAXBInfo stops and replaces it on each successful dial.
     */
    private CallingStateListener mCallingStateListener;
    private JiaKeWorkOrderInf workOrderInf;
    private boolean isShowCall=false;//是否显示呼叫按钮

    public JiaKeKDHHOrderAdapter(Activity context, List<JKOrderInfo> list) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (list != null) {
            mList = list;
        }
        // One request helper, built with the host Activity, serves call-number lookups for every
        // row.
        workOrderInf=new JiaKeWorkOrderInf(mContext);
    }

    /**
     * Read only while binding, so visible rows keep their old call-icon state until rebound.
     */
    public void setShowCall(boolean showCall){
        isShowCall=showCall;
    }
    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever rows before it change.
        return position;
    }

    /**
     * Because rows are recycled, each branch sets both the shown and hidden state and every
     * listener is re-attached, so nothing from a previous order stays on the row.
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        WorkFormItemViewHolder holder = null;

        if (view == null) {
            // A null parent means layout params on the row's root are ignored, which is the
            // suppressed lint warning.
            view = mInflater.inflate(R.layout.jiake_kdhh_order_query_item, null);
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
        } else {
            holder = (WorkFormItemViewHolder) view.getTag();
        }

        // Final so the listeners below capture this row's order; they are rebuilt each bind, so a
        // reused row acts on the current order.
        final JKOrderInfo jkOrderInfo = mList.get(position);

        holder.tv_title.setText(jkOrderInfo.getCustOrderCode());
        // The customer name is shown exactly as received, with no masking; null shows blank.
        holder.tv_text1.setText(jkOrderInfo.getCustName());
        holder.tv_text2.setText(jkOrderInfo.getGrateName());
        holder.tv_text3.setText(jkOrderInfo.getExchName());
        holder.tv_text4.setText(jkOrderInfo.getProductName());
        holder.tv_text5.setText(jkOrderInfo.getEventName());
        holder.tv_text6.setText(jkOrderInfo.getNetworkType());
        holder.tv_text7.setText(jkOrderInfo.getAccNbr());
        holder.tv_text8.setText(jkOrderInfo.getOldServiceNum());
        

        if (isShowCall) {
            holder.call_iv.setVisibility(View.VISIBLE);
            // A fresh listener per bind makes the icon look up the number for the order now in the
            // row.
            holder.call_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qryAXBInfo(jkOrderInfo);
                }
            });

        } else {
            holder.call_iv.setVisibility(View.GONE);
        }

        //计算倒计时的时间
        if (jkOrderInfo.getAssTimeLimit() != null) {
            // The limit arrives as whole seconds in a string. For example, "120" gives 120000 ms
            // and is shown in color_999, while a negative value is shown in color_FE5E5E. A null
            // limit clears tv_text9.
            long mills = Long.parseLong(jkOrderInfo.getAssTimeLimit()) * 1000;
            String fitTimeSpan = DateTimeUtils.millis2FitTimeSpan(mills, 4);
            if (mills < 0) {
                holder.tv_text9.setText(fitTimeSpan);
                holder.tv_text9.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE5E5E));
            } else {
                holder.tv_text9.setText(fitTimeSpan);
                holder.tv_text9.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
            }
        } else {
            holder.tv_text9.setText("");
        }


        // Visibility alone follows isAppoint; the listener is attached even when the button is
        // hidden.
        if (jkOrderInfo.isAppoint()) {
            holder.btnAppointConfirm.setVisibility(View.VISIBLE);
        } else {
            holder.btnAppointConfirm.setVisibility(View.GONE);
        }

        // Repeat-tap filtering is left to IntervalClickListener, which runs onIntervalClick;
        // request code 5001 marks the appoint result.
        holder.btnAppointConfirm.setOnClickListener(new IntervalClickListener() {
            public void onIntervalClick(View v) {
                Intent intent = new Intent(v.getContext(), JiaKeAppointConfirmActivity.class);
                intent.putExtra("OrderInfo", jkOrderInfo);
                mContext.startActivityForResult(intent, 5001);
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps pass through ViewUtils.isFastDoubleClick before opening the detail
                // screen.
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    // The detail screen gets only the serialized order, and its result returns
                    // under request code 111.
                    Intent intent = new Intent(v.getContext(), JiaKeKDHHWorkOrderDetailActivity.class);
                    bundle.putSerializable("OrderInfo", jkOrderInfo);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 111);
                }
            }
        });

        return view;
    }

    /**
     * A plain cache of the row's views, filled once when the row is inflated.
     */
    private class WorkFormItemViewHolder {

        LinearLayout linearLayout;
        ImageView call_iv;
        ImageView isOverTime;//是否超期
        ImageView isCuiDan;//是否催单
        Button btnAppointConfirm;//是否需要业务预约
        ImageView immediatelyOvertime;//是否立即超期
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
    }

    public CallingStateListener getmCallingStateListener() {
        return mCallingStateListener;
    }

    /**
     * Whatever is set here is stopped and replaced by the next successful dial.
     */
    public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
        this.mCallingStateListener = mCallingStateListener;
    }

    //呼叫AXB号码
    private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
        // Asks the server for this order's call number through workOrderInf, then dials from the
        // callback.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("QueryMethod", "qryAXBInfo");
        paramMap.put("orderId", jkOrderInfo.getOrderId());
        paramMap.put("workOrderId", jkOrderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.1:8901/isa-service-wfm/queryInfoService/qryAXBInfo", paramMap, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                String mobileNumber;
                try {
                    // A missing key, wrong type or null result throws here and falls back to
                    // getPhoneX, the same as a non-success code.
                    int resultCode = result.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        //请求成功，拿到axbPhone执行呼叫操作
                        mobileNumber = result.get("resultData").getAsJsonObject().get("axbPhone").getAsString();
                    } else {
                        //请求失败，默认拿取工单中的号码进行呼叫
                        mobileNumber = jkOrderInfo.getPhoneX();
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                    //请求错误，默认拿取工单中的号码进行呼叫
                    mobileNumber = jkOrderInfo.getPhoneX();
                }

                // An empty number stops here, with no dial and no change to the running listener.
                if (StringUtils.isEmpty(mobileNumber)) {
                    ToastUtils.showShort("客服号码为空");
                    return;
                }

                // ACTION_DIAL only fills in the dialer; the user places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mobileNumber);
                intent.setData(data);
                mContext.startActivity(intent);
                // Stopping the previous listener first keeps a single active listener, then a new
                // one tracks this order id.
                if (mCallingStateListener != null) {
                    mCallingStateListener.stopListener();
                    mCallingStateListener = null;
                }
                mCallingStateListener = new CallingStateListener(mContext, jkOrderInfo.getOrderId());
                mCallingStateListener.startListener();
            }
        });
    }

    /**
     * Adds the page after the existing rows, keeping its order, and redraws; a null page makes
     * addAll throw.
     */
    public synchronized void addFromFooter(List<JKOrderInfo> data_of_page) {
        mList.addAll(data_of_page);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list object itself, so the caller's list is cleared as well.
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }
}
