/*
 * Binds ten view fields of the XZKD terminal-choice activity to the views with matching ids under
 * a root view, and nulls them on unbind so the activity no longer holds those views. The fields
 * include a list, a table, an activation row, serial and MAC text views, and scan buttons.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeTerminalChoiceXZKDActivity_ViewBinding<T extends JiaKeTerminalChoiceXZKDActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeTerminalChoiceXZKDActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or its view is of another type, the lookup throws and names the field in
    // the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.btnActivate = Utils.findRequiredViewAsType(source, R.id.btnActivate, "field 'btnActivate'", Button.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.activateLine = Utils.findRequiredViewAsType(source, R.id.activateLine, "field 'activateLine'", LinearLayout.class);
    target.tvDeviceSerialNum = Utils.findRequiredViewAsType(source, R.id.tvDeviceSerialNum, "field 'tvDeviceSerialNum'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tvDeviceMac, "field 'tvDeviceMac'", TextView.class);
    target.tvIsTerminalChoice = Utils.findRequiredViewAsType(source, R.id.tvIsTerminalChoice, "field 'tvIsTerminalChoice'", TextView.class);
    target.btnScanSerialNum = Utils.findRequiredViewAsType(source, R.id.btnScanSerialNum, "field 'btnScanSerialNum'", Button.class);
    target.btnScanMac = Utils.findRequiredViewAsType(source, R.id.btnScanMac, "field 'btnScanMac'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // line here.
    target.listView = null;
    target.btnActivate = null;
    target.table = null;
    target.submit_btn = null;
    target.activateLine = null;
    target.tvDeviceSerialNum = null;
    target.tvDeviceMac = null;
    target.tvIsTerminalChoice = null;
    target.btnScanSerialNum = null;
    target.btnScanMac = null;

    this.target = null;
  }
}
