/*
 * Wires the seven @BindView fields of ComplainAppointConfirmActivity to views found in the source
 * view, and clears them again on unbind. The constructor must run after the layout is set, because
 * findRequiredViewAsType fails when an id is missing or its view has another type. The description
 * string names the field in that error. unbind nulls every field and drops the target, so a second
 * call throws.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class ComplainAppointConfirmActivity_ViewBinding<T extends ComplainAppointConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ComplainAppointConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appoint_date_et = Utils.findRequiredViewAsType(source, R.id.appoint_date_et, "field 'appoint_date_et'", EditText.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.date_btn = Utils.findRequiredViewAsType(source, R.id.date_btn, "field 'date_btn'", ImageView.class);
    target.phone_btn = Utils.findRequiredViewAsType(source, R.id.phone_btn, "field 'phone_btn'", Button.class);
    target.message_btn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'message_btn'", Button.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_phone_tv, "field 'customerPhoneTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as a flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appoint_date_et = null;
    target.remark_et = null;
    target.date_btn = null;
    target.phone_btn = null;
    target.message_btn = null;
    target.submit_btn = null;
    target.customerPhoneTv = null;

    // Dropping the target marks this binding as used up, so a repeated unbind hits the check
    // above.
    this.target = null;
  }
}
