/*
 * Binds the toolbar, tab indicator and ViewPager fields of JiaKeTransferOrderActivity to their
 * views in the given source view. It fails right away if any view is missing or of the wrong type.
 * unbind nulls these fields and then the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.TabIndicatorView;

public class JiaKeTransferOrderActivity_ViewBinding<T extends JiaKeTransferOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeTransferOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabIndicatorView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tabIndicator = null;
    target.vpContent = null;

    this.target = null;
  }
}
