/*
 * Attaches lvNurse and tvTip of NurseDetailActivity to required views in the source, and on unbind
 * nulls both and then the target, so a second unbind throws IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class NurseDetailActivity_ViewBinding<T extends NurseDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NurseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type.
    target.lvNurse = Utils.findRequiredViewAsType(source, R.id.lvNurse, "field 'lvNurse'", ListView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvNurse = null;
    target.tvTip = null;

    this.target = null;
  }
}
