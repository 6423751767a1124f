/*
 * Binds and releases the four views of ReplaceMachineOrderWaitListActivity on the ButterKnife
 * Unbinder pattern. The constructor copies each view from source into the target's package-visible
 * fields with Utils.findRequiredViewAsType, which fails if an id is missing or has the wrong type.
 * unbind clears those fields and drops the target, so the binding can be released only once.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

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

public class ReplaceMachineOrderWaitListActivity_ViewBinding<T extends ReplaceMachineOrderWaitListActivity> implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public ReplaceMachineOrderWaitListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error if the view can't be found or cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabIndicatorView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tabIndicator = null;
    target.vpContent = null;
    target.rightTextView = null;

    // Dropping the reference both releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
