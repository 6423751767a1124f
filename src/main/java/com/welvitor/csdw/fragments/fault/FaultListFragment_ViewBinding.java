/*
 * Binds FaultListFragment's views from its inflated layout and sends clicks on the search,
 * network, alarm and time-limit rows to onViewClicked. The constructor finds each required view by
 * id and writes it into the fragment's package-visible fields; unbind nulls those fields and
 * removes the click listeners, and it may run only once.
 */
package com.welvitor.csdw.fragments.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class FaultListFragment_ViewBinding<T extends FaultListFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131495948;
  private View view2131494647;
  private View view2131496147;
  private View view2131493842;

  @UiThread
  public FaultListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131495948 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks on these rows into one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.net_ll, "field 'netLl' and method 'onViewClicked'");
    target.netLl = Utils.castView(view, R.id.net_ll, "field 'netLl'", LinearLayout.class);
    view2131494647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warn_ll, "field 'warnLl' and method 'onViewClicked'");
    target.warnLl = Utils.castView(view, R.id.warn_ll, "field 'warnLl'", LinearLayout.class);
    view2131496147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_ll, "field 'finishLl' and method 'onViewClicked'");
    target.finishLl = Utils.castView(view, R.id.finish_ll, "field 'finishLl'", LinearLayout.class);
    view2131493842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listViewWorkOrder = Utils.findRequiredViewAsType(source, R.id.listViewWorkOrder, "field 'listViewWorkOrder'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.searchValueEt = null;
    target.netLl = null;
    target.warnLl = null;
    target.finishLl = null;
    target.listViewWorkOrder = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    view2131495948.setOnClickListener(null);
    view2131495948 = null;
    view2131494647.setOnClickListener(null);
    view2131494647 = null;
    view2131496147.setOnClickListener(null);
    view2131496147 = null;
    view2131493842.setOnClickListener(null);
    view2131493842 = null;

    this.target = null;
  }
}
