/*
 * Holds one inflated list row and caches its child views by id, so repeated lookups skip
 * findViewById. The static get either inflates a new row and tags the row view with its holder, or
 * takes the holder back from a recycled row's tag. Callers then chain the setters; each one
 * fetches a child through getView and returns this. getConvertView hands the row view back to the
 * list.
 */
package com.welvitor.csdw.util.tabprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @描述: <p>ViewHelper</p>
 */
public class BluetoothViewHolder {


    private int position;
    /**
     * Maps each view id to its child view; getView fills it as ids are first requested.
     */
    private final SparseArray<View> views;
    private View convertView;
    private Context context;

    public BluetoothViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.views = new SparseArray<View>();
        // The row is inflated with the parent for its layout params but is not attached, as
        // adapter rows must be. setTag links the row to this holder so that get can recover it
        // later.
        convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 获取一个 BluetoothViewHolder 实例对象
     *
     * @param convertView
     * @param parent      ListView
     * @param layoutId    layoutId
     * @param position    当前的索引
     */


    public static BluetoothViewHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
        // The recycled row's tag is cast back to BluetoothViewHolder, so the row must have been
        // built by this class. layoutId and position are ignored on this path.
        if (null == convertView) {
            return new BluetoothViewHolder(parent.getContext(), parent, layoutId, position);
        }
        BluetoothViewHolder holder = (BluetoothViewHolder) convertView.getTag();
        return holder;
    }


    /**
     * 从 item 的布局中获取对应的 view
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {

        // The first lookup of an id searches the row and stores the result; later calls return the
        // stored view.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This is an unchecked cast whose type is whatever the caller assigns to. A wrong id or
        // view type fails with a ClassCastException at the caller.
        return (T) view;
    }

    /**
     * 独立获取 item 的 view
     *
     * @return
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 获取 EditText 的文本
     *
     * @param viewId
     * @return
     */
    public String getText(int viewId) {
        EditText et = this.getView(viewId);
        return et.getText().toString();
    }

    /**
     * 给TextView设置文本内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public BluetoothViewHolder setText(int viewId, String text) {
        TextView tv = this.getView(viewId);
        // A null text clears the view instead of showing the word null.
        tv.setText(text == null ? "" : text);
        return this;
    }

    /**
     * 给TextView设置文本内容
     *
     * @param viewId
     * @param text
     * @return
     */
    public BluetoothViewHolder setText(int viewId, Long text) {
        TextView tv = this.getView(viewId);
        // For example, 42L is shown as 42, and null clears the view.
        tv.setText(text == null ? "" : (text + ""));
        return this;
    }

    /**
     * 显示对应 id 的 View
     *
     * @param viewId
     * @return
     */
    public BluetoothViewHolder setViewVisiable(int viewId) {
        View v = this.getView(viewId);
        v.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 隐藏对应 id 的 View
     *
     * @param viewId
     * @return
     */
    public BluetoothViewHolder setViewGone(int viewId) {
        View v = this.getView(viewId);
        v.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置 View 是否可获得焦点
     *
     * @param viewId
     * @return
     */
    public BluetoothViewHolder setOnfocusable(int viewId, boolean flags) {
        View view = this.getView(viewId);
        view.setFocusable(flags);
        return this;
    }

    /**
     * 设置 View 焦点改变监听
     *
     * @param viewId
     * @return
     */
    public BluetoothViewHolder setOnFocusChange(int viewId, View.OnFocusChangeListener listener) {
        View etText = this.getView(viewId);
        etText.setOnFocusChangeListener(listener);
        return this;
    }

    /**
     * @param viewId
     * @param zhuangtai
     * @return 设置checkBox选中
     */
    public BluetoothViewHolder setCheckboxStatus(int viewId, boolean zhuangtai) {
        CheckBox view = (CheckBox) this.getView(viewId);
        view.setChecked(zhuangtai);
        return this;
    }

    public BluetoothViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) this.getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BluetoothViewHolder setImageRes(int viewId, int id) {
        ImageView view = (ImageView) this.getView(viewId);
        view.setImageResource(id);
        return this;
    }

    public BluetoothViewHolder setOnClickListener(int viewId,
                                                  View.OnClickListener listener) {
        View view = this.getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns the last value passed to setPosition, or 0 if none has been set.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
