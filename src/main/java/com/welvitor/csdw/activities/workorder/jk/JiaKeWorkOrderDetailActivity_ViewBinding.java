/*
 * Looks up four views of JiaKeWorkOrderDetailActivity and assigns them to its fields: the
 * expandable list, the bottom RecyclerView, the tools TextView and the right-hand Button. No click
 * listeners are bound here, so unbind only nulls those four fields and the target.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeWorkOrderDetailActivity_ViewBinding<T extends JiaKeWorkOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeWorkOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // type, so a layout change shows up at once.
    target.expListView = Utils.findRequiredViewAsType(source, R.id.expListView, "field 'expListView'", ExpandableListView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tvTools, "field 'tvTools'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;
    target.bottomRecyclerView = null;
    target.tvTools = null;
    target.rightTextView = null;

    // Dropping the target means a later unbind fails the check above.
    this.target = null;
  }
}
