/*
 * Assigns six of WorkOrderRejectActivity's view fields from the source by id and clears them again
 * in unbind. No click listeners are attached here, because the activity registers its own in
 * initController. A missing or mistyped view makes the constructor throw, and unbind may run only
 * once.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class WorkOrderRejectActivity_ViewBinding<T extends WorkOrderRejectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkOrderRejectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // co_operator_et and choose_cooperator_btn are not bound here, so the activity finds them
    // itself.
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.sp_reason = Utils.findRequiredViewAsType(source, R.id.sp_reason, "field 'sp_reason'", Spinner.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStaff = null;
    target.tvOrg = null;
    target.tvPhone = null;
    target.sp_reason = null;
    target.et_describe = null;
    target.confirm = null;

    this.target = null;
  }
}
