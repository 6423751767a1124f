/*
 * Connects CheckListActivity to its layout. The constructor finds lvCheck in source and assigns it
 * to the target, then routes clicks on cancel and confirm to target.onViewClicked through
 * debouncing listeners. unbind removes those listeners, clears the stored views and the target,
 * and a second call throws.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class CheckListActivity_ViewBinding<T extends CheckListActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131493296;

  private View view2131493438;

  @UiThread
  public CheckListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvCheck = Utils.findRequiredViewAsType(source, R.id.lvCheck, "field 'lvCheck'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131493296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCheck = null;

    view2131493296.setOnClickListener(null);
    view2131493296 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
