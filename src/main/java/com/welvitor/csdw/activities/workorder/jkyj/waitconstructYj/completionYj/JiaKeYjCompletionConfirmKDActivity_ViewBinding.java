/*
 * Binds the activity's five annotated view fields by looking up each required id in the source
 * view as its expected type, and unbind() sets them all back to null. The constructor must run
 * before unbind(), and the target reference is cleared at the end of unbind(). A missing or
 * mistyped view makes the lookup fail during construction.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.completionYj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeYjCompletionConfirmKDActivity_ViewBinding<T extends JiaKeYjCompletionConfirmKDActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeYjCompletionConfirmKDActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etPeiHeRen = Utils.findRequiredViewAsType(source, R.id.etPeiHeRen, "field 'etPeiHeRen'", EditText.class);
    target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'", ListViewForScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, calling unbind() a second time always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRemark = null;
    target.etPeiHeRen = null;
    target.materialListView = null;
    target.radioGroup = null;
    target.submit_btn = null;

    this.target = null;
  }
}
