/*
 * Connects the ComplainOrderDetailActivity layout to its fields: looks up menu_iv, ll_title and
 * ll_detail in the source view, casts them to their types, and routes menu_iv clicks to
 * onViewClicked. unbind reverses this once by clearing the fields and the click listener.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * 投诉工单详情展示页面的视图绑定
 */

public class ComplainOrderDetailActivity_ViewBinding<T extends ComplainOrderDetailActivity> implements Unbinder {

    private View menuIvView;
    protected T target;

    @UiThread
    public ComplainOrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.menu_iv, "field 'menuIv' and method 'onViewClicked'");
        target.menuIv = Utils.castView(view, R.id.menu_iv, "field 'menuIv'", ImageView.class);
        menuIvView = view;
        // Clicks go through DebouncingOnClickListener, which drops rapid repeat taps before
        // calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
	public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.menuIv = null;
        target.llTitle = null;
        target.llDetail = null;

        menuIvView.setOnClickListener(null);
        menuIvView = null;

        this.target = null;
    }
}
