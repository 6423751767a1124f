package com.welvitor.csdw.util.tabprint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @描述: 列表适配器，每行由 convert 填写
 */
public abstract class BluetoothCommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    protected int layoutId;

    public BluetoothCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BluetoothViewHolder holder = BluetoothViewHolder.get(convertView, parent, layoutId, position);
        holder.setPosition(position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(BluetoothViewHolder helper, T item);
}
