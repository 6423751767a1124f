/*
 * Connects the views of a terminal-choice activity's layout to that activity's fields, and later
 * disconnects them. The constructor looks up each view in the source hierarchy by resource id
 * through Utils.findRequiredViewAsType and stores it on the target. unbind reverses every
 * assignment and then forgets the target. Construction must therefore come before unbind, and
 * unbind can succeed only once.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.terminalchoiceYj;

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

public class JiaKeYjTerminalChoiceXZKDActivity_ViewBinding<T extends JiaKeYjTerminalChoiceXZKDActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and
   * afterwards null serves as the marker that the bindings are gone.
   */
  protected T target;

  @UiThread
  public JiaKeYjTerminalChoiceXZKDActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view is not
    // of the requested class. Each lookup below behaves the same way, so a layout missing any of
    // these ten ids fails here.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // The target is cleared only after all ten fields are nulled, so the check above trips on any
    // repeated call.
    this.target = null;
  }
}
