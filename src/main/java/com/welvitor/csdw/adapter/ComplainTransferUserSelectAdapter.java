/*
 * Lists transfer candidates by party name with a choice icon. Tapping a row selects it and
 * unselects the previously tapped row, and tapping the selected row again clears it. The selection
 * is kept in two places: each bean's selected flag, which drives the icon, and curSelectIndex,
 * which the click handler uses to find the previous pick and which callers read through
 * getCurSelectIndex. Rows arrive in batches through addFromFooter and are wiped by removeAllItems,
 * which also resets the index.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.ComplainTransferUserBean;

import java.util.ArrayList;
import java.util.List;

public class ComplainTransferUserSelectAdapter extends BaseAdapter {

    private List<ComplainTransferUserBean> datas = new ArrayList<>();
    private Activity mContext;
    private boolean imageVisibility = true;
    private LayoutInflater mInflater;
    /**
     * -1 means nothing is selected. Otherwise it holds the position of the row last selected by a
     * tap.
     */
    private int curSelectIndex = -1;

    public ComplainTransferUserSelectAdapter(Activity activity) {
        this.mContext = activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ComplainTransferUserBean> getDatas() {
        return datas;
    }

    public Integer getCurSelectIndex() {
        return curSelectIndex;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jiake_choose_serial_num_item, null);
        }

        ItemViewHolder holder;
        // Checking the tag covers views whose tag is missing or of another class. For those a new
        // holder is built instead of failing the cast.
        if (convertView.getTag() == null || !(convertView.getTag() instanceof ItemViewHolder)) {

            holder = new ItemViewHolder();
            holder.ivChoice = convertView.findViewById(R.id.ivChoice);
            holder.tvLeft = convertView.findViewById(R.id.tvLeft);
            holder.tvRight = convertView.findViewById(R.id.tvRight);
            holder.divide_view = convertView.findViewById(R.id.divide_view);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final ComplainTransferUserBean userInfo = datas.get(position);
        holder.tvRight.setText(userInfo.getPartyName());
        holder.tvLeft.setText("人员名称:");

        // The last row hides its divider. For example, with 3 items position 2 shows none, while
        // positions 0 and 1 show one.
        if (position == datas.size() - 1) {
            holder.divide_view.setVisibility(View.GONE);
        } else {
            holder.divide_view.setVisibility(View.VISIBLE);
        }
        if (imageVisibility) {
            holder.ivChoice.setVisibility(View.VISIBLE);
            if (userInfo.isSelected()) {
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.jk_selected));
            } else {
                holder.ivChoice.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.jk_unselect));
            }
        } else {
            holder.ivChoice.setVisibility(View.GONE);
        }

        // A fresh listener is attached on each bind and captures this row's bean and position, so
        // a recycled view acts on the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.isSelected()) {
                    curSelectIndex = -1;
                } else {
                    // The size check skips clearing when the old index points past the current
                    // list, for example after a shorter list has replaced it.
                    if (curSelectIndex != -1 && curSelectIndex < datas.size()) {
                        datas.get(curSelectIndex).setSelected(false);
                    }
                    curSelectIndex = position;
                }
                // The flag is toggled after the index is updated. For example, with row 1
                // selected, tapping row 3 unselects row 1, sets the index to 3 and marks row 3.
                userInfo.setSelected(!userInfo.isSelected());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public synchronized void addFromFooter(List<ComplainTransferUserBean> serialList) {
        // Appends after the existing rows and leaves curSelectIndex and the selected flags as they
        // are.
        datas.addAll(serialList);
        notifyDataSetChanged();
    }

    public synchronized void removeAllItems() {
        datas.clear();
        // The index is reset along with the list, because an old position would point past the new
        // data or at a different user.
        curSelectIndex = -1;
        notifyDataSetChanged();
    }

    static class ItemViewHolder {
        TextView tvLeft;
        TextView tvRight;
        ImageView ivChoice;
        View divide_view;
    }
}
