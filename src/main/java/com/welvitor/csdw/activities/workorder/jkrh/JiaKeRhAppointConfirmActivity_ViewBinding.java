/*
 * Wires the activity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in the source view and casts it; Butter Knife's
 * findRequiredViewAsType throws, naming the field, if the id is missing or the view has another
 * type. unbind nulls every field and the stored target.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeRhAppointConfirmActivity_ViewBinding<T extends JiaKeRhAppointConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeRhAppointConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appoint_date_et = Utils.findRequiredViewAsType(source, R.id.appoint_date_et, "field 'appoint_date_et'", EditText.class);
    target.remark_et = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
    target.customer_phone_et = Utils.findRequiredViewAsType(source, R.id.customer_phone_et, "field 'customer_phone_et'", EditText.class);
    target.date_btn = Utils.findRequiredViewAsType(source, R.id.date_btn, "field 'date_btn'", ImageView.class);
    target.phone_btn = Utils.findRequiredViewAsType(source, R.id.phone_btn, "field 'phone_btn'", Button.class);
    target.message_btn = Utils.findRequiredViewAsType(source, R.id.message_btn, "field 'message_btn'", Button.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appoint_date_et = null;
    target.remark_et = null;
    target.customer_phone_et = null;
    target.date_btn = null;
    target.phone_btn = null;
    target.message_btn = null;
    target.submit_btn = null;

    this.target = null;
  }
}
