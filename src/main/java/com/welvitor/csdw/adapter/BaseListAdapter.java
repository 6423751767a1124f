/*
 * Backs a ListView or GridView with one list of items and one row layout. Subclasses fill a row in
 * convert; getView gets a holder through BaseViewHolder.get, passing the recycled view and
 * position, then calls convert with that position's item. Every method that changes the list calls
 * notifyDataSetChanged so the attached view redraws.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：子类只需实现 convert，每一项的视图由 BaseViewHolder 缓存。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Never null, because the constructor and setData both fall back to a new empty list.
     */
    protected List<T> list;
    protected int layoutId;

    public BaseListAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.list = new ArrayList<>();
    }

    public abstract void convert(BaseViewHolder holder, T t);

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> list) {
        // The given list is stored as is, not copied, so later add, addData and clear change the
        // caller's list too, and they throw if that list cannot be modified.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据并刷新
     */
    public void addData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        // Runs even when data is null, so the view still refreshes.
        notifyDataSetChanged();
    }

    /**
     * 追加一项并刷新
     */
    public void add(T t) {
        list.add(t);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getModels() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
