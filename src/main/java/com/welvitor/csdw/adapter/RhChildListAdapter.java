/*
 * Shows label and value pairs from KeyValueBean items as RecyclerView rows, and each row reports
 * clicks through a CliCkCallBack. Each holder saves its TextViews' original colors and sizes when
 * it is created. Every bind restores them first, then applies the extra styling for taskNo and
 * orderState rows, so that styling does not stay on a recycled row. setDatas swaps the list
 * reference without calling any notify method. wholeDatas is only stored and returned here.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RhChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The position given to the constructor. Every row's click reports this same value, not the
     * row's own index.
     */
    int pos = -1;

    private List<KeyValueBean> datas = new ArrayList<>();

    private Context mContext;

    private CliCkCallBack cliCkCallBack;

    public RhChildListAdapter(Context context,int position) {
        mContext = context;
        this.pos=position;

    }
    public void setCliCkCallBack(CliCkCallBack cliCkCallBack){
        this.cliCkCallBack=cliCkCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TerminalPackageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rh_display_child_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TerminalPackageHolder){
            //加载数据
            KeyValueBean data = datas.get(position);

            TerminalPackageHolder viewHolder = (TerminalPackageHolder) holder;
            // Restoring the saved colors and pixel sizes undoes any styling a recycled holder got
            // from an earlier taskNo or orderState row.
            viewHolder.tvLeft.setTextColor(viewHolder.leftColors);
            viewHolder.tvRight.setTextColor(viewHolder.rightColors);
            viewHolder.tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.leftSize);
            viewHolder.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.rightSize);
            // equals is called on getK(), so the key must not be null. taskNo rows get black text
            // at size 14.5 in the default sp unit, while the restore above works in pixels.
            if (data.getK().equals("taskNo")){
                viewHolder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.tvRight.setTextColor(mContext.getResources().getColor(R.color.black));
                viewHolder.tvLeft.setTextSize(14.5f);
                viewHolder.tvRight.setTextSize(14.5f);

            }
            // An orderState row recolors only its value, not its label.
            if (data.getK().equals("orderState")){
                viewHolder.tvRight.setTextColor(mContext.getResources().getColor(R.color.color_1e96f7));
            }

            // An empty label or value clears the TextView's text.
            if (!StringUtils.isEmpty(data.getKn())) {
                // A non-empty label gets a colon, so "Status" shows as "Status:".
                viewHolder.tvLeft.setText(data.getKn() + ":");
            } else {
                viewHolder.tvLeft.setText("");
            }
            if (!StringUtils.isEmpty(data.getKv())){
                viewHolder.tvRight.setText(data.getKv());
            } else {
                viewHolder.tvRight.setText("");
            }


            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click that comes before a callback is set does nothing.
                    if(cliCkCallBack!=null){
                        cliCkCallBack.clickListener(pos);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the caller's list object itself. The adapter is not refreshed here.
     */
    public void setDatas(List<KeyValueBean> datas) {
        this.datas = datas;
    }

    public List<KeyValueBean> getDatas(){
        return this.datas;
    }

    public void setWholeDatas(List<KeyValueBean> wholeDatas){
        this.wholeDatas=wholeDatas;
    }
    public List<KeyValueBean> getWholeDatas(){
        return this.wholeDatas;
    }
    private List<KeyValueBean> wholeDatas;


    /**
     * The saved colors and sizes are the layout's defaults, taken once before any bind changes
     * them.
     */
    static class TerminalPackageHolder extends RecyclerView.ViewHolder {

        TextView tvLeft;
        TextView tvRight;
        LinearLayout root;
        ColorStateList leftColors;
        ColorStateList rightColors;
        float leftSize;
        float rightSize;


        public TerminalPackageHolder(View itemView) {
            super(itemView);
            tvLeft = itemView.findViewById(R.id.tvLeft);
            tvRight = itemView.findViewById(R.id.tvRight);
            root = itemView.findViewById(R.id.root);
            leftColors = tvLeft.getTextColors();
            rightColors = tvRight.getTextColors();
            leftSize = tvLeft.getTextSize();
            rightSize = tvRight.getTextSize();
        }
    }

    public interface CliCkCallBack{
        void clickListener(int position);

        void clickListener_new(KeyValueBean bean);


    }


}
