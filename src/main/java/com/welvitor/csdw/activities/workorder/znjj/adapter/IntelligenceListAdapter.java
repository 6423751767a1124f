/*
 * Fills a ListView with work order rows and handles the two actions each row offers. A row click
 * opens the detail screen for that order through the Activity given to the constructor, so that
 * Activity receives the result. The optional call icon first asks the server for a number to dial,
 * falls back to the order's own number, opens the dialer and then starts a CallingStateListener
 * for the order. The synchronized methods at the end change the rows and redraw the list.
 */
package com.welvitor.csdw.activities.workorder.znjj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.znjj.JiaKeIntelligenceOrderDetailActivity;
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

/**
 * @功能 Fragment中的ListView的适配器
 */
public class IntelligenceListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Starts empty so getCount works when no list is passed; a non-null list given to the
     * constructor replaces it and is shared with the caller rather than copied.
     */
    private List<JKOrderInfo> datas = new ArrayList<>();
    private JiaKeWorkOrderInf workOrderInf;
    //当前listview是否需要显示拨打电话按钮
    private boolean isShowCall = false;
    /**
     * Holds at most one listener; qryAXBInfo stops the old one before starting a new one.
     */
    private CallingStateListener mCallingStateListener;

    public IntelligenceListAdapter(
            Activity context, List<JKOrderInfo> datas
    ) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != datas) {
            this.datas = datas;
        }
        this.workOrderInf = new JiaKeWorkOrderInf(mContext);
    }

    /**
     * 是否显示拨打电话
     *
     * @param showCall
     */
    public void setShowCall(boolean showCall) {
        isShowCall = showCall;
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
        // Row IDs are positions, not order IDs.
        return position;
    }

    static class ItemViewHolder {
        TextView tv_order_code;// 业务流水号
        TextView tv_text1;// 用户/联系人,带图标
        TextView tv_text2;
        TextView tv_text3;// 号码
        TextView tv_text4;// 开始时间
        TextView tv_text5;// 结束时间
        ImageView call_iv;//拨打电话
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parentViews) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.intelligence_list_adapter,
                    null);
        }

        // A recycled row reuses its holder from the tag; a new row, or one whose tag is something
        // else, gets its views looked up once and stored.
        if (convertView.getTag() != null
                && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            holder = new ItemViewHolder();
            holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            holder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
            holder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
            holder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
            holder.call_iv = (ImageView) convertView.findViewById(R.id.call_iv);
            convertView.setTag(holder);
        }

        final JKOrderInfo bean = datas.get(position);

        // A null entry returns the row without setting any text or listeners.
        if (bean == null) {
            return convertView;
        }
        holder.tv_order_code.setText(bean.getCustOrderCode());
        holder.tv_text1.setText(bean.getCustName());
        holder.tv_text2.setText(bean.getExchName());
        holder.tv_text3.setText(bean.getCustPhone());
        holder.tv_text4.setText(bean.getCreateDate());
        holder.tv_text5.setText(bean.getLimit_date());
        // Visibility and listener are set on every bind because rows are recycled; the listener
        // captures this row's order.
        if (isShowCall) {
            holder.call_iv.setVisibility(View.VISIBLE);
            holder.call_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qryAXBInfo(bean);
                }
            });
        } else {
            holder.call_iv.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ViewUtils.isFastDoubleClick reports a rapid repeat tap, so
                // the detail screen is not opened twice.
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(v.getContext(),
                        JiaKeIntelligenceOrderDetailActivity.class);
                // Passed as a Serializable extra under the key "OrderInfo"; request code 111 comes
                // back with the result.
                bundle.putSerializable("OrderInfo", bean);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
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
     * 拨打电话
     *
     * @param jkOrderInfo
     */
    private void qryAXBInfo(final JKOrderInfo jkOrderInfo) {
        // Sends the order ID and work order ID; the server's reply picks the number to dial.
        Map<String, Object> param = new HashMap<>();
        param.put("QueryMethod", "qryAXBInfo");
        param.put("orderId", jkOrderInfo.getOrderId());
        param.put("workOrderId", jkOrderInfo.getWorkOrderID());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/qryAXBInfo", param, new BaseActivity.callBackListener() {

            @Override
            public void updateData(JsonObject jsonObject) {
                String phone = "";
                try {
                    // Uses resultData.axbPhone when resultCode equals OPT_SUCCESS; any other code,
                    // or an exception such as a missing field, falls back to the order's getPhoneX
                    // number.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonObject data = jsonObject.get("resultData").getAsJsonObject();
                        phone = data.get("axbPhone").getAsString();
                    } else {
                        phone = jkOrderInfo.getPhoneX();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    phone = jkOrderInfo.getPhoneX();
                }
                // If neither source gave a number, a toast is shown and no dialer or listener is
                // started.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("客服号码为空");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                dialIntent.setData(data);
                mContext.startActivity(dialIntent);
                // Stops and drops the previous listener first, so only the call just started is
                // tracked.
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
     * Appends a further page of orders after the current rows.
     */
    public synchronized void addFromFooter(List<JKOrderInfo> gdwArrayList) {
        datas.addAll(gdwArrayList);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows; the list is cleared first so old orders do not remain beside new ones.
     */
    public synchronized void refreshDatas(List<JKOrderInfo> gdwArrayList) {
        datas.clear();
        datas.addAll(gdwArrayList);
        notifyDataSetChanged();
    }

    /**
     * 清空适配器内所有数据
     */
    public synchronized void removeAllItems() {
        datas.clear();
        notifyDataSetChanged();
    }

}
