/*
 * Shows candidate users for transferring a complaint and single-selects rows by tapping. Selection
 * is kept in two places: each bean's selected flag, which getView shows as the check icon, and
 * curSelectIndex, which lets a new tap clear the previous bean's flag. The caller reads the choice
 * through getCurSelectIndex. addFromFooter appends rows, and removeAllItems clears both the list
 * and the selection.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.ComplainTransferUserBean;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.List;

public class JKComplainTransferAdapter extends BaseAdapter implements CDConstants {

    private Activity mContext;
	private LayoutInflater mInflater;
	private List<ComplainTransferUserBean> mList = new ArrayList<>();//转单列表
	/**
	 * Position of the selected row, or -1 when none. The click handler and removeAllItems change it.
	 */
	private int curSelectIndex = -1;
	/**
	 * A null list leaves the empty default in place. A non-null list is kept by reference, so
	 * addFromFooter and removeAllItems also change the caller's list.
	 */
	public JKComplainTransferAdapter(Activity mContext, List<ComplainTransferUserBean> mList) {
		super();
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mList != null) {
			this.mList = mList;
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public ComplainTransferUserBean getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_transfer_jk_complain, null);

            holder = new ViewHolder();
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.iv_choice = (ImageView) convertView.findViewById(R.id.iv_choice);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Captured so the click handler records this row's position as the selection.
        final int index = i;
		final ComplainTransferUserBean bean = getItem(i);
        holder.tv_group_name.setText(bean.getPartyName());
        holder.iv_choice.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);//判断是否选中
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// single selection: clicking another item deselects the previous one
				if (bean.isSelected()) {
					curSelectIndex = -1;
				} else {
					// The bounds check skips an index that no longer fits the list, for example
					// after the list shrank.
					if (curSelectIndex != -1 && curSelectIndex < getCount()) {
						mList.get(curSelectIndex).setSelected(false);
					}
					curSelectIndex = index;
				}
				bean.setSelected(!bean.isSelected());

				// Redraws every row so that both the old and the new check icons update.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 添加数据并更新
	 * @param orderStatistics 页面数据
	 */
	public synchronized void addFromFooter(List<ComplainTransferUserBean> orderStatistics) {
		mList.addAll(orderStatistics);
		notifyDataSetChanged();
	}

	/**
	 * 移除并更新列表
	 */
	public synchronized void removeAllItems() {
		mList.clear();
		curSelectIndex = -1;
		notifyDataSetChanged();
	}

	private class ViewHolder {
        TextView tv_group_name;
        ImageView iv_choice;
	}

	/**
	 * Returns -1 when nothing is selected, so check the value before passing it to getItem.
	 */
	public int getCurSelectIndex() {
		return curSelectIndex;
    }
}
