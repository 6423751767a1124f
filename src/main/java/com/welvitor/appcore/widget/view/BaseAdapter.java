/*
 * Base RecyclerView adapter that reports no items and builds no holders until a subclass overrides
 * these methods. It adds one helper that fades a view in.
 */
package com.welvitor.appcore.widget.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

public class BaseAdapter extends RecyclerView.Adapter {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
     
    /**
     * Fades from 20% to full opacity over 500 ms; setFillAfter keeps the final alpha once the
     * animation ends.
     */
    protected void setAddAnimation(
        View view) {
        AlphaAnimation animation = new AlphaAnimation(
            0.2f,
            1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
