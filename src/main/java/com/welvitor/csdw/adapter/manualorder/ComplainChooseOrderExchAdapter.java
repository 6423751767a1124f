/*
 * Backs a list of ManualOrderExch rows, each showing the exch name beside a chosen or not-chosen
 * icon. setData installs the list and asks the attached view to redraw; while the list is null
 * getCount returns zero, so no row is bound. Row views are reused, with their child lookups cached
 * in a ViewHolder held in the view's tag.
 */
package com.welvitor.csdw.adapter.manualorder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.manualorder.ManualOrderExch;

import java.util.ArrayList;

/**
 * <p>功能描述<br></p>
 * <p>选取小区适配器<br></p>
 */
public class ComplainChooseOrderExchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ManualOrderExch> mList;

    public ComplainChooseOrderExchAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    /**
     * Stores the caller's list reference, so edits made to it later show after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<ManualOrderExch> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList==null? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList==null? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row already holds its ViewHolder as its tag; only a freshly inflated row pays
        // for the findViewById calls.
        if (convertView != null){
            holder = (ViewHolder)convertView.getTag();
        }else {
            convertView = mInflater.inflate(R.layout.adapter_complain_choose_order_exch,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ManualOrderExch entity = mList.get(position);
        holder.tvName.setText(entity.getExchName());
        // The icon is set in both branches because a reused row may still show the choice of the
        // exch it displayed before.
        if (entity.isChoose()){
            holder.ivChoose.setBackgroundResource(R.drawable.icon_complain_choose);
        }else {
            holder.ivChoose.setBackgroundResource(R.drawable.icon_complain_not_choose);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivChoose;

        ViewHolder(@NonNull View view){
            tvName = view.findViewById(R.id.tv_name);
            ivChoose = view.findViewById(R.id.iv_choose);
        }
    }
}
