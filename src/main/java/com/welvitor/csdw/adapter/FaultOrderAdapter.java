/*
 * Lists fault work orders, where each FaultOrderBean gives a title and a set of label/value rows.
 * getView builds the title from the order code and an urgency label made by getUrgeStr. It then
 * sorts the rows and splits the shown ones between a status strip and a content area.
 * addFromFooter and removeAllItems change the held list, which may be the caller's own, and
 * refresh the view.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.FaultOrderBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderRowBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaultOrderAdapter extends BaseAdapter {

    /**
     * Used only when the constructor is given null. Otherwise the caller's list replaces it.
     */
    private List<FaultOrderBean> mList = new ArrayList<FaultOrderBean>();
    private Activity activity;

    public FaultOrderAdapter(Activity context, List<FaultOrderBean> list) {
        this.activity = context;
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FaultOrderBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_fault_workorder_query_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.ll_item_content = (LinearLayout) convertView
                    .findViewById(R.id.ll_item_content);
            viewHolder.ll_item_status = (LinearLayout) convertView
                    .findViewById(R.id.ll_item_status);
            viewHolder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Formats the fault_order_item_title string with the order code and the urgency label. For
        // example, urgency code "2" gives 紧急.
        viewHolder.tv_task_name.setText(activity.getString(R.string.fault_order_item_title, getItem(position).getOrderCode(),
                getUrgeStr(getItem(position).getUrgencyDegree())));
        // Both containers are emptied before rows are added back, since a recycled row still holds
        // the previous order's rows.
        viewHolder.ll_item_content.removeAllViews();
        viewHolder.ll_item_status.removeAllViews();

        List<FaultOrderRowBean> rows = getItem(position).getRows();
        // Sorts the order's own row list in place by FaultOrderRowBean's natural order.
        Collections.sort(rows);
        for (FaultOrderRowBean row : rows) {
            if (!row.isShow()) {
                continue;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.item_fault_order_list_item, null);
            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            String key = row.getKey();
            tv_label.setText(key);
            tv_value.setText(row.getValue());

            // Each row view is inflated fresh, so the red colour given to the time-limit value
            // never carries over to another label.
            if ("处理时限".equals(key)) {
                tv_value.setTextColor(activity.getResources().getColor(R.color.color_FE5E5E));
            }

            // The link-state and order-state rows go to the status strip. All other shown rows go
            // to the content area, in sorted order.
            if ("环节状态".equals(key) || "工单状态".equals(key)) {
                viewHolder.ll_item_status.addView(view);
            } else {
                viewHolder.ll_item_content.addView(view);
            }
        }
        return convertView;
    }

    /**
     * Maps the urgency code to its label. "2" gives 紧急 and "3" gives 严重. "1", null, empty or any
     * other code, such as "4", gives 一般.
     */
    private String getUrgeStr(String urgeCode) {
        String str = "";
        if (TextUtils.isEmpty(urgeCode)) {
            urgeCode = "1";
        }
        switch (urgeCode) {
            case "2":
                str = "紧急";
                break;
            case "3":
                str = "严重";
                break;
            case "1":
            default:
                str = "一般";
                break;
        }
        return str;
    }

    /**
     * 加入更多
     *
     * @param list
     */
    public synchronized void addFromFooter(List<FaultOrderBean> list) {
        // Appends a loaded page to the held list and redraws.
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

    private class ViewHolder {
        LinearLayout ll_item_content;
        LinearLayout ll_item_status;
        TextView tv_task_name;
    }
}
