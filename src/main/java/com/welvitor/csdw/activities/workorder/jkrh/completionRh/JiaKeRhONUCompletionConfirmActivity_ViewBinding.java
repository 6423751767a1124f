/*
 * Connects the views of an inflated layout to the view fields of a
 * JiaKeRhONUCompletionConfirmActivity, then releases them. The constructor looks up each of
 * nineteen views in the source view by resource ID and stores it straight into the matching target
 * field. unbind() sets those same fields to null and drops the target, so it can run only once per
 * construction.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeRhONUCompletionConfirmActivity_ViewBinding<T extends JiaKeRhONUCompletionConfirmActivity> implements Unbinder {
  /**
   * The view fields are assigned directly on this object, so they must not be private; it becomes
   * null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The constructor reads the view hierarchy, so it has to run on the main thread.
   */
  @UiThread
  public JiaKeRhONUCompletionConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the ID is missing from the layout
    // or the view has another class. A layout change can therefore stop binding at the first field
    // that no longer matches.
    target.etClqGl = Utils.findRequiredViewAsType(source, R.id.et_clq_gl, "field 'etClqGl'", EditText.class);
    target.etClhGl = Utils.findRequiredViewAsType(source, R.id.et_clh_gl, "field 'etClhGl'", EditText.class);
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.checkBoxYhc = Utils.findRequiredViewAsType(source, R.id.check_box_yhc, "field 'checkBoxYhc'", CheckBox.class);
    target.etYhc = Utils.findRequiredViewAsType(source, R.id.et_yhc, "field 'etYhc'", EditText.class);
    target.lYhc = Utils.findRequiredViewAsType(source, R.id.l_yhc, "field 'lYhc'", LinearLayout.class);
    target.checkBoxFzgl = Utils.findRequiredViewAsType(source, R.id.check_box_fzgl, "field 'checkBoxFzgl'", CheckBox.class);
    target.etFzgl = Utils.findRequiredViewAsType(source, R.id.et_fzgl, "field 'etFzgl'", EditText.class);
    target.lFzgl = Utils.findRequiredViewAsType(source, R.id.l_fzgl, "field 'lFzgl'", LinearLayout.class);
    target.checkBoxGjx = Utils.findRequiredViewAsType(source, R.id.check_box_gjx, "field 'checkBoxGjx'", CheckBox.class);
    target.etGjx = Utils.findRequiredViewAsType(source, R.id.et_gjx, "field 'etGjx'", EditText.class);
    target.lGjx = Utils.findRequiredViewAsType(source, R.id.l_gjx, "field 'lGjx'", LinearLayout.class);
    target.layout_yes = Utils.findRequiredViewAsType(source, R.id.layout_yes, "field 'layout_yes'", LinearLayout.class);
    target.layout_no = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layout_no'", LinearLayout.class);
    target.btnCheckPw = Utils.findRequiredViewAsType(source, R.id.btnCheckPw, "field 'btnCheckPw'", Button.class);
    target.radioGroup_white_order = Utils.findRequiredViewAsType(source, R.id.radioGroup_white_order, "field 'radioGroup_white_order'", RadioGroup.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.spReason = Utils.findRequiredViewAsType(source, R.id.spReason, "field 'spReason'", Spinner.class);
    // The layout must declare the app's ListViewForScrollView at this ID; a plain ListView fails
    // the type check.
    target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'", ListViewForScrollView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from keeping the view hierarchy alive through these
    // references.
    target.etClqGl = null;
    target.etClhGl = null;
    target.linear1 = null;
    target.checkBoxYhc = null;
    target.etYhc = null;
    target.lYhc = null;
    target.checkBoxFzgl = null;
    target.etFzgl = null;
    target.lFzgl = null;
    target.checkBoxGjx = null;
    target.etGjx = null;
    target.lGjx = null;
    target.layout_yes = null;
    target.layout_no = null;
    target.btnCheckPw = null;
    target.radioGroup_white_order = null;
    target.et_remark = null;
    target.spReason = null;
    target.materialListView = null;

    // Clearing the target makes any later unbind call reach the check above.
    this.target = null;
  }
}
