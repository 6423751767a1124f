/*
 * Connects the appointment-confirmation screen's widgets to fields of a
 * JDHHJAppointConfirmActivity. The constructor looks up thirteen views by id under a source view
 * and stores each one, cast to its widget type, in a field of the target. unbind later nulls those
 * same fields and drops the target, so it can run only once per binding.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JDHHJAppointConfirmActivity_ViewBinding<T extends JDHHJAppointConfirmActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is what unbind checks to
   * detect a second call.
   */
  protected T target;

  @UiThread
  public JDHHJAppointConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's Utils raises an exception naming the field if the id
    // is absent from source or the view has another type, so a layout missing any of these ids
    // fails here instead of leaving a null field.
    target.custom_appoint_date_et = Utils.findRequiredViewAsType(source, R.id.custom_appoint_date_et, "field 'custom_appoint_date_et'", EditText.class);
    target.appoint_date_et = Utils.findRequiredViewAsType(source, R.id.appoint_date_et, "field 'appoint_date_et'", EditText.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.customer_phone_et = Utils.findRequiredViewAsType(source, R.id.customer_phone_et, "field 'customer_phone_et'", EditText.class);
    target.standard_address_et = Utils.findRequiredViewAsType(source, R.id.standard_address_et, "field 'standard_address_et'", EditText.class);
    target.date_btn = Utils.findRequiredViewAsType(source, R.id.date_btn, "field 'date_btn'", ImageView.class);
    target.phone_btn = Utils.findRequiredViewAsType(source, R.id.phone_btn, "field 'phone_btn'", Button.class);
    target.message_btn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'message_btn'", Button.class);
    target.modify_address_btn = Utils.findRequiredViewAsType(source, R.id.modify_address_btn, "field 'modify_address_btn'", Button.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.btn_appoint_log = Utils.findRequiredViewAsType(source, R.id.btn_appoint_log, "field 'btn_appoint_log'", Button.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    target.linear_log = Utils.findRequiredViewAsType(source, R.id.linear_log, "field 'linear_log'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast, because the first one nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.custom_appoint_date_et = null;
    target.appoint_date_et = null;
    target.remark_et = null;
    target.customer_phone_et = null;
    target.standard_address_et = null;
    target.date_btn = null;
    target.phone_btn = null;
    target.message_btn = null;
    target.modify_address_btn = null;
    target.submit_btn = null;
    target.btn_appoint_log = null;
    target.top_layout = null;
    target.linear_log = null;

    this.target = null;
  }
}
