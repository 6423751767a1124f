/*
 * Backs a drop-down list that shows PopDownBean names as checkboxes, of which at most one can be
 * checked, and reports each user change to a Callback. sparseBooleanArray holds the checked
 * position, and getView redraws each checkbox from it. The checkedChange flag stops those redraws
 * from being taken as user clicks.
 */
package com.welvitor.csdw.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.faultorder.PopDownBean;

import java.util.List;

/**
 * 下拉弹窗单选列表适配器
 *
 */
public class PopWinAdapter extends BaseAdapter {
    /**
     * 内容
     */
    private List<PopDownBean> list;
    /**
     * activity
     */
    private Activity activity;
    /**
     * 点击回调
     */
    private Callback mCallback;

    /**
     * Maps position to checked; it is cleared before each new check, so it holds at most one
     * entry.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    private boolean checkedChange;

    private int temp = -1;

    public PopWinAdapter(Activity activity, List<PopDownBean> list, Callback mCallback){
        this.activity = activity;
        this.list = list;
        this.mCallback = mCallback;
    }

    /**
     * 获取数量
     *
     * @return
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 获取内容
     *
     * @param i 索引值
     * @return
     */
    @Override
    public PopDownBean getItem(int i) {
        return list.get(i);
    }

    /**
     * 获取id
     * @param i 索引值
     * @return
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.item_pop_down, null);
            holder = new ViewHolder();
            holder.cb_item = view.findViewById(R.id.cb_item);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        PopDownBean popDownBean = getItem(i);
        holder.cb_item.setText(popDownBean.getName());
        // The view id is set to the position so the listener can read which row changed through
        // getId.
        holder.cb_item.setId(i);

        final ViewHolder finalHolder = holder;
        holder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips events raised by the setChecked call below while a row is being rebound.
                if(checkedChange)
                    return;
                temp = compoundButton.getId();
                finalHolder.cb_item.setSelected(b);
                // Checking a row clears any earlier choice and redraws the list, so the old
                // checkbox is unchecked without a callback; unchecking only removes this position.
                // Example: row 1 is checked and the user checks row 3, so the array becomes {3:
                // true} and row 1 redraws unchecked.
                if(b){
                    //保证同时只能是同时一项被点击
                    sparseBooleanArray.clear();
                    sparseBooleanArray.put(temp, true);
                    notifyDataSetChanged();
                }else{
                    sparseBooleanArray.delete(temp);
                }

                // The callback gets true while a row stays checked, together with the bean for
                // this row.
                if(!checkedChange && mCallback != null)
                    mCallback.onClick(sparseBooleanArray.size() > 0, getItem(i));
            }
        });

        // The flag is raised around setChecked because the listener set just above would otherwise
        // fire for the restored state.
        checkedChange = true;
        holder.cb_item.setChecked(sparseBooleanArray.get(i));
        checkedChange = false;

        return view;
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {

        /**
         * checkBox
         */
        CheckBox cb_item;
    }

    public interface Callback{
        /**
         * item 点击回调
         *  @param isSelect 是否选中状态
         * @param popDownBean
         */
        void onClick(boolean isSelect, PopDownBean popDownBean);

    }
}
