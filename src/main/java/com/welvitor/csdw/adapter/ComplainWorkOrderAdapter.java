/*
 * Fills a list of complaint work orders, where each ComplainBean carries its own label/value rows
 * that getView sorts and lays out into a title strip and a body. The Activity passed in inflates
 * the views and starts the detail and appointment-confirm screens for a result, so it must be an
 * Activity and not just any Context. When setShowCall is on, a phone icon calls qryAXBInfo, which
 * asks JiaKeWorkOrderInf for a number and then opens the dialer. addFromFooter and removeAllItems
 * change the held list and then refresh the list view.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.ComplainAppointConfirmActivity;
import com.welvitor.csdw.activities.workorder.complain.ComplainOrderDetailActivity;
import com.welvitor.csdw.entity.complain.ComplainBean;
import com.welvitor.csdw.entity.complain.ComplainRowBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainWorkOrderAdapter extends BaseAdapter implements CDConstants {

    /**
     * Replaced by the caller's list when the constructor is given one, so the adapter and the
     * caller then share and change the same list object.
     */
    private List<ComplainBean> mList = new ArrayList<ComplainBean>();
    private LayoutInflater mInflater;
    private Activity mContext;
    private String callNumber = "10086";
    /**
     * Read on every getView call. setShowCall does not refresh the list, so rows already on screen
     * change only when the list is redrawn.
     */
    private boolean isShowCall = false;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * The query type chosen by the screen. Only the value "appiontment" shows the confirm button,
     * and the value is passed on to the detail screen.
     */
    private String qryType;
    /**
     * Time of the last accepted confirm click. It is shared by every row's confirm button, so one
     * accepted click blocks all of them for FAST_CLICK_DELAY_TIME ms.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;

    public ComplainWorkOrderAdapter(Activity context, List<ComplainBean> list, String qryType) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (list != null) {
            mList = list;
        }
        this.qryType = qryType;
        this.workOrderInf = new JiaKeWorkOrderInf(mContext);
    }

    /**
     * 设置是否显示一键通话按钮
     *
     * @param isShowCall
     */
    public void setShowCall(boolean isShowCall) {
        this.isShowCall = isShowCall;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ComplainBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkFormItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complain_order_query_item,
                    null);
            viewHolder = new WorkFormItemViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.info_ll);
            viewHolder.isOverTime = (ImageView) convertView
                    .findViewById(R.id.isOverTime);
            viewHolder.isCuiDan = (ImageView) convertView
                    .findViewById(R.id.isCuiDan);
            viewHolder.btnAppointConfirm = (Button) convertView.findViewById(R.id.btnAppointConfirm);
            viewHolder.immediatelyOvertime = (ImageView) convertView
                    .findViewById(R.id.immediatelyOvertime);
            viewHolder.call_iv = (ImageView) convertView
                    .findViewById(R.id.call_iv);
            viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
        } else {
            viewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }
        // Rows are views added on each bind. Without clearing, a recycled row would keep the
        // previous item's rows under the new ones.
        viewHolder.ll_title.removeAllViews();
        viewHolder.linearLayout.removeAllViews();
        final ComplainBean bean = getItem(position);
        List<ComplainRowBean> rows = bean.getRows();
        // Sorts the bean's own row list in place by ComplainRowBean's natural order, so the stored
        // bean is reordered too.
        Collections.sort(rows);
        for (ComplainRowBean row : rows) {
            if (!row.isShow()) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fault_order_list_item, null);
            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            String key = row.getKey();
            tv_label.setText(key);
            tv_value.setText(row.getValue());
            // The EOMS order number row is made larger and blue and is moved to the title strip.
            // Every other shown row goes into the body.
            if ("EOMS工单号".equals(key)) {
                tv_label.setTextColor(mContext.getResources().getColor(R.color.color_1E96F7));
                tv_value.setTextColor(mContext.getResources().getColor(R.color.color_1E96F7));
                tv_label.setTextSize(16);
                tv_value.setTextSize(16);
                view.setPadding(0, 0, 0, 0);
                viewHolder.ll_title.addView(view);
            } else {
                viewHolder.linearLayout.addView(view);
            }
        }
        if (isShowCall) {
            viewHolder.call_iv.setVisibility(View.VISIBLE);
            // Listeners are set on every bind, so a recycled view calls back with the bean now at
            // this position and not the one it first showed.
            viewHolder.call_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    qryAXBInfo(bean);
                }
            });
        } else {
            viewHolder.call_iv.setVisibility(View.GONE);
        }
        /**
         * 预约工单显示预约确认按钮
         */
        if ("appiontment".equals(qryType)) {
            viewHolder.btnAppointConfirm.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnAppointConfirm.setVisibility(View.GONE);
        }

        viewHolder.btnAppointConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();
                long mTime = currentClickTime - lastClickTime;
                // Example: with lastClickTime at 0 the first click passes. A second click 600 ms
                // later gives mTime 600 < 1000 and is ignored, and a click at 1200 ms is accepted.
                if (mTime < FAST_CLICK_DELAY_TIME) {

                } else {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(v.getContext(), ComplainAppointConfirmActivity.class);
                    intent.putExtra("OrderInfo", bean);
                    // Request code 5001 lets the hosting activity tell this result apart from the
                    // detail screen's 111 in onActivityResult.
                    mContext.startActivityForResult(intent, 5001);
                }
            }
        });

        // Tapping the body opens the detail screen with the bean as a Serializable extra and the
        // query type, using request code 111.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ViewUtils.isFastDoubleClick()) {//防止多次点击
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(view.getContext(), ComplainOrderDetailActivity.class);
                bundle.putSerializable("OrderInfo", bean);
                bundle.putString("qryType", qryType);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
            }
        });
        return convertView;
    }

    /**
     * 查询AXB号码信息
     *
     * @param bean
     */
    private void qryAXBInfo(final ComplainBean bean) {
        // On a success resultCode, the number and message come from resultData. On any other code
        // or a JSON parse error, it falls back to the bean's mobile phone. An empty number shows
        // message as a toast, and that message is still empty on the fallback paths. ACTION_DIAL
        // only opens the dialer with the number filled in, and the user places the call.
        this.workOrderInf.qryAXBInfoFromComplain(bean.getOrderId(), bean.getWorkOrderId(), bean.getMobilePhone(),
                new BaseActivity.callBackListener() {

                    @Override
                    public void updateData(JsonObject jsonObject) {
                        String axbPhone = "";
                        String message = "";
                        try {
                            // The Gson object is re-parsed from its text into org.json so that
                            // optInt and optString can be used. A missing resultCode reads as 0.
                            JSONObject jsonObj = new JSONObject(jsonObject.toString());
                            int retCode = jsonObj.optInt("resultCode");
                            if (retCode == OptCode.OPT_SUCCESS) {
                                JSONObject jsonData = jsonObj.optJSONObject("resultData");
                                axbPhone = jsonData.optString("axbPhone");
                                message = jsonData.optString("message");
                            } else {
                                axbPhone = bean.getMobilePhone();
                            }
                        } catch (JSONException e) {
                            axbPhone = bean.getMobilePhone();
                        }
                        if (StringUtils.isEmpty(axbPhone)) {
                            ToastUtils.showShort(message);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + axbPhone));
                            mContext.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 加入更多
     *
     * @param list
     */
    public synchronized void addFromFooter(List<ComplainBean> list) {
        // Appends to the held list, which may be the caller's own list.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views in the convertView tag, so a recycled row needs no findViewById
     * calls.
     */
    private class WorkFormItemViewHolder {
        LinearLayout linearLayout;
        ImageView isOverTime;
        ImageView isCuiDan;
        ImageView immediatelyOvertime;
        ImageView call_iv;
        LinearLayout ll_title;
        Button btnAppointConfirm;
    }
}
