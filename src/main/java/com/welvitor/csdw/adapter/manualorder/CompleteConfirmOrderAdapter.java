/*
 * Binds ManualOrderEntity records to list rows, filling nine text fields per row: order code,
 * title, state name, three complaint class levels, exch name, acc nbr and create date. setData
 * swaps in the list and triggers a redraw; a null list gives a count of zero, so getView is not
 * asked for any row. Row views are reused, and their TextView lookups are cached once in a
 * ViewHolder stored as the row's tag.
 */
package com.welvitor.csdw.adapter.manualorder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.manualorder.ManualOrderEntity;

import java.util.ArrayList;

/**
 * <p>功能描述<br></p>
 * <p>完成确认适配器<br></p>
 */
public class CompleteConfirmOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ManualOrderEntity> mList;

    public CompleteConfirmOrderAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public void setData(ArrayList<ManualOrderEntity> list){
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
        // Ids are positions, so an item's id changes when the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reusing convertView and its tagged holder avoids inflating the layout and running nine
        // findViewById calls for every row bound.
        if (convertView != null){
            holder = (ViewHolder)convertView.getTag();
        }else {
            convertView = mInflater.inflate(R.layout.adapter_complete_confirm_order,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Every field is set on each bind, so a recycled row keeps none of the text of the order
        // it showed before.
        ManualOrderEntity entity = mList.get(position);
        holder.tvOrderNumber.setText(entity.getOrderCode());
        holder.tvOrderTitle.setText(entity.getOrderTitie());
        holder.tvOrderState.setText(entity.getTacheStateName());
        holder.tvOrderReasonOne.setText(entity.getComplainClassOne());
        holder.tvOrderReasonTwo.setText(entity.getComplainClassTwo());
        holder.tvOrderReasonThree.setText(entity.getComplainClassThree());
        holder.tvOrderCellName.setText(entity.getExchName());
        holder.tvOrderAccNbr.setText(entity.getAccNbr());
        holder.tvOrderCreateDate.setText(entity.getCreateDate());
        return convertView;
    }

    class ViewHolder {
        /**
         * One cached reference per text field of the row layout, filled once when the row is
         * inflated.
         */
        TextView tvOrderNumber;
        TextView tvOrderTitle;
        TextView tvOrderState;
        TextView tvOrderReasonOne;
        TextView tvOrderReasonTwo;
        TextView tvOrderReasonThree;
        TextView tvOrderCellName;
        TextView tvOrderAccNbr;
        TextView tvOrderCreateDate;

        ViewHolder(@NonNull View view){
            tvOrderNumber = view.findViewById(R.id.tv_order_number);
            tvOrderTitle = view.findViewById(R.id.tv_order_title);
            tvOrderState = view.findViewById(R.id.tv_order_state);
            tvOrderReasonOne = view.findViewById(R.id.tv_order_reason_one);
            tvOrderReasonTwo = view.findViewById(R.id.tv_order_reason_two);
            tvOrderReasonThree = view.findViewById(R.id.tv_order_reason_three);
            tvOrderCellName = view.findViewById(R.id.tv_order_cell_name);
            tvOrderAccNbr = view.findViewById(R.id.tv_order_acc_nbr);
            tvOrderCreateDate = view.findViewById(R.id.tv_order_create_date);
        }
    }
}
