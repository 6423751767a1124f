/*
 * Sets the three ButterKnife-annotated views of the completion-confirm activity from the given
 * root view and clears them again on unbind; ButterKnife.bind in the activity's onCreate creates
 * it.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeKDHJCompletionConfirmActivity_ViewBinding<T extends JiaKeKDHJCompletionConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is missing or the view has another type, and the message names
   * the field.
   */
  @UiThread
  public JiaKeKDHJCompletionConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.res_tg_status = Utils.findRequiredViewAsType(source, R.id.res_tg_status, "field 'res_tg_status'", LinearLayout.class);
    target.etDeviceTg = Utils.findRequiredViewAsType(source, R.id.etDeviceTg, "field 'etDeviceTg'", EditText.class);
    target.btnSearch_tg = Utils.findRequiredViewAsType(source, R.id.btnSearch_tg, "field 'btnSearch_tg'", Button.class);
  }

  /**
   * Clears the views so the activity no longer holds them; a second call throws because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.res_tg_status = null;
    target.etDeviceTg = null;
    target.btnSearch_tg = null;

    this.target = null;
  }
}
