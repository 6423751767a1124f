/*
 * Connects the activity's views and click handling to an inflated layout: the constructor finds
 * the edit box, list and arrow text by id, stores them in the activity's fields, and sends clicks
 * on the arrow, add, scan and search views to onViewClicked. unbind reverses this, clearing those
 * fields and the four click listeners, and it can succeed only once.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKInventoryActivity_ViewBinding<T extends JKInventoryActivity> implements Unbinder {
  protected T target;

  /**
   * Each view with a click listener is kept so unbind can detach it.
   */
  private View view2131495744;

  private View view2131495944;

  private View view2131495215;

  private View view2131495948;

  @UiThread
  public JKInventoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewWorkOrder, "field 'listView'", ListView.class);
    // The arrow view is both the tvArrow field and a click source, so it is found once and then
    // cast.
    View view2131495744 = Utils.findRequiredView(source, R.id.tv_arrow, "field 'tvArrow' and method 'onViewClicked'");
    target.tvArrow = Utils.castView(view2131495744, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
    this.view2131495744 = view2131495744;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view2131495744.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2131495944 = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    this.view2131495944 = view2131495944;
    view2131495944.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2131495215 = Utils.findRequiredView(source, R.id.search_click_iv, "method 'onViewClicked'");
    this.view2131495215 = view2131495215;
    view2131495215.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2131495948 = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    this.view2131495948 = view2131495948;
    view2131495948.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchValueEt = null;
    target.listView = null;
    target.tvArrow = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    view2131495744.setOnClickListener(null);
    view2131495744 = null;
    view2131495944.setOnClickListener(null);
    view2131495944 = null;
    view2131495215.setOnClickListener(null);
    view2131495215 = null;
    view2131495948.setOnClickListener(null);
    view2131495948 = null;

    this.target = null;
  }
}
