/*
 * Renders an order-tracking timeline in which each OrderTrackBean becomes one row with its date,
 * step name, handling party, state and comments, beside a circle marker and a connecting line. The
 * first row gets a larger circle and its line starts below that circle; later rows use a smaller
 * circle and drop that rule. Data arrives through setDatas, and the list starts empty so
 * getItemCount works before any data is set.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bin.david.form.utils.DensityUtils;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.OrderTrackBean;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderTrackBean> datas=new ArrayList<>();

    /**
     * Taken from the parent on the first onCreateViewHolder, since no constructor sets it;
     * onBindViewHolder needs it for dp-to-pixel conversion.
     */
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null){
            context = parent.getContext();
        }
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_track, parent, false);

        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChildHolder){
            ChildHolder childHolder = (ChildHolder) holder;
            final OrderTrackBean data = datas.get(position);

            childHolder.tv_date.setText(data.getStateDate());
            childHolder.tv_link.setText(data.getTacheName());
            childHolder.tv_handle_user.setText(data.getPartyName());
            childHolder.tv_state.setText(data.getWorkOrderStateName());
            childHolder.tv_remark.setText(data.getComments());

            // The layout params are changed in place and then set back so the views lay out again;
            // both branches set every changed property because holders move between position 0 and
            // later positions.
            RelativeLayout.LayoutParams circleLayoutParams = (RelativeLayout.LayoutParams) childHolder.iv_circle.getLayoutParams();
            RelativeLayout.LayoutParams v_lineLayoutParams = (RelativeLayout.LayoutParams)childHolder.v_line.getLayoutParams();
            if(position == 0){
                circleLayoutParams.height = DensityUtils.dp2px(context, 20);
                circleLayoutParams.width = DensityUtils.dp2px(context, 20);

                // At position 0 the line begins under the 20dp circle; other rows remove that
                // rule, so a holder recycled from position 0 does not keep it.
                v_lineLayoutParams.addRule(RelativeLayout.BELOW, R.id.iv_circle);
            }else{
                circleLayoutParams.height = DensityUtils.dp2px(context, 15);
                circleLayoutParams.width = DensityUtils.dp2px(context, 15);

                v_lineLayoutParams.removeRule(RelativeLayout.BELOW);
            }
            childHolder.iv_circle.setLayoutParams(circleLayoutParams);
            childHolder.v_line.setLayoutParams(v_lineLayoutParams);
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder{
        TextView tv_link;
        TextView tv_handle_user;
        View v_line;
        TextView tv_date;
        TextView tv_state;
        TextView tv_remark;
        ImageView iv_circle;

        public ChildHolder(View itemView) {
            super(itemView);

            tv_link=itemView.findViewById(R.id.tv_link);
            tv_handle_user=itemView.findViewById(R.id.tv_handle_user);
            v_line=itemView.findViewById(R.id.v_line);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_state=itemView.findViewById(R.id.tv_state);
            tv_remark=itemView.findViewById(R.id.tv_remark);
            iv_circle = itemView.findViewById(R.id.iv_circle);

        }
    }


    /**
     * Replaces the list without notifying the RecyclerView, so rows update only when a notify call
     * follows.
     */
    public void setDatas(List<OrderTrackBean> datas){
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
