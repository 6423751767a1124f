/*
 * Binds the replace-terminal screen's account field, the two class selectors and the submit button
 * into the activity's fields, and unbind nulls them again. unbind works only once.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class LaunchReplaceMachineActivity_ViewBinding<T extends LaunchReplaceMachineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LaunchReplaceMachineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // class.
    target.userNumTv = Utils.findRequiredViewAsType(source, R.id.user_num_tv, "field 'userNumTv'", EditText.class);
    target.beforeReplaceTv = Utils.findRequiredViewAsType(source, R.id.before_replace_tv, "field 'beforeReplaceTv'", TextView.class);
    target.afterReplaceTv = Utils.findRequiredViewAsType(source, R.id.after_replace_tv, "field 'afterReplaceTv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind, after the target was set to null, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNumTv = null;
    target.beforeReplaceTv = null;
    target.afterReplaceTv = null;
    target.submitBtn = null;

    this.target = null;
  }
}
