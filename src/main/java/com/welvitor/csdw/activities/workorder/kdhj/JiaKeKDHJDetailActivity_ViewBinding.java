/*
 * Sets the four annotated views of the detail activity, an expandable list, a recycler view, a
 * tools label and rightTextView bound as a Button, from the root view, and nulls them on unbind.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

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

public class JiaKeKDHJDetailActivity_ViewBinding<T extends JiaKeKDHJDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The layout must contain all four ids with matching types; otherwise the lookup throws an
   * exception that names the field.
   */
  @UiThread
  public JiaKeKDHJDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.expListView, "field 'expListView'", ExpandableListView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tvTools, "field 'tvTools'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  /**
   * A second call throws IllegalStateException, since the first call nulls target after clearing
   * the four fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expListView = null;
    target.bottomRecyclerView = null;
    target.tvTools = null;
    target.rightTextView = null;

    this.target = null;
  }
}
