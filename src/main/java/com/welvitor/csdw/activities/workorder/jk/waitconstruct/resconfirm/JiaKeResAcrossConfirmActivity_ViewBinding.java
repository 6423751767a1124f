/*
 * Fills and clears the radioGroup and submit_btn fields of a JiaKeResAcrossConfirmActivity. The
 * constructor finds both views by id in the root view and throws if either is missing. unbind
 * nulls them and then its target, so a second unbind throws.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeResAcrossConfirmActivity_ViewBinding<T extends JiaKeResAcrossConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeResAcrossConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null only after an earlier unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.submit_btn = null;

    this.target = null;
  }
}
