/*
 * Shows a RecyclerView list made of one header row at position 0, followed by one detail row for
 * each entry in the internal list. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder chooses what to do from
 * the holder's class. Because the header takes position 0, every detail position is one more than
 * its list index, and getItemCount adds one to make room for the header.
 */
package com.welvitor.csdw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.kdhj.ReplaceMachineDetailBean;

import java.util.ArrayList;
import java.util.List;

public class KDHJReplaceMachineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType returns them and onCreateViewHolder receives them back as
     * viewType.
     */
    private static final int HEADER_TYPE = 0;
    private static final int DETAIL_TYPE = 1;
    /**
     * Backing list of detail entries. The item count is its size plus one, so an empty list still
     * yields a single header row.
     */
    private List<ReplaceMachineDetailBean> datas = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any viewType other than HEADER_TYPE gets the detail layout and a DetailHolder.
        if (viewType == HEADER_TYPE){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kdhj_replace_machine_detail_header, viewGroup, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kdhj_replace_machine_detail_item, viewGroup, false);
            return new DetailHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderHolder){
            initHeader((HeaderHolder) viewHolder);
        } else if (viewHolder instanceof DetailHolder){
            // Detail rows start at adapter position 1, so position 1 reads datas index 0 and
            // position n reads index n - 1.
            final ReplaceMachineDetailBean bean = datas.get(i - 1);
            // A null entry returns early, so the recycled row keeps whatever its previous binding
            // set on it.
            if (bean == null){
                return;
            }

            ((DetailHolder) viewHolder).btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() + 1;//添加头
    }

    private void initHeader(HeaderHolder viewHolder){}

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so exactly one header row is shown whatever the list
        // size.
        if (position == 0){
            return HEADER_TYPE;
        } else {
            return DETAIL_TYPE;
        }
    }

    /**
     * Holds the header's text views, each looked up once when the holder is created rather than on
     * every bind.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder{

        TextView tv_order_code, tv_launch_time, tv_appointment_time, tv_user_num, tv_community_name,
                tv_customer_name, tv_customer_phone, tv_customeraddress;

        public HeaderHolder(View itemView) {
            super(itemView);

            tv_order_code = (TextView) itemView.findViewById(R.id.tv_order_code);
            tv_launch_time = (TextView) itemView.findViewById(R.id.tv_launch_time);
            tv_appointment_time = (TextView) itemView.findViewById(R.id.tv_appointment_time);
            tv_user_num = (TextView) itemView.findViewById(R.id.tv_user_num);
            tv_community_name = (TextView) itemView.findViewById(R.id.tv_community_name);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tv_customer_phone = (TextView) itemView.findViewById(R.id.tv_customer_phone);
            tv_customeraddress = (TextView) itemView.findViewById(R.id.tv_customeraddress);
        }
    }

    /**
     * Holds the views of one detail row, including the button whose click listener
     * onBindViewHolder sets.
     */
    static class DetailHolder extends RecyclerView.ViewHolder{

        TextView tv_title, tv_title_remarks, tv_machine_type, tv_factory_brand,
                tv_machine_model, tv_machine_num;
        Button btn_enter;

        public DetailHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title_remarks = (TextView) itemView.findViewById(R.id.tv_title_remarks);
            btn_enter = (Button) itemView.findViewById(R.id.btn_enter);
            tv_machine_type = (TextView) itemView.findViewById(R.id.tv_machine_type);
            tv_factory_brand = (TextView) itemView.findViewById(R.id.tv_factory_brand);
            tv_machine_model = (TextView) itemView.findViewById(R.id.tv_machine_model);
            tv_machine_num = (TextView) itemView.findViewById(R.id.tv_machine_num);
        }
    }
}
