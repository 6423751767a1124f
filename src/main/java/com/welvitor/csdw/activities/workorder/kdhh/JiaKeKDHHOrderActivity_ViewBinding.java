/*
 * Attaches the toolbar, tab indicator and pager of the order list activity to its fields, and
 * nulls them again on unbind. The activity's setup code reads tabIndicator and vpContent, so it
 * depends on this binding having run first.
 */
package com.welvitor.csdw.activities.workorder.kdhh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.TabIndicatorView;

public class JiaKeKDHHOrderActivity_ViewBinding<T extends JiaKeKDHHOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeKDHHOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabIndicatorView.class);
    // A layout lacking any of these three ids, or holding a view of another class under one, fails
    // here with an error that names the field.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a repeat call throws because the target was cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabIndicator = null;
    target.vpContent = null;

    this.target = null;
  }
}
