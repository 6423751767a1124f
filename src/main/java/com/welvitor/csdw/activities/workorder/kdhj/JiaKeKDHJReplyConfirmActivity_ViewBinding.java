/*
 * Binds the eight views of the appointment-reply screen by resource id into the activity's fields,
 * and unbind sets them back to null. The activity uses these fields from initView onward, so the
 * constructor must have run before that.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeKDHJReplyConfirmActivity_ViewBinding<T extends JiaKeKDHJReplyConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeKDHJReplyConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class.
    target.tvOldDeviceState = Utils.findRequiredViewAsType(source, R.id.tvOldDeviceState, "field 'tvOldDeviceState'", TextView.class);
    target.tvOldDeviceNumAndMac = Utils.findRequiredViewAsType(source, R.id.tvOldDeviceNumAndMac, "field 'tvOldDeviceNumAndMac'", TextView.class);
    target.tvNewDeviceState = Utils.findRequiredViewAsType(source, R.id.tvNewDeviceState, "field 'tvNewDeviceState'", TextView.class);
    target.tvNewDeviceNum = Utils.findRequiredViewAsType(source, R.id.tvNewDeviceNum, "field 'tvNewDeviceNum'", TextView.class);
    target.tvIsUploadPhoto = Utils.findRequiredViewAsType(source, R.id.tvIsUploadPhoto, "field 'tvIsUploadPhoto'", TextView.class);
    // etRemark is bound as a plain TextView, matching the field's declared type, even though it
    // holds the typed remark.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind is single-use: once the target is cleared, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOldDeviceState = null;
    target.tvOldDeviceNumAndMac = null;
    target.tvNewDeviceState = null;
    target.tvNewDeviceNum = null;
    target.tvIsUploadPhoto = null;
    target.etRemark = null;
    target.radioGroup = null;
    target.submit_btn = null;

    // Clearing the target drops this binder's reference to the activity.
    this.target = null;
  }
}
