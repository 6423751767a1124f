/*
 * Binds JKComplainTransferListActivity's list and search field by id, and sends clicks on the
 * confirm button and the search text to its onViewClicked. Both clickable views are held here so
 * that unbind can clear their listeners. unbind then nulls the bound fields and the target, and
 * throws if it is called again.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKComplainTransferListActivity_ViewBinding<T extends JKComplainTransferListActivity> implements Unbinder {
  protected T target;

  private View view2131493438;
  private View view2131495948;

  @UiThread
  public JKComplainTransferListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listViewWorkOrder = Utils.findRequiredViewAsType(source, R.id.listViewWorkOrder, "field 'listViewWorkOrder'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Confirm only gets a listener and is not stored in the activity, so the view is found without
    // a cast.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131495948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewWorkOrder = null;
    target.etSearch = null;

    // Detaching both listeners drops the anonymous classes' references to the activity.
    view2131493438.setOnClickListener(null);
    view2131493438 = null;
    view2131495948.setOnClickListener(null);
    view2131495948 = null;

    this.target = null;
  }
}
