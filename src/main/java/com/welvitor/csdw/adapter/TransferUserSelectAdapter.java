/*
 * Shows transfer users as a single-choice list, each row labelled 人员名称: with the party name and a
 * tick icon. A tap toggles that row, and selecting a row first clears the item recorded in
 * curSelectIndex. Every change calls notifyDataSetChanged, so the icons are redrawn from each
 * item's selected flag. Items are appended with addFromFooter and cleared with removeAllItems,
 * which also resets the selection.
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
import com.welvitor.csdw.entity.jiake.TransferUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择用户信息的Adapter（单选）
 */
public class TransferUserSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity mContext;
    private List<TransferUserInfo> datas = new ArrayList<>();
    /**
     * Stays true in this adapter, so the choice icon is shown on every row.
     */
    private boolean imageVisibility = true;
    /**
     * Index of the selected item, or -1 when there is none; it tracks only selections made by
     * tapping rows.
     */
    private int curSelectIndex = -1;

    public TransferUserSelectAdapter(Activity context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TransferUserInfo> getDatas() {
        return datas;
    }

    /**
     * Boxed, but never null; -1 means nothing is selected.
     */
    public Integer getCurSelectIndex() {
        return curSelectIndex;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ItemViewHolder {
        ImageView ivChoice;
        TextView tvLeft;//左侧文字
        TextView tvRight;//右侧文字
        View divide_view;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent, so the row root's XML layout_ params are not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jiake_choose_serial_num_item, null);
        }
        ItemViewHolder itemViewHolder;
        // A holder is built when the view has no tag or a tag of another type, so cached lookups
        // are reused only for views this adapter set up.
        if (view.getTag() == null || !(view.getTag() instanceof ItemViewHolder)) {
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.ivChoice = view.findViewById(R.id.ivChoice);
            itemViewHolder.tvLeft = view.findViewById(R.id.tvLeft);
            itemViewHolder.tvRight = view.findViewById(R.id.tvRight);
            itemViewHolder.divide_view = view.findViewById(R.id.divide_view);
            view.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        final TransferUserInfo userInfo = datas.get(position);

        itemViewHolder.tvRight.setText(userInfo.getPartyName());
        itemViewHolder.tvLeft.setText("人员名称:");

        // Hides the divider under the last row only.
        if (position == datas.size() - 1) {
            itemViewHolder.divide_view.setVisibility(View.GONE);
        } else {
            itemViewHolder.divide_view.setVisibility(View.VISIBLE);
        }

        if (imageVisibility) {
            itemViewHolder.ivChoice.setVisibility(View.VISIBLE);
            if (userInfo.isSelected()) {
                itemViewHolder.ivChoice.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.jk_selected));
            } else {
                itemViewHolder.ivChoice.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.jk_unselect));
            }
        } else {
            itemViewHolder.ivChoice.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with item 2 selected, tapping item 4 clears item 2, sets the index to 4
                // and marks item 4; tapping item 4 again sets the index to -1 and unmarks it.
                if (userInfo.isSelected()) {
                    curSelectIndex = -1;
                } else {
                    // The bounds check keeps a stale index from throwing after the list has
                    // shrunk.
                    if (curSelectIndex != -1 && curSelectIndex < datas.size()) {
                        datas.get(curSelectIndex).setSelected(false);
                    }
                    curSelectIndex = position;
                }
                // The flag is flipped after the index update, because that update reads the old
                // flag.
                userInfo.setSelected(!userInfo.isSelected());
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 添加项目
     */
    public synchronized void addFromFooter(List<TransferUserInfo> baseListItems) {
        // Appending leaves the existing positions unchanged, so curSelectIndex stays valid.
        datas.addAll(baseListItems);
        notifyDataSetChanged();
    }

    /**
     * 清空所有数据
     */
    public synchronized void removeAllItems() {
        // The index is reset together with the data so it cannot point to a missing item.
        datas.clear();
        curSelectIndex = -1;
        notifyDataSetChanged();
    }
}
