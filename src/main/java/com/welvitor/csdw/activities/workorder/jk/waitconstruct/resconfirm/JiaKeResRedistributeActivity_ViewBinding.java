/*
 * Connects the spinner and submit button of JiaKeResRedistributeActivity to their layout views by
 * id, casting each to its field type; a missing view makes the lookup throw. unbind nulls both
 * fields and the target.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeResRedistributeActivity_ViewBinding<T extends JiaKeResRedistributeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeResRedistributeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.redistri_spinner = Utils.findRequiredViewAsType(source, R.id.redistri_spinner, "field 'redistri_spinner'", Spinner.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.redistri_spinner = null;
    target.submit_btn = null;

    this.target = null;
  }
}
