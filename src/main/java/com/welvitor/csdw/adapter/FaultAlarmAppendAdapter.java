/*
 * Lists alarms appended to a fault order, one FaultAlarmAppendBean per row, writing its order id,
 * flow id, alarm flow id, title, occurrence time and alarm DN into six text views. The adapter
 * keeps the list it is given without copying it, so changes the caller makes to that list appear
 * after notifyDataSetChanged.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.FaultAlarmAppendBean;

import java.util.List;

public class FaultAlarmAppendAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size on it.
     */
    private List<FaultAlarmAppendBean> dataList;

    public FaultAlarmAppendAdapter(Context context, List<FaultAlarmAppendBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public FaultAlarmAppendBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in the tag, so inflating and findViewById
        // happen only for new rows. Every bind then overwrites all six texts, so no old values
        // remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_append, null);
            holder = new ViewHolder();
            holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.tv_flow_id = (TextView) convertView.findViewById(R.id.tv_flow_id);
            holder.tv_warn_flow_id = (TextView) convertView.findViewById(R.id.tv_warn_flow_id);
            holder.tv_alarm_title = (TextView) convertView.findViewById(R.id.tv_alarm_title);
            holder.tv_warn_happen_time = (TextView) convertView.findViewById(R.id.tv_warn_happen_time);
            holder.tv_alarm_dn = (TextView) convertView.findViewById(R.id.tv_alarm_dn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaultAlarmAppendBean item = getItem(position);
        holder.tv_order_id.setText(item.getOrderId());
        holder.tv_flow_id.setText(item.getFlowId());
        holder.tv_warn_flow_id.setText(item.getWarnflowId());
        holder.tv_alarm_title.setText(item.getAlarmtitle());
        holder.tv_warn_happen_time.setText(item.getWarnHappenTime());
        holder.tv_alarm_dn.setText(item.getAlarmDn());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_order_id;
        TextView tv_flow_id;
        TextView tv_warn_flow_id;
        TextView tv_alarm_title;
        TextView tv_warn_happen_time;
        TextView tv_alarm_dn;
    }
}
