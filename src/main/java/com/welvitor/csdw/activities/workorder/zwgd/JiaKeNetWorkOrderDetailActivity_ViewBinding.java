/*
 * Binds the detail activity's five view fields to views found under the given root, and releases
 * them in unbind. Each lookup is required, so a layout without one of these ids, or with a view of
 * another class, fails at bind time. unbind nulls every field and then the target, so a repeated
 * unbind throws IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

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

public class JiaKeNetWorkOrderDetailActivity_ViewBinding<T extends JiaKeNetWorkOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeNetWorkOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when this id is missing, which makes a
    // mismatched layout easy to trace.
    target.expListView = Utils.findRequiredViewAsType(source, R.id.expListView, "field 'expListView'", ExpandableListView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tvTools, "field 'tvTools'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, which is why the check comes before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;
    target.bottomRecyclerView = null;
    target.tvTools = null;
    target.rightTextView = null;
    target.titleTextView = null;

    this.target = null;
  }
}
