/*
 * Caches views for list adapters that recycle rows. It inflates an item layout once, stores itself
 * as that view's tag, and keeps child views by id. get reuses the holder found on a recycled view
 * and only updates its position.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder {
    private int		mPosition;

    private View	mConvertView; //item 布局视图
    private Context	mContext;

    private SparseArray<View>	mViews; // 保存 findViewById 的控件

    private int mLayoutId;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A recycled view must have been built by this class, because its tag is cast straight to
     * BaseViewHolder. On that path layoutId is not used, so the old layout is kept.
     */
    public static BaseViewHolder get(Context context, View mConvertView, ViewGroup parent, int layoutId, int position) {
        if (mConvertView == null) {
            return new BaseViewHolder(context, parent, layoutId, position);
        }
        BaseViewHolder holder = (BaseViewHolder) mConvertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * The first lookup of an id searches the item's view tree, and later lookups come from mViews.
     * An id that isn't found stores null and is searched again next time.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This cast is unchecked. The caller's expected type must match the view's real class, or
        // a ClassCastException appears where the result is used.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getContext() {
        return mContext;
    }
}
