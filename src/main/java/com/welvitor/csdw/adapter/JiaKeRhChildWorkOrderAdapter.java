/*
 * Shows one card per child work order, where each card is a list of key–value pairs laid out as
 * label and value rows, and tapping a card opens the detail screen for the matching order. Card
 * content comes from mList, while the order passed on a tap comes from orderInfoList at the same
 * position, so the two lists must stay parallel; addFromFooter sets both together. The inner
 * MyAdapter binds a single key–value list as two-column rows through its own holder.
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
import com.welvitor.csdw.activities.workorder.jkrh.JiaKeRhWorkOrderDetailActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaKeRhChildWorkOrderAdapter extends BaseAdapter implements CDConstants {

    /**
     * Row data, where each element holds one card's key–value pairs. The constructor keeps the
     * caller's list itself when it is non-null, so clearing it here also empties the caller's
     * list.
     */
    private List<List<KeyValueBean>> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private CallingStateListener mCallingStateListener;
    private Activity mContext;
    String orderType;
    String formNo ;
    private String mainOrderId = "";
    private String mainWorkOrderId = "";

    public CallingStateListener getmCallingStateListener() {
        return mCallingStateListener;
    }

    public void setmCallingStateListener(CallingStateListener mCallingStateListener) {
        this.mCallingStateListener = mCallingStateListener;
    }

    public void setType(String type){
        this.orderType = type;
    }
    public void  setFormNo(String no){
        this.formNo = no;
    }
    /**
     * A null list leaves the empty default in place, so getCount returns 0 instead of failing.
     */
    public JiaKeRhChildWorkOrderAdapter(Activity context, List<List<KeyValueBean>> list) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (list != null) {
            this.mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    private List<MyAdapter> adapters = new ArrayList<>();

    /**
     * Builds the card for position pos. A new view gets its holder stored as the tag, and a
     * recycled view takes that holder back. The card's rows are then rebuilt and the click target
     * is rebound to this position.
     */
    @Override
    @SuppressLint("InflateParams")
    public View getView(final int pos, View convertView, ViewGroup parent) {
        WorkFormItemViewHolder workFormItemViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jiake_rh_child_order_item1, null);
            workFormItemViewHolder = new WorkFormItemViewHolder();
            convertView.setTag(workFormItemViewHolder);
            workFormItemViewHolder.linearLayout = convertView.findViewById(R.id.info_ll);
            workFormItemViewHolder.linear_log = convertView.findViewById(R.id.linear_log);
        } else {
            workFormItemViewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }
        List<KeyValueBean> beanList = mList.get(pos);
        if (beanList != null && !beanList.isEmpty()){
            // Removes rows left by an earlier binding of a recycled view, then adds one child row
            // per bean in list order.
            workFormItemViewHolder.linear_log.removeAllViews();
            for (KeyValueBean bean : beanList){
                View child = mInflater.inflate(R.layout.jiake_rh_display_item,null);
                TextView tvleft =
                        child.findViewById(R.id.tvLeft);
                TextView tvRight = child.findViewById(R.id.tvRight);
                // The taskNo entry is drawn in black at 14.5sp in both columns, while orderState
                // only recolours the value column.
                if (bean.getK().equals("taskNo")){
                    tvleft.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvRight.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvleft.setTextSize(14.5f);
                    tvRight.setTextSize(14.5f);
                }
                if (bean.getK().equals("orderState")) tvRight.setTextColor(mContext.getResources().getColor(R.color.color_1e96f7));
                // The label gets a colon appended, so a bean whose name is Status shows as
                // "Status:" beside its value.
                tvleft.setText(bean.getKn()+":");
                tvRight.setText(bean.getKv());
                workFormItemViewHolder.linear_log.addView(child);
            }
        }

        // Set again on every bind so a recycled card opens the order for its current position,
        // captured as the final pos.
        workFormItemViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }

                // Looks up the order by the card's own index, which relies on orderInfoList lining
                // up with mList. 111 is the request code the host activity gets back.
                JKOrderInfo jkOrderInfo = orderInfoList.get(pos);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(view.getContext(), JiaKeRhWorkOrderDetailActivity.class);

                bundle.putSerializable("OrderInfo", jkOrderInfo);

                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
            }
        });
        return convertView;
    }


    /**
     * Binds one key–value list as rows of name and value text. It reads the outer adapter's
     * mContext, so it can only be created through an adapter instance.
     */
    public class MyAdapter extends BaseAdapter {
        private List<KeyValueBean> mList = new ArrayList<>();
        private LayoutInflater mInflater;

        public MyAdapter(List<KeyValueBean> list) {
            this.mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list != null) {
               mList =  list;
            }
        }

        public List<KeyValueBean> getDatas() {
            return mList;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates the two-column display row only for a new view; a recycled view keeps its
         * holder, and only the texts are reset.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WorkFormItemViewHolder workFormItemViewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.jiake_rh_display_item, null);
                workFormItemViewHolder = new WorkFormItemViewHolder();
                convertView.setTag(workFormItemViewHolder);

                workFormItemViewHolder.tvLeft = convertView
                        .findViewById(R.id.tvLeft);
                workFormItemViewHolder.tvRight = convertView
                        .findViewById(R.id.tvRight);

            } else {
                workFormItemViewHolder = (WorkFormItemViewHolder) convertView.getTag();
            }
            KeyValueBean task = mList.get(position);
            workFormItemViewHolder.tvLeft.setText(task.getKn());
            workFormItemViewHolder.tvRight.setText(task.getKv());
            return convertView;
        }

        private class WorkFormItemViewHolder {
            TextView tvLeft;
            TextView tvRight;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces rather than appends. The rows and the parallel order list both become the given
     * lists, and then the view rebinds.
     */
    public synchronized void addFromFooter(List<List<KeyValueBean>> newData, List<JKOrderInfo> orderInfos) {
        mList = newData;
        orderInfoList = orderInfos;
        notifyDataSetChanged();
    }
    /**
     * Clears only the card rows; orderInfoList keeps its entries until the next addFromFooter.
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Orders handed to the detail screen, indexed the same way as mList.
     */
    List<JKOrderInfo> orderInfoList = new ArrayList<>();

    private class WorkFormItemViewHolder {
        LinearLayout   linearLayout, linear_log;
    }

}
