/*
 * Lists work orders as cards with customer, product, event, address and time-limit fields, and
 * wires three actions onto each card. A tap opens the order detail screen, and the appointment
 * button opens the appointment confirmation screen. When calling is turned on with setShowCall,
 * the phone icon asks the server for a number to dial. The dial path runs through qryAXBInfo,
 * which can fall back to the order's own number, opens the dialer and replaces the shared
 * mCallingStateListener with a new one for that order. Rows live in mList, which addFromFooter
 * grows and removeAllItems clears.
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
import com.welvitor.csdw.activities.workorder.jk.JiaKeWorkOrderDetailActivity;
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

public class JiaKeWorkOrderAdapter extends BaseAdapter implements CDConstants {

    /**
     * Keeps the caller's list itself when one is given, so appends and clears here change that
     * list too.
     */
    private List<JKOrderInfo> mList = new ArrayList<JKOrderInfo>();
    private LayoutInflater mInflater;
    private String callNumber = "10086";
    /**
     * Read while binding, so a setShowCall call only shows or hides the icon on cards bound after
     * it. Cards already on screen change only once the list is redrawn.
     */
    private boolean isShowCall = false;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private CallingStateListener mCallingStateListener;
    private Activity mContext;
    /**
     * Sends the number query in qryAXBInfo and is built with the activity passed to the
     * constructor.
     */
    private JiaKeWorkOrderInf workOrderInf;

    public CallingStateListener getmCallingStateListener() {
        return mCallingStateListener;
    }

    public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
        this.mCallingStateListener = mCallingStateListener;
    }

    public void setShowCall(boolean isShowCall) {
        this.isShowCall = isShowCall;
    }

    public JiaKeWorkOrderAdapter(Activity context, List<JKOrderInfo> list) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (list != null) {
            this.mList = list;
        }
        workOrderInf = new JiaKeWorkOrderInf(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    //描述：限制按钮在1秒内不能连续响应两次点击事件
    private long lastClickTime = 0;

    /**
     * A new view looks up each child once and keeps them all in a holder tag, and a recycled view
     * reuses that holder. Each visibility below is set in both branches of its condition, so a
     * recycled card keeps no layout from its earlier order.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkFormItemViewHolder workFormItemViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_jiake_order_query_item, null);
            workFormItemViewHolder = new WorkFormItemViewHolder();
            convertView.setTag(workFormItemViewHolder);
            workFormItemViewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.info_ll);
            workFormItemViewHolder.isOverTime = (ImageView) convertView.findViewById(R.id.isOverTime);
            workFormItemViewHolder.isCuiDan = (ImageView) convertView.findViewById(R.id.isCuiDan);
            workFormItemViewHolder.btnAppointConfirm = (Button) convertView.findViewById(R.id.btnAppointConfirm);
            workFormItemViewHolder.immediatelyOvertime = (ImageView) convertView.findViewById(R.id.immediatelyOvertime);
            workFormItemViewHolder.call_iv = (ImageView) convertView.findViewById(R.id.call_iv);
            workFormItemViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            workFormItemViewHolder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            workFormItemViewHolder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            workFormItemViewHolder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
            workFormItemViewHolder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
            workFormItemViewHolder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
            workFormItemViewHolder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
            workFormItemViewHolder.tv_text7 = (TextView) convertView.findViewById(R.id.tv_text7);
            workFormItemViewHolder.tv_text8 = (TextView) convertView.findViewById(R.id.tv_text8);
            workFormItemViewHolder.tv_text9 = (TextView) convertView.findViewById(R.id.tv_text9);
            workFormItemViewHolder.tv_text10 = (TextView) convertView.findViewById(R.id.tv_text10);
            workFormItemViewHolder.tv_text11 = (TextView) convertView.findViewById(R.id.tv_text11);
            workFormItemViewHolder.tv_text12 = (TextView) convertView.findViewById(R.id.tv_text12);
            workFormItemViewHolder.tv_text13 = (TextView) convertView.findViewById(R.id.tv_text13);
            workFormItemViewHolder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            workFormItemViewHolder.ll_before_address = (LinearLayout) convertView.findViewById(R.id.ll_before_address);
            workFormItemViewHolder.ll_after_address = (LinearLayout) convertView.findViewById(R.id.ll_after_address);
        } else {
            workFormItemViewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }
        JKOrderInfo jkOrderInfo = mList.get(position);
        workFormItemViewHolder.tv_title.setText(jkOrderInfo.getCustOrderCode());
        // A non-empty customer name is shown through StringUtils.replaceNameX. A null or empty
        // name goes to setText unchanged, which leaves the field blank.
        if (jkOrderInfo.getCustName()!=null && !jkOrderInfo.getCustName().equals("")){
            workFormItemViewHolder.tv_text1.setText(StringUtils.replaceNameX(jkOrderInfo.getCustName()));
        }else{
            workFormItemViewHolder.tv_text1.setText(jkOrderInfo.getCustName());
        }

        workFormItemViewHolder.tv_text2.setText(jkOrderInfo.getGrateName());
        workFormItemViewHolder.tv_text3.setText(jkOrderInfo.getExchName());
        workFormItemViewHolder.tv_text4.setText(jkOrderInfo.getProductName());
        workFormItemViewHolder.tv_text5.setText(jkOrderInfo.getEventName());
        workFormItemViewHolder.tv_text6.setText(jkOrderInfo.getAccNbr());
        workFormItemViewHolder.tv_text9.setText(jkOrderInfo.getIsCurrentDayFinish());
        workFormItemViewHolder.tv_text10.setText(jkOrderInfo.getIsBG());


        // Event codes 2003 and 2002 hide the single address row and show the old and new address
        // rows instead. Any other code shows the single address from getAddrName and hides the
        // pair. Comparing from the literal side means a null event code takes the else branch
        // instead of throwing.
        if ("2003".equals(jkOrderInfo.getEventCode()) || "2002".equals(jkOrderInfo.getEventCode())){
            workFormItemViewHolder.ll_address.setVisibility(View.GONE);
            workFormItemViewHolder.tv_text12.setText(jkOrderInfo.getOldCustAddress());
            workFormItemViewHolder.tv_text13.setText(jkOrderInfo.getNewCustAddress());

            workFormItemViewHolder.ll_before_address.setVisibility(View.VISIBLE);
            workFormItemViewHolder.ll_after_address.setVisibility(View.VISIBLE);
        }else{
            workFormItemViewHolder.ll_address.setVisibility(View.VISIBLE);
            workFormItemViewHolder.tv_text11.setText(jkOrderInfo.getAddrName());

            workFormItemViewHolder.ll_before_address.setVisibility(View.GONE);
            workFormItemViewHolder.ll_after_address.setVisibility(View.GONE);
        }

        if (isShowCall){
            workFormItemViewHolder.call_iv.setVisibility(View.VISIBLE);
            // A fresh listener on each bind ties the icon to the order at this position.
            workFormItemViewHolder.call_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qryAXBInfo(jkOrderInfo);
                }
            });
        }else{
            workFormItemViewHolder.call_iv.setVisibility(View.GONE);
        }

        // When the limit is null, tv_text7 is cleared so a recycled view shows nothing from the
        // previous order. The same holds for tv_text8 below.
        if (jkOrderInfo.getAssTimeLimit()!=null){
            // The limit is a whole number of seconds held as text and is scaled to milliseconds.
            // For example, "-90" becomes -90000, which is below zero and so is drawn with
            // color_FE5E5E, while "90" becomes 90000 and is drawn with color_999. Text that is not
            // a decimal integer makes parseLong throw.
            long needAssTime =Long.parseLong(jkOrderInfo.getAssTimeLimit())*1000;
            String timeFit = DateTimeUtils.millis2FitTimeSpan(needAssTime, 4);
            if (needAssTime<0){
                workFormItemViewHolder.tv_text7.setText(timeFit);
                workFormItemViewHolder.tv_text7.setTextColor(ContextCompat.getColor(mContext,R.color.color_FE5E5E));
            }else{
                workFormItemViewHolder.tv_text7.setText(timeFit);
                workFormItemViewHolder.tv_text7.setTextColor(ContextCompat.getColor(mContext,R.color.color_999));
            }
        }else{
            workFormItemViewHolder.tv_text7.setText("");
        }

        if (jkOrderInfo.getSerTimeLimit()!=null){
            // Same conversion and colouring for the service limit, shown in tv_text8.
            long needSerTime = Long.parseLong(jkOrderInfo.getSerTimeLimit())*1000;
            String timeFit = DateTimeUtils.millis2FitTimeSpan(needSerTime, 4);
            if (needSerTime<0){
                workFormItemViewHolder.tv_text8.setText(timeFit);
                workFormItemViewHolder.tv_text8.setTextColor(ContextCompat.getColor(mContext,R.color.color_FE5E5E));
            }else{
                workFormItemViewHolder.tv_text8.setText(timeFit);
                workFormItemViewHolder.tv_text8.setTextColor(ContextCompat.getColor(mContext,R.color.color_999));
            }
        }else{
            workFormItemViewHolder.tv_text8.setText("");
        }

        // The appointment button appears only for orders whose isAppoint is true. Its listener is
        // set either way, but a hidden button gets no clicks.
        if (jkOrderInfo.isAppoint()) {
            workFormItemViewHolder.btnAppointConfirm.setVisibility(View.VISIBLE);
        } else {
            workFormItemViewHolder.btnAppointConfirm.setVisibility(View.GONE);
        }

        workFormItemViewHolder.btnAppointConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //描述：两次点击按钮之间的点击间隔不能少于1000毫秒

                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                // lastClickTime is one field for the whole adapter, so a press on any card's
                // button also holds off the buttons of every other card for the same interval.
                lastClickTime = System.currentTimeMillis();

                Intent intent = new Intent(view.getContext(), JiaKeAppointConfirmActivity.class);
                intent.putExtra("OrderInfo", jkOrderInfo);
                // 5001 differs from the 111 used for the detail screen, so the host activity can
                // tell the two results apart by request code.
                mContext.startActivityForResult(intent, 5001);

            }
        });

        // The card tap uses ViewUtils.isFastDoubleClick instead of lastClickTime, so it is
        // throttled separately from the appointment button.
        workFormItemViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                Intent intent = new Intent(view.getContext(), JiaKeWorkOrderDetailActivity.class);

                bundle.putSerializable("OrderInfo", jkOrderInfo);

                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
            }
        });
        return convertView;
    }

    /**
     * Asks the server for the number to dial for one order, keyed by its order id and work order
     * id; the reply is handled in updateData.
     */
    private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("QueryMethod", "qryAXBInfo");
        reqParams.put("orderId", jkOrderInfo.getOrderId());
        reqParams.put("workOrderId", jkOrderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAXBInfo", reqParams, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                String axbPhone = "";
                try{
                // On success, axbPhone is taken from resultData, and any other result code uses
                // the order's own getPhoneX. A missing field or a wrong type throws inside the
                // try, and the catch also falls back to getPhoneX.
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                    axbPhone = result.get("resultData").getAsJsonObject().get("axbPhone").getAsString();
                }else {

                    axbPhone = jkOrderInfo.getPhoneX();
                }
                }catch (Exception e){
                    e.printStackTrace();
                    axbPhone = jkOrderInfo.getPhoneX();
                }

                // If neither the server nor the fallback gives a number, a toast reports the empty
                // number, and nothing is dialled or listened for.
                if (StringUtils.isEmpty(axbPhone)){
                    ToastUtils.showShort("客服号码为空");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the call is placed only
                // if the user presses call there.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + axbPhone));
                mContext.startActivity(intent);
                // Stops and drops the previous listener first, so only one CallingStateListener
                // runs at a time. The new listener is tied to this order's id and replaces any
                // listener set through setmCallingStateListener.
                if (mCallingStateListener != null) {
                    mCallingStateListener.stopListener();
                    mCallingStateListener = null;
                }
                mCallingStateListener = new CallingStateListener(mContext, jkOrderInfo.getOrderId());
                mCallingStateListener.startListener();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends the next page after the current rows and redraws. newData must not be null, because
     * addAll would throw.
     */
    public synchronized void addFromFooter(List<JKOrderInfo> newData) {
        mList.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, including the caller's list when the constructor was given one.
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Views found once per inflated card and kept in its tag, so rebinding skips findViewById.
     */
    private class WorkFormItemViewHolder {
        LinearLayout linearLayout,ll_address,ll_before_address,ll_after_address;
        ImageView call_iv;
        ImageView isCuiDan;
        ImageView isOverTime;
        ImageView immediatelyOvertime;
        TextView tv_title, tv_text1, tv_text2, tv_text3, tv_text4, tv_text5, tv_text6, tv_text7, tv_text8, tv_text9, tv_text10,
                tv_text11,tv_text12,tv_text13;
        Button btnAppointConfirm;
    }

}
