/*
 * Looks up the three views of JDHHJTearDownDeviceActivity by id in the given source view and puts
 * them into its fields, and unbind clears those fields again.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JDHHJTearDownDeviceActivity_ViewBinding<T extends JDHHJTearDownDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JDHHJTearDownDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must hold all three ids with views of these types.
    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ListView.class);
    target.btnChaiChu = Utils.findRequiredViewAsType(source, R.id.btnChaiChu, "field 'btnChaiChu'", Button.class);
    target.btnBuLu = Utils.findRequiredViewAsType(source, R.id.btnBuLu, "field 'btnBuLu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end. The fields are nulled
    // first, so the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataListView = null;
    target.btnChaiChu = null;
    target.btnBuLu = null;

    this.target = null;
  }
}
