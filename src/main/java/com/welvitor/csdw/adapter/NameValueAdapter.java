/*
 * Shows a list of name/value pairs in a RecyclerView, one two-text row per pair. setDatas swaps in
 * the caller's list and refreshes the view, and getDatas hands back that same list object.
 */
package com.welvitor.csdw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.NameValueBean;

import java.util.ArrayList;
import java.util.List;

public class NameValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setDatas is called.
     */
    private List<NameValueBean> datas = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jiake_detail_exl_item_child, viewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only ChildHolder is ever created, so this check always passes.
        if (viewHolder instanceof ChildHolder){
            ChildHolder childHolder = (ChildHolder) viewHolder;

            childHolder.tv_name.setText(datas.get(i).getName());
            childHolder.tv_value.setText(datas.get(i).getValue());
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the caller's list itself, not a copy; it must not be null, since getItemCount calls
     * size on it.
     */
    public void setDatas(List<NameValueBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<NameValueBean> getDatas() {
        return datas;
    }

    static class ChildHolder extends RecyclerView.ViewHolder{

        TextView tv_name, tv_value;

        ChildHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

}
