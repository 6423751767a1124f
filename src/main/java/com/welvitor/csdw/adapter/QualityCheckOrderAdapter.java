/*
 * Lists quality-check work orders in a ListView and lets the user accept an order from its row.
 * getView fills the row's text from a QualityCheckOrderBean and shows the accept button only for
 * some states and party types. Tapping the button opens a confirmation dialog whose confirm button
 * sends the order and work-order ids through QualityOrderInf. The reply is shown as a toast, and
 * the hosting fragment's list is refreshed when that fragment is a QualityCheckListFtagment.
 * addFromFooter fills the list page by page and removeAllItems empties it.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.quality.QualityCheckOrderBean;
import com.welvitor.csdw.fragments.quality.QualityCheckListFtagment;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityCheckOrderAdapter extends BaseAdapter {

    private List<QualityCheckOrderBean> mList;
    private Activity activity;
    private Fragment mFragment;

    /**
     * A non-null list is kept as the same object, so addFromFooter and removeAllItems change the
     * caller's list too; null gives an empty list so getCount returns 0.
     */
    public QualityCheckOrderAdapter(Activity activity, Fragment fragment, List<QualityCheckOrderBean> list) {
        mList = new ArrayList<QualityCheckOrderBean>();
        this.activity = activity;
        mFragment = fragment;
        if(list != null){
            this.mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public QualityCheckOrderBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.quality_list_item, null);
            holder = new ViewHolder();
            holder.order_detail = (TextView)view.findViewById(R.id.order_detail);
            holder.order_code = (TextView)view.findViewById(R.id.order_code);
            holder.order_title = (TextView)view.findViewById(R.id.order_title);
            holder.create_date = (TextView)view.findViewById(R.id.create_date);
            holder.end_date = (TextView)view.findViewById(R.id.end_date);
            holder.ermg_level_name = (TextView)view.findViewById(R.id.ermg_level_name);
            holder.work_order_state_name = (TextView)view.findViewById(R.id.work_order_state_name);
            holder.accept_btn = (TextView)view.findViewById(R.id.accept_btn);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.order_detail.setText(getItem(i).getOrderDetail());
        holder.order_code.setText(getItem(i).getOrderCode());
        holder.order_title.setText(getItem(i).getOrderTitle());
        holder.create_date.setText(getItem(i).getCreateDate());
        holder.end_date.setText(getItem(i).getLimitDate());
        holder.ermg_level_name.setText(getItem(i).getErmgLevelName());
        holder.work_order_state_name.setText(getItem(i).getWorkOrderStateName());
        // Null ids, state and party type become empty strings, so the comparisons below and the
        // request never receive null.
        String orderId = "";
        if(getItem(i).getOrderId() != null){
            orderId = getItem(i).getOrderId();
        }
        String workOrderId = "";
        if(getItem(i).getWorkOrderId() != null){
            workOrderId = getItem(i).getWorkOrderId();
        }
        String workOrderState = "";
        if(getItem(i).getWorkOrderState() != null){
            workOrderState = getItem(i).getWorkOrderState();
        }
        String partyType = "";
        if(getItem(i).getPartyType() != null){
            partyType = getItem(i).getPartyType();
        }
        // The button is hidden when the work-order state is 10F or the party type is STA and shown
        // otherwise; every branch sets visibility because row views are reused.
        if(workOrderState.equals("10F")){
            holder.accept_btn.setVisibility(View.GONE);
        }else{
            if("STA".equals(partyType)){
                holder.accept_btn.setVisibility(View.GONE);
            }else{
                holder.accept_btn.setVisibility(View.VISIBLE);
            }
        }
        // Final copies let the click listener capture this row's ids as they were at bind time.
        final String f_orderId = orderId;
        final String f_workOrderId = workOrderId;
        holder.accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("是否确认受理");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The third argument is passed as an empty string. When resultCode equals
                        // OPT_SUCCESS the toast shows resultData's msg, otherwise it shows
                        // resultMsg, and the fragment list is refreshed in both cases. A
                        // JSONException only prints its stack trace, with no toast and no refresh.
                        new QualityOrderInf(activity).acceptWorkOrder(f_orderId, f_workOrderId, "", new BaseActivity.callBackListener() {
                            @Override
                            public void updateData(JsonObject jsonObject) {
                                try {
                                    // The Gson JsonObject is parsed again as an org.json
                                    // JSONObject through its string form, so the opt methods give
                                    // defaults for missing keys; for example, optInt returns 0
                                    // when resultCode is absent.
                                    JSONObject resultJson = new JSONObject(jsonObject.toString());
                                    int resultCode = resultJson.optInt("resultCode");
                                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                                        JSONObject resultData = resultJson.optJSONObject("resultData");
                                        String msg = resultData.optString("msg", "");
                                        ToastUtils.showShort(msg);
                                        if(mFragment instanceof QualityCheckListFtagment) {
                                            ((QualityCheckListFtagment) mFragment).refreshList();
                                        }
                                    } else {
                                        String msg = resultJson.optString("resultMsg", "");
                                        ToastUtils.showShort(msg);

                                        if(mFragment instanceof QualityCheckListFtagment) {
                                            ((QualityCheckListFtagment) mFragment).refreshList();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The button is fetched after show(), because AlertDialog returns its buttons only
                // once the dialog is shown; it is then tinted.
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(activity, com.welvitor.appcore.R.color.color_1e96f7));
            }
        });
        return view;
    }

    /**
     * Appends a page and redraws; it is synchronized on the adapter together with removeAllItems,
     * so calls to the two do not interleave.
     */
    public synchronized void addFromFooter(List<QualityCheckOrderBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    public synchronized void removeAllItems(){
        mList.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder{
        TextView order_detail;
        TextView order_code;
        TextView order_title;
        TextView create_date;
        TextView end_date;
        TextView ermg_level_name;
        TextView work_order_state_name;
        TextView accept_btn;
    }
}
