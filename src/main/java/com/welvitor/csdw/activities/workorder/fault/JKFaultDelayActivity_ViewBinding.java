/*
 * Connects a JKFaultDelayActivity instance to its inflated layout. The constructor looks up five
 * required views by id and stores them in the target's fields. It then wires the confirm view so
 * that clicks reach target.onViewClicked through a debouncing listener. unbind reverses all of
 * this: it nulls those fields, detaches the listener and drops the target. It may run only once,
 * because a second call finds target already null and throws.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKFaultDelayActivity_ViewBinding<T extends JKFaultDelayActivity> implements Unbinder {
  protected T target;

  private View view2131493438;

  @UiThread
  public JKFaultDelayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.spProgress = Utils.findRequiredViewAsType(source, R.id.sp_progress, "field 'spProgress'", Spinner.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llDelay = Utils.findRequiredViewAsType(source, R.id.ll_delay, "field 'llDelay'", LinearLayout.class);
    target.etRemarkCancel = Utils.findRequiredViewAsType(source, R.id.et_remark_cancel, "field 'etRemarkCancel'", EditText.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    // The confirm view is kept in this field so unbind can remove its listener later.
    // DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
    view2131493438 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.spProgress = null;
    target.etRemark = null;
    target.llDelay = null;
    target.etRemarkCancel = null;
    target.llCancel = null;

    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
