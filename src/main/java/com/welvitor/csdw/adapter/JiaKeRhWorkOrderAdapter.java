/*
 * Lists main work orders as cards that show the form number as a title plus six order fields, and
 * a tap on a card opens the child work order list for that order. Rows come straight from mList,
 * which the constructor takes from the caller and addFromFooter grows at the end. The order type
 * set through setType is sent along with each tap.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jkrh.JiaKeRhWorkOrderChildListActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaKeRhWorkOrderAdapter extends BaseAdapter implements CDConstants {

    /**
     * Holds the caller's list itself when one is given, so addFromFooter and removeAllItems change
     * that list too.
     */
    private List<JKOrderInfo> mList = new ArrayList<JKOrderInfo>();
    private LayoutInflater mInflater;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private CallingStateListener mCallingStateListener;
    private Activity mContext;
    String orderType;
    private JiaKeWorkOrderInf workOrderInf;

    public CallingStateListener getmCallingStateListener() {
        return mCallingStateListener;
    }

    public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
        this.mCallingStateListener = mCallingStateListener;
    }

    /**
     * Read when a card is tapped, not when it is bound, so a later setType call also affects taps
     * on cards already on screen.
     */
    public void setType(String type){
        orderType = type;
    }

    public JiaKeRhWorkOrderAdapter(Activity context, List<JKOrderInfo> list) {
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

    private long lastClickTime = 0;

    /**
     * A new view gets its holder stored as its tag, and a recycled view takes it back from the
     * tag, so only the texts and the click target are rebound.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkFormItemViewHolder workFormItemViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jiake_rh_order_item, null);
            workFormItemViewHolder = new WorkFormItemViewHolder();
            convertView.setTag(workFormItemViewHolder);
            workFormItemViewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.info_ll);
            workFormItemViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            workFormItemViewHolder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            workFormItemViewHolder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            workFormItemViewHolder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
            workFormItemViewHolder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
            workFormItemViewHolder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
            workFormItemViewHolder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
        } else {
            workFormItemViewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }
        JKOrderInfo jkOrderInfo = mList.get(position);
        workFormItemViewHolder.tv_title.setText(jkOrderInfo.getFormNo());

        workFormItemViewHolder.tv_text1.setText(jkOrderInfo.getOrderTitle());
        // The count is turned into a String first, because setText with an int would be taken as a
        // string resource id.
        workFormItemViewHolder.tv_text2.setText(String.valueOf(jkOrderInfo.getChildWorkOrderCount()));
        workFormItemViewHolder.tv_text3.setText(jkOrderInfo.getExchName());
        workFormItemViewHolder.tv_text4.setText(jkOrderInfo.getAddrName());
        workFormItemViewHolder.tv_text5.setText(jkOrderInfo.getOrderFrom());
        workFormItemViewHolder.tv_text6.setText(jkOrderInfo.getCreateTime());


        // Set again on every bind so a recycled card opens the order now at its position, captured
        // in the final jkOrderInfo.
        workFormItemViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }

                Bundle bundle = new Bundle();
                Intent intent = new Intent(view.getContext(), JiaKeRhWorkOrderChildListActivity.class);

                bundle.putSerializable("OrderInfo", jkOrderInfo);
                // orderType is stored as a Serializable String next to the order. 111 is the
                // request code returned to the host activity.
                bundle.putSerializable("orderType", orderType);

                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
            }
        });
        return convertView;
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
     * Empties the list in place, which also empties the caller's list if the constructor was given
     * one.
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the views found once per inflated card, so rebinding skips findViewById.
     */
    private class WorkFormItemViewHolder {
        LinearLayout linearLayout;
        TextView tv_title, tv_text1, tv_text2, tv_text3, tv_text4, tv_text5, tv_text6;

    }

}
