/*
 * Binds the work-order ListView of the common fault list page to its field, looking it up in a
 * source view or by default in the window's decor view. unbind() sets the field back to null and
 * then drops the target, so the binding cannot be reused after that.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class FaultCommonListActivity_ViewBinding<T extends FaultCommonListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FaultCommonListActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultCommonListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup also requires the view to be a ListView, naming field 'listViewWorkOrder' in the
    // error otherwise.
    target.listViewWorkOrder = Utils.findRequiredViewAsType(source, R.id.listView_workOrder, "field 'listViewWorkOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled after the first unbind, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewWorkOrder = null;

    this.target = null;
  }
}
