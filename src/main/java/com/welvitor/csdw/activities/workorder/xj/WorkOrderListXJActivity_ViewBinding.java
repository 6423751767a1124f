/*
 * Binds the views of an activity's layout to its fields and routes taps on three row views to its
 * onViewClicked, passing the tapped view. The constructor looks up three line views and five text
 * views, stores them on the target, then attaches a click listener to each row. unbind reverses
 * this: it nulls the target's fields, detaches the listeners and drops the target, so it must
 * follow the constructor and may run only once.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding, and target stays set
 * until unbind, which doubles as the already-unbound flag.
 */
public class WorkOrderListXJActivity_ViewBinding<T extends WorkOrderListXJActivity> implements Unbinder {
  protected T target;

  /**
   * The three row views are kept only so unbind can remove the listeners attached to them here.
   */
  private View relDslView;

  private View relDwcView;

  private View relYwcView;

  @UiThread
  public WorkOrderListXJActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, when the id is absent from source, so
    // the layout must contain every id bound below.
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.tv_ws_count = Utils.findRequiredViewAsType(source, R.id.tv_ws_count, "field 'tv_ws_count'", TextView.class);
    target.tv_dwc_count = Utils.findRequiredViewAsType(source, R.id.tv_dwc_count, "field 'tv_dwc_count'", TextView.class);
    target.tv_dsl = Utils.findRequiredViewAsType(source, R.id.tv_dsl, "field 'tv_dsl'", TextView.class);
    target.tv_dwc = Utils.findRequiredViewAsType(source, R.id.tv_dwc, "field 'tv_dwc'", TextView.class);
    target.tv_ywc = Utils.findRequiredViewAsType(source, R.id.tv_ywc, "field 'tv_ywc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_dsl, "method 'onViewClicked'");
    relDslView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread message, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_dwc, "method 'onViewClicked'");
    relDwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_ywc, "method 'onViewClicked'");
    relYwcView = view;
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
    // A second unbind finds target null and throws instead of touching the row views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_line1 = null;
    target.view_line2 = null;
    target.view_line3 = null;
    target.tv_ws_count = null;
    target.tv_dwc_count = null;
    target.tv_dsl = null;
    target.tv_dwc = null;
    target.tv_ywc = null;

    relDslView.setOnClickListener(null);
    relDslView = null;
    relDwcView.setOnClickListener(null);
    relDwcView = null;
    relYwcView.setOnClickListener(null);
    relYwcView = null;

    this.target = null;
  }
}
