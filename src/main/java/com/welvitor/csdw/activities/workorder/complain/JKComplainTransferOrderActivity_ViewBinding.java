/*
 * Binds JKComplainTransferOrderActivity's reason field and group text by id, and routes clicks on
 * the group text and the confirm button to its onViewClicked. Both clickable views are held here
 * so that unbind can remove their listeners. unbind nulls the fields and the target, and a second
 * call throws.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKComplainTransferOrderActivity_ViewBinding<T extends JKComplainTransferOrderActivity> implements Unbinder {
  protected T target;

  private View view2131496007;
  private View view2131493438;

  @UiThread
  public JKComplainTransferOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The group text is both stored as a TextView field and made clickable, so it is found as a
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.tv_trans_group, "field 'tvTransGroup' and method 'onViewClicked'");
    target.tvTransGroup = Utils.castView(view, R.id.tv_trans_group, "field 'tvTransGroup'", TextView.class);
    view2131496007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etReason = null;
    target.tvTransGroup = null;

    // Removing the listeners drops the anonymous classes' references to the activity before the
    // view fields are cleared.
    view2131496007.setOnClickListener(null);
    view2131496007 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
