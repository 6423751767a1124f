/*
 * Binds the tab indicator and the ViewPager of the complaint transfer page to its fields. Both
 * views are looked up in one source view, by default the window's decor view, and both fields are
 * set back to null on unbind. A binding can be unbound only once.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.TabIndicatorView;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class ComplainTransferOrderActivity_ViewBinding<T extends ComplainTransferOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ComplainTransferOrderActivity_ViewBinding(T target) {
    // Delegates to the two-argument form, searching from the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainTransferOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Both lookups also check the type: the tab view must be a TabIndicatorView and the pager a
    // ViewPager.
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator_view, "field 'tabIndicator'", TabIndicatorView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabIndicator = null;
    target.vpContent = null;

    this.target = null;
  }
}
