/*
 * Attaches an expandable list, a bottom recycler, a tools label and a right-hand button of the
 * work order detail activity to its fields, and clears them on unbind. Each lookup fails at
 * construction if its id is missing or has the wrong class.
 */
package com.welvitor.csdw.activities.workorder.kdhh;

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

public class JiaKeKDHHWorkOrderDetailActivity_ViewBinding<T extends JiaKeKDHHWorkOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeKDHHWorkOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.expListView, "field 'expListView'", ExpandableListView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tvTools, "field 'tvTools'", TextView.class);
    // Despite the field name, this view is requested as a Button, so the layout's view with this
    // id must be a Button or a subclass of it.
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The target is set to null only after all four fields have
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;
    target.bottomRecyclerView = null;
    target.tvTools = null;
    target.rightTextView = null;

    this.target = null;
  }
}
