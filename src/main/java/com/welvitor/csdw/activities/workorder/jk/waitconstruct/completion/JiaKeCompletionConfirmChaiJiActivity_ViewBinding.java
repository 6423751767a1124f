/*
 * Binds the twelve annotated views of the completion confirmation screen into the activity's
 * fields, then clears them again on unbind. The constructor looks up each id in source and casts
 * the view to the field's type. unbind sets every field to null and drops the target, so it may
 * run only once.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * 拆机-施工完成确认-自定义视图绑定
 */

public class JiaKeCompletionConfirmChaiJiActivity_ViewBinding<T extends JiaKeCompletionConfirmChaiJiActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, and that null marks the
   * binding as cleared.
   */
  protected T target;

  @UiThread
  public JiaKeCompletionConfirmChaiJiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type, naming
    // the field in the message. A layout lacking any of these views therefore stops binding here.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etConfirmCode = Utils.findRequiredViewAsType(source, R.id.etConfirmCode, "field 'etConfirmCode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.failReasonLine = Utils.findRequiredViewAsType(source, R.id.failReasonLine, "field 'failReasonLine'", LinearLayout.class);
    target.spFailReason = Utils.findRequiredViewAsType(source, R.id.spFailReason, "field 'spFailReason'", Spinner.class);
    target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btnTakePhoto, "field 'btnTakePhoto'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.ivSucesss = Utils.findRequiredViewAsType(source, R.id.ivSucesss, "field 'ivSucesss'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.l_take_pic = Utils.findRequiredViewAsType(source, R.id.l_take_pic, "field 'l_take_pic'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields are null, so any handler that still runs and
    // touches them would dereference null.
    target.etRemark = null;
    target.etConfirmCode = null;
    target.etState = null;
    target.tvPhoto = null;
    target.failReasonLine = null;
    target.spFailReason = null;
    target.btnTakePhoto = null;
    target.btnSend = null;
    target.ivSucesss = null;
    target.radioGroup = null;
    target.submit_btn = null;
    target.l_take_pic = null;

    // Dropping the reference releases the activity and arms the guard against a repeated unbind.
    this.target = null;
  }
}
