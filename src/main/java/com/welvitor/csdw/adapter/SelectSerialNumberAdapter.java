/*
 * Shows serial numbers as RecyclerView rows with single selection. Each SerialNumInfo carries its
 * own selected flag, and curSelectIndex remembers which row holds it, so a new tap can clear the
 * old one. A tap toggles the row's flag and rebinds every row through notifyDataSetChanged.
 * setImageVisibility can hide the selection icon, but taps still change the selection.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.SerialNumInfo;

import java.util.List;

public class SelectSerialNumberAdapter extends RecyclerView.Adapter<SelectSerialNumberAdapter.ViewHolder>{

    /**
     * 是否显示选择图标
     */
    private boolean imageVisibility=true;


    private List<SerialNumInfo> datas;
    private Context context;
    /**
     * -1 means no row has been selected by a tap.
     */
    private int curSelectIndex=-1;



    public SelectSerialNumberAdapter(Context context, List<SerialNumInfo> data) {
        this.context=context;
        this.datas = data;
    }

    public Integer getCurSelectIndex() {
        return curSelectIndex;
    }

    /**
     * Sets only the index. No row's selected flag changes and the view is not refreshed.
     */
    public void setCurSelectIndex(int curSelectIndex) {
        this.curSelectIndex = curSelectIndex;
    }

    public void setImageVisibility(boolean imageVisibility){
        this.imageVisibility=imageVisibility;
    }


    public List<SerialNumInfo> getDatas() {
        return datas;
    }

    /**
     * getItemCount calls size on datas, so the list given here or to the constructor must not be
     * null.
     */
    public void setDatas(List<SerialNumInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jiake_choose_serial_num_item, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final SerialNumInfo serialNumInfo = datas.get(position);

        holder.tvRight.setText(serialNumInfo.getSerialNo());
        // The divider is hidden only under the last row. The else branch shows it again on
        // recycled holders.
        if (position == datas.size() -1 ){
            holder.divide_view.setVisibility(View.GONE);
        }else {
            holder.divide_view.setVisibility(View.VISIBLE);
        }
        if (imageVisibility){
            holder.ivChoice.setVisibility(View.VISIBLE);
            if (serialNumInfo.isSelected()){
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jk_selected));
            }else {
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jk_unselect));
            }
        }else {
            holder.ivChoice.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.w("这里是点击每一行item的响应事件", position+"");
                // Worked example: with row 1 selected, tapping row 3 clears row 1's flag, sets
                // curSelectIndex to 3, then flips row 3 to selected. Tapping row 3 again sets the
                // index to -1 and flips row 3 back off.
                if (serialNumInfo.isSelected()){
                    curSelectIndex =-1;
                }else {
                    // The size check skips the clearing step when the list was replaced by a
                    // shorter one after the last selection.
                    if(curSelectIndex !=-1 && curSelectIndex < datas.size()) {
                        SerialNumInfo latestSerialNumInfo = datas.get(curSelectIndex);
                        latestSerialNumInfo.setSelected(false);
                    }
                    curSelectIndex =position;
                }
                // The flag flips after the index update in both branches, so one tap serves to
                // both select and deselect.
                serialNumInfo.setSelected(! serialNumInfo.isSelected());
                notifyDataSetChanged();
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivChoice;
        private  TextView tvLeft;
        private TextView tvRight;
        private View divide_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ivChoice=itemView.findViewById(R.id.ivChoice);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRight = itemView.findViewById(R.id.tvRight);
            divide_view=itemView.findViewById(R.id.divide_view);
        }
    }
}
