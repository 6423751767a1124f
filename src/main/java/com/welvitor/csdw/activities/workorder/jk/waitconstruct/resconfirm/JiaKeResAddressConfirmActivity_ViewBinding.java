/*
 * Fills and clears the four view fields of a JiaKeResAddressConfirmActivity: two TextViews and two
 * Buttons found by id in the root view. unbind nulls them and then its target, so a second call
 * throws.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeResAddressConfirmActivity_ViewBinding<T extends JiaKeResAddressConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeResAddressConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOldAddress = Utils.findRequiredViewAsType(source, R.id.tvOldAddress, "field 'tvOldAddress'", TextView.class);
    target.tvNewAddress = Utils.findRequiredViewAsType(source, R.id.tvNewAddress, "field 'tvNewAddress'", TextView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    // The field name differs from the id here: modifyAddressBtn is bound from modify_address_btn.
    // Renaming either one means updating this line and the quoted name.
    target.modifyAddressBtn = Utils.findRequiredViewAsType(source, R.id.modify_address_btn, "field 'modifyAddressBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOldAddress = null;
    target.tvNewAddress = null;
    target.submit_btn = null;
    target.modifyAddressBtn = null;

    this.target = null;
  }
}
