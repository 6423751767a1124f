/*
 * Binds the tear-down screen's device list and its two buttons into the activity's fields, and
 * unbind nulls them. Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeKDHJTearDownDeviceActivity_ViewBinding<T extends JiaKeKDHJTearDownDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeKDHJTearDownDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dataListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'dataListView'", ListView.class);
    target.btnChaiChu = Utils.findRequiredViewAsType(source, R.id.btnChaiChu, "field 'btnChaiChu'", Button.class);
    target.btnBuLu = Utils.findRequiredViewAsType(source, R.id.btnBuLu, "field 'btnBuLu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target was cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataListView = null;
    target.btnChaiChu = null;
    target.btnBuLu = null;

    this.target = null;
  }
}
