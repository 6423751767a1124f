/*
 * Shows addresses as rows with a name, a full name and a check mark, and lets a tap check one row
 * while unchecking the rest. The selection lives in each AddressBean's check flag rather than in
 * the adapter, so callers read the choice back through getDatas. setDatas stores the caller's list
 * itself and redraws.
 */
package com.welvitor.csdw.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressLastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setDatas is called.
     */
    private List<AddressBean> datas = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_level_adapter, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;

            childHolder.address_title_tv.setText(datas.get(position).getName());
            childHolder.address_content_tv.setText(datas.get(position).getFullName());

            // The icon is set from the bean's flag on every bind, so a recycled row never keeps
            // the previous row's mark.
            if (datas.get(position).getIsCheck()) {
                childHolder.ischeck_iv.setImageResource(R.drawable.jk_gou_2x);
            } else {
                childHolder.ischeck_iv.setImageResource(R.drawable.jk_ungoupng);
            }
            childHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first leaves at most one address checked. For example,
                    // tapping row 2 while row 0 was checked leaves only row 2 set.
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setCheck(false);
                    }
                    // getAdapterPosition returns -1 while the row is being removed or a layout
                    // pass is pending. In that case the tap only clears all checks.
                    if (childHolder.getAdapterPosition() != -1) {
                        datas.get(childHolder.getAdapterPosition()).setCheck(true);
                    }
                    // A full refresh is used because the position of the previously checked row
                    // isn't tracked.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        ImageView ischeck_iv;
        TextView address_title_tv;
        TextView address_content_tv;

        ChildHolder(View itemView) {
            super(itemView);
            ischeck_iv = itemView.findViewById(R.id.ischeck_iv);
            address_title_tv = itemView.findViewById(R.id.address_title_tv);
            address_content_tv = itemView.findViewById(R.id.address_content_tv);
        }
    }

    public void setDatas(List<AddressBean> list) {
        // The list is kept by reference, so the caller's later edits show after the next notify.
        this.datas = list;
        notifyDataSetChanged();
    }

    public List<AddressBean> getDatas(){
        return datas;
    }
}
