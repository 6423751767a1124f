/*
 * Looks up the eight views of JDHLaunchReplaceMachineActivity by id in the given source view and
 * stores them in its fields, and unbind sets them back to null.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JDHLaunchReplaceMachineActivity_ViewBinding<T extends JDHLaunchReplaceMachineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JDHLaunchReplaceMachineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type fails here rather than
    // later when the field is used.
    target.userNumTv = Utils.findRequiredViewAsType(source, R.id.user_num_tv, "field 'userNumTv'", EditText.class);
    target.beforeReplaceTv = Utils.findRequiredViewAsType(source, R.id.before_replace_tv, "field 'beforeReplaceTv'", TextView.class);
    target.afterReplaceTv = Utils.findRequiredViewAsType(source, R.id.after_replace_tv, "field 'afterReplaceTv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // btnCheck is bound as a TextView and check_result as an EditText. These types must match both
    // the activity's fields and the views in the layout.
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", TextView.class);
    target.rel_scan_btn = Utils.findRequiredViewAsType(source, R.id.rel_scan_btn, "field 'rel_scan_btn'", RelativeLayout.class);
    target.etRight = Utils.findRequiredViewAsType(source, R.id.etRight, "field 'etRight'", EditText.class);
    target.check_result = Utils.findRequiredViewAsType(source, R.id.check_result, "field 'check_result'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled at the end. The eight fields are cleared
    // before that, so the activity holds no view references afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNumTv = null;
    target.beforeReplaceTv = null;
    target.afterReplaceTv = null;
    target.submitBtn = null;
    target.btnCheck = null;
    target.rel_scan_btn = null;
    target.etRight = null;
    target.check_result = null;

    this.target = null;
  }
}
