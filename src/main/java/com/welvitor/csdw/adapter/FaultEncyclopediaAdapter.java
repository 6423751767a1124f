/*
 * Lists FaultPretreatmentBean entries, inflating one item_encyclopedia row per position and
 * caching its thirteen text views in a ViewHolder. The list is held by reference, so changes the
 * caller makes to it are seen after notifyDataSetChanged.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.FaultPretreatmentBean;

import java.util.List;

public class FaultEncyclopediaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, because getCount and getItem read it directly.
     */
    private List<FaultPretreatmentBean> dataList;

    public FaultEncyclopediaAdapter(Context context, List<FaultPretreatmentBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public FaultPretreatmentBean getItem(int position) {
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
        // The holder is built once per inflated row and stored in its tag. A recycled convertView
        // hands the holder back without any findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_encyclopedia, null);
            holder = new ViewHolder();
            holder.tv_encyclopedia = (TextView) convertView.findViewById(R.id.tv_encyclopedia);
            holder.tv_warn_flow_id = (TextView) convertView.findViewById(R.id.tv_warn_flow_id);
            holder.tv_warn_prof = (TextView) convertView.findViewById(R.id.tv_warn_prof);
            holder.tv_equip_fact = (TextView) convertView.findViewById(R.id.tv_equip_fact);
            holder.tv_equip_type = (TextView) convertView.findViewById(R.id.tv_equip_type);
            holder.tv_warn_name = (TextView) convertView.findViewById(R.id.tv_warn_name);
            holder.tv_name_zh = (TextView) convertView.findViewById(R.id.tv_name_zh);
            holder.tv_warn_level = (TextView) convertView.findViewById(R.id.tv_warn_level);
            holder.tv_warn_explain = (TextView) convertView.findViewById(R.id.tv_warn_explain);
            holder.tv_impact = (TextView) convertView.findViewById(R.id.tv_impact);
            holder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
            holder.tv_advice = (TextView) convertView.findViewById(R.id.tv_advice);
            holder.tv_doc = (TextView) convertView.findViewById(R.id.tv_doc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Holds the thirteen TextViews of item_encyclopedia, so rebinding a recycled row needs no view
     * lookups.
     */
    private class ViewHolder {
        TextView tv_encyclopedia;
        TextView tv_warn_flow_id;
        TextView tv_warn_prof;
        TextView tv_equip_fact;
        TextView tv_equip_type;
        TextView tv_warn_name;
        TextView tv_name_zh;
        TextView tv_warn_level;
        TextView tv_warn_explain;
        TextView tv_impact;
        TextView tv_other;
        TextView tv_advice;
        TextView tv_doc;
    }
}
