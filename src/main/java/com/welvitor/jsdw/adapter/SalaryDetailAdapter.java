/*
 * Adapts a list of maps to salary rows. It inflates one row layout and reuses it through a
 * ViewHolder stored as the view's tag.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.jsdw.R;

import java.util.List;
import java.util.Map;

/**
 * 薪酬明细的一组行，每行是一个map："name"为项目，"money"为金额
 */
public class SalaryDetailAdapter extends BaseAdapter {

    private Context myContext;
    private List<Map<String, Object>> list;

    public SalaryDetailAdapter(Context context, List<Map<String, Object>> list) {
        myContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so changes to it show after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and searched for their views. Recycled rows take the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(myContext).inflate(R.layout.adapter_salary_detail, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.salary_item_name);
            holder.money = (TextView) convertView.findViewById(R.id.salary_item_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        holder.name.setText(String.valueOf(map.get("name")));
        holder.money.setText(String.valueOf(map.get("money")));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView money;
    }
}
