/*
 * Binds six views of JiaKeDeviceRecoverActivity and wires three buttons (SN scan, MAC scan and
 * submit) to the same onViewClicked(View), which tells them apart by the id of the view it
 * receives. Each button is kept in its own field so that unbind can remove its listener. unbind
 * nulls the six view fields, detaches the three listeners and drops the target.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeDeviceRecoverActivity_ViewBinding<T extends JiaKeDeviceRecoverActivity> implements Unbinder {
  protected T target;

  private View view2131493218;

  private View view2131493216;

  private View view2131495407;

  @UiThread
  public JiaKeDeviceRecoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // binding fails at once rather than leaving a field null.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.etSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'etSn'", EditText.class);
    target.etMac = Utils.findRequiredViewAsType(source, R.id.etMac, "field 'etMac'", EditText.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnScanSn, "method 'onViewClicked'");
    view2131493218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button itself, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanMac, "method 'onViewClicked'");
    view2131493216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131495407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.etSn = null;
    target.etMac = null;
    target.llSuccess = null;
    target.llFail = null;
    target.etRemark = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    view2131493218.setOnClickListener(null);
    view2131493218 = null;
    view2131493216.setOnClickListener(null);
    view2131493216 = null;
    view2131495407.setOnClickListener(null);
    view2131495407 = null;

    this.target = null;
  }
}
