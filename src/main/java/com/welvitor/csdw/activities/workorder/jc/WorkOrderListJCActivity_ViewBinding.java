/*
 * Wires WorkOrderListJCActivity's tab views and tab clicks through ButterKnife. The constructor
 * assigns six views to the target's fields. It attaches debounced click listeners to the two tab
 * containers that forward to onViewClicked, and keeps those containers so unbind can detach them.
 * unbind nulls the fields, removes both listeners and clears the target. A second call to unbind
 * throws.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class WorkOrderListJCActivity_ViewBinding<T extends WorkOrderListJCActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener. The activity has no field for these
   * containers.
   */
  private View relDslView;
  private View relYwcView;

  @UiThread
  public WorkOrderListJCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.tv_ws_count = Utils.findRequiredViewAsType(source, R.id.tv_ws_count, "field 'tv_ws_count'", TextView.class);
    target.tv_ywc_count = Utils.findRequiredViewAsType(source, R.id.tv_ywc_count, "field 'tv_ywc_count'", TextView.class);
    target.tv_dsl = Utils.findRequiredViewAsType(source, R.id.tv_dsl, "field 'tv_dsl'", TextView.class);
    target.tv_ywc = Utils.findRequiredViewAsType(source, R.id.tv_ywc, "field 'tv_ywc'", TextView.class);
    // The quoted text names the method in the error thrown if the container id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.rel_dsl, "method 'onViewClicked'");
    relDslView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled.
    // A rapid double tap on a tab therefore triggers a single refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_ywc, "method 'onViewClicked'");
    relYwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_line1 = null;
    target.view_line2 = null;
    target.tv_ws_count = null;
    target.tv_ywc_count = null;
    target.tv_dsl = null;
    target.tv_ywc = null;

    // Removing the listener breaks the link from the tab view back to the target. Then the
    // container reference is dropped.
    relDslView.setOnClickListener(null);
    relDslView = null;
    relYwcView.setOnClickListener(null);
    relYwcView = null;

    this.target = null;
  }
}
