/*
 * Shows serial-number entries as RecyclerView rows, each with its CMEI text, a divider and an
 * optional choice icon, and lets the user pick at most one row by tapping it. Selection is kept in
 * two places that the click handler keeps in step: the selected flag on each NewSerialNumInfo, and
 * curSelectIndex, which holds the chosen row's position or -1 for none. After each tap every row
 * is redrawn with notifyDataSetChanged, which reloads the icons from the flags.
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
import com.welvitor.csdw.activities.workorder.zwgd.Entity.NewSerialNumInfo;

import java.util.List;

public class NewSelectSerialNumberAdapter extends RecyclerView.Adapter<NewSelectSerialNumberAdapter.ViewHolder> {

    private Context context;
    private List<NewSerialNumInfo> datas; //所有数据源
    private boolean imageVisibility = true;

    /**
     * Position of the selected row, or -1 when nothing is selected; setCurSelectIndex changes only
     * this value and leaves the items' selected flags untouched.
     */
    private int curSelectIndex = -1;

    public Integer getCurSelectIndex(){
        return  curSelectIndex;
    }

    public void setCurSelectIndex(int index){
        this.curSelectIndex = index;
    }

    public void setImageVisibility(boolean imageVisibility) {this.imageVisibility = imageVisibility;}

    public List<NewSerialNumInfo> getDatas(){
        return datas;
    }

    /**
     * Swaps in a new list and redraws all rows; curSelectIndex is not reset here.
     */
    public void setDatas(List<NewSerialNumInfo> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    public NewSelectSerialNumberAdapter(Context context, List<NewSerialNumInfo> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.jiake_choose_serial_num_item, parent, false);

        return new NewSelectSerialNumberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NewSerialNumInfo serialNumInfo = datas.get(position);
        holder.tvRight.setText(serialNumInfo.getCmei());
        // The last row hides its divider and every other row shows it; both branches set
        // visibility because holders are recycled.
        if(position == datas.size() - 1){
            holder.divide_view.setVisibility(View.GONE);
        }else {
            holder.divide_view.setVisibility(View.VISIBLE);
        }

        // With the icon turned off, rows still toggle their selection on tap but show no icon.
        if(imageVisibility){
            holder.ivChoice.setVisibility(View.VISIBLE);

            if(serialNumInfo.isSelected()){
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_selected));

            } else{
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jk_unselect));
            }
        }else{
            holder.ivChoice.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.w("这里是点击每一行item的响应事件", position + "");
                // Tapping the chosen row clears the index; tapping another row first unselects the
                // previous one, if the index is still inside the list, so at most one flag stays
                // set. Example: row 2 is selected and row 5 is tapped, so row 2's flag becomes
                // false, the index becomes 5, and the flip below sets row 5 to true.
                if(serialNumInfo.isSelected()){
                    curSelectIndex = -1;
                }else{
                    if(curSelectIndex != -1 && curSelectIndex < datas.size()){
                        datas.get(curSelectIndex).setSelected(false);
                    }
                    curSelectIndex = position;
                }
                // The flip runs after the index logic, because that logic reads the old flag.
                serialNumInfo.setSelected(!serialNumInfo.isSelected());
                notifyDataSetChanged();
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivChoice;
        private TextView tvLeft, tvRight;

        private View divide_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ivChoice = itemView.findViewById(R.id.ivChoice);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRight = itemView.findViewById(R.id.tvRight);
            divide_view = itemView.findViewById(R.id.divide_view);
        }
    }

}
