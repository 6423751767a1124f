/*
 * Looks up seven views of the install-new-device screen by resource id in a source view, assigns
 * them to the target activity's fields, and clears those fields again on unbind. The constructor
 * has to run before the activity reads any of these fields. Unbind may run only once, because it
 * nulls the stored target.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeKDHJInstallNewDeviceActivity_ViewBinding<T extends JiaKeKDHJInstallNewDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeKDHJInstallNewDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class. The quoted field name appears only in that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.btnActivate = Utils.findRequiredViewAsType(source, R.id.btnActivate, "field 'btnActivate'", Button.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.activateLine = Utils.findRequiredViewAsType(source, R.id.activateLine, "field 'activateLine'", LinearLayout.class);
    target.btnManualModify = Utils.findRequiredViewAsType(source, R.id.btnManualModify, "field 'btnManualModify'", Button.class);
    target.etCvlanNum = Utils.findRequiredViewAsType(source, R.id.etCvlanNum, "field 'etCvlanNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.btnActivate = null;
    target.table = null;
    target.submit_btn = null;
    target.activateLine = null;
    target.btnManualModify = null;
    target.etCvlanNum = null;

    // Dropping the target releases this binder's reference to the activity and arms the check
    // above.
    this.target = null;
  }
}
