/*
 * Binds the toolbar, tab indicator and ViewPager of JiaKeRhTransferOrderActivity from a source
 * view into its fields, and unbind clears them. Each lookup is required and typed. A second unbind
 * throws, because the first one nulls the target.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.TabIndicatorView;

public class JiaKeRhTransferOrderActivity_ViewBinding<T extends JiaKeRhTransferOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeRhTransferOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabIndicatorView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabIndicator = null;
    target.vpContent = null;

    this.target = null;
  }
}
