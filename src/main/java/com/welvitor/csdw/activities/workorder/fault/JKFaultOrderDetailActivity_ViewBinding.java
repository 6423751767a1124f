/*
 * Connects a JKFaultOrderDetailActivity instance to its inflated layout. The constructor looks up
 * six required views by id and stores them in the target's fields. It also attaches debouncing
 * click listeners to the two section-header rows, and both forward to the same
 * target.onViewClicked. unbind nulls those fields, removes both listeners and drops the target. It
 * may run only once, because a second call finds target already null and throws.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKFaultOrderDetailActivity_ViewBinding<T extends JKFaultOrderDetailActivity> implements Unbinder {
  protected T target;

  private View view2131494439;

  private View view2131494382;

  @UiThread
  public JKFaultOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvShowGroup = Utils.findRequiredViewAsType(source, R.id.tv_show_group, "field 'tvShowGroup'", TextView.class);
    target.tvShowFault = Utils.findRequiredViewAsType(source, R.id.tv_show_fault, "field 'tvShowFault'", TextView.class);
    target.llOrderBase = Utils.findRequiredViewAsType(source, R.id.ll_order_base, "field 'llOrderBase'", LinearLayout.class);
    target.llBusinessBase = Utils.findRequiredViewAsType(source, R.id.ll_business_base, "field 'llBusinessBase'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.hsvMenu = Utils.findRequiredViewAsType(source, R.id.hsv_menu, "field 'hsvMenu'", HorizontalScrollView.class);
    // Both rows share one handler method, so the activity's onViewClicked must switch on the
    // clicked view's id. Each row is kept in its own field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_order_info, "method 'onViewClicked'");
    view2131494439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_info, "method 'onViewClicked'");
    view2131494382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind ends by clearing target, which is what makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvShowGroup = null;
    target.tvShowFault = null;
    target.llOrderBase = null;
    target.llBusinessBase = null;
    target.llBtn = null;
    target.hsvMenu = null;

    // The listeners are removed before the references are dropped, so these views no longer hold a
    // callback into the target.
    view2131494439.setOnClickListener(null);
    view2131494439 = null;
    view2131494382.setOnClickListener(null);
    view2131494382 = null;

    this.target = null;
  }
}
