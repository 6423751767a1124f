/*
 * Binds the accept screen's text view and spinner from a root view, and sends clicks on the
 * confirm view to the target's no-argument onViewClicked through a debouncing listener. unbind
 * undoes this: it nulls the target's fields, removes the click listener and drops the target, so a
 * second unbind throws.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * 受理
 */
public class JKComplainAcceptActivity_ViewBinding<T extends JKComplainAcceptActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm view so unbind can remove its click listener afterwards.
   */
  private View view2131493438;

  @UiThread
  public JKComplainAcceptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.spAccept = Utils.findRequiredViewAsType(source, R.id.sp_accept, "field 'spAccept'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAccept = null;
    target.spAccept = null;

    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
