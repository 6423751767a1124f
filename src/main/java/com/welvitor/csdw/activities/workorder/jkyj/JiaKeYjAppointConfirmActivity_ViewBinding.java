/*
 * Connects the confirm activity's fields to its layout: the constructor looks up ten views by id
 * under source and assigns each to the activity field of the same name, as the type the field
 * needs. findRequiredViewAsType throws when a view is missing or has the wrong type, so the layout
 * must contain every id. unbind clears those fields and the target reference, and a second call
 * throws.
 */
package com.welvitor.csdw.activities.workorder.jkyj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeYjAppointConfirmActivity_ViewBinding<T extends JiaKeYjAppointConfirmActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null here marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public JiaKeYjAppointConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the error when this id is missing or has the wrong
    // type.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard lets unbind succeed only once per binding.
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

    // Dropping the target reference last lets the activity be freed and arms the guard above.
    this.target = null;
  }
}
