/*
 * Binds the activity's ListView field lvData to the lv_data view and clears the field on unbind.
 */
package com.welvitor.csdw.activities.workorder.xj;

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
public class XjBusinessDetailActivity_ViewBinding<T extends XjBusinessDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XjBusinessDetailActivity_ViewBinding(T target) {
    // The decor view root lets the lookup search the whole window once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XjBusinessDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // lv_data must exist and be a ListView, or construction throws.
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvData = null;

    this.target = null;
  }
}
