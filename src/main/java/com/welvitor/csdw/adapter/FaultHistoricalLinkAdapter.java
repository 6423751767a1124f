/*
 * Lists the processing steps of a fault order, one FaultOrderOperBean per row, showing the step
 * name, start time, end time, step state name and completion way. The list is held by reference
 * and must not be null, since getCount reads its size.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.FaultOrderOperBean;

import java.util.List;

public class FaultHistoricalLinkAdapter extends BaseAdapter {
    private Context context;
    private List<FaultOrderOperBean> operList;

    public FaultHistoricalLinkAdapter(Context context, List<FaultOrderOperBean> operList) {
        this.context = context;
        this.operList = operList;
    }

    @Override
    public int getCount() {
        return operList.size();
    }

    @Override
    public FaultOrderOperBean getItem(int position) {
        return operList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled. Each bind rewrites all five texts, so a
        // reused row keeps nothing from its last item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_link, null);
            holder = new ViewHolder();
            holder.tv_link = (TextView) convertView.findViewById(R.id.tv_link);
            holder.tv_accept_time = (TextView) convertView.findViewById(R.id.tv_accept_time);
            holder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_finish_type = (TextView) convertView.findViewById(R.id.tv_finish_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaultOrderOperBean item = getItem(position);
        holder.tv_link.setText(item.getLinkName());
        // The step's start and end times go into the accept-time and finish-time views.
        holder.tv_accept_time.setText(item.getStartTime());
        holder.tv_finish_time.setText(item.getEndTime());
        holder.tv_status.setText(item.getWorkOrderStateName());
        holder.tv_finish_type.setText(item.getCompleteWay());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_link;
        TextView tv_accept_time;
        TextView tv_finish_time;
        TextView tv_status;
        TextView tv_finish_type;
    }
}
