/*
 * Binds the new-order activity's four view fields to views found under the given root, and clears
 * them in unbind. Each lookup is required, so a layout missing one of these ids, or holding a
 * different view class there, fails when binding. unbind nulls each field, then the target, so
 * calling it twice throws IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.TabIndicatorView;

public class JiaKeNetWorkOrderNewActivity_ViewBinding<T extends JiaKeNetWorkOrderNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeNetWorkOrderNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabIndicatorView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check must run before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabIndicator = null;
    target.vpContent = null;
    target.rightTextView = null;

    this.target = null;
  }
}
