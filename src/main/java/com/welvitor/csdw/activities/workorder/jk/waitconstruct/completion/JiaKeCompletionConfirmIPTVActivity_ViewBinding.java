/*
 * Connects a JiaKeCompletionConfirmIPTVActivity to the views of its inflated layout, and later
 * disconnects it. The constructor looks up thirteen views by resource id inside the given root
 * view and stores each one in the matching activity field. unbind nulls those same thirteen fields
 * and then drops its own reference to the activity. Each instance is built once and unbound once,
 * and both members must name the same fields so nothing is left pointing at old views.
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
import com.welvitor.csdw.view.ListViewForScrollView;

/**
 * 完工确认 IPTV 视图绑定
 */

public class JiaKeCompletionConfirmIPTVActivity_ViewBinding<T extends JiaKeCompletionConfirmIPTVActivity> implements Unbinder {
  /**
   * The activity being filled; a null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Each lookup searches source for the id and casts the view to the stated class. A missing id or
   * a view of another type throws, and the quoted field name appears in that error. The layout
   * inside source therefore has to contain all thirteen ids.
   */
  @UiThread
  public JiaKeCompletionConfirmIPTVActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etConfirmCode = Utils.findRequiredViewAsType(source, R.id.etConfirmCode, "field 'etConfirmCode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etPeiHeRen = Utils.findRequiredViewAsType(source, R.id.etPeiHeRen, "field 'etPeiHeRen'", EditText.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.failReasonLine = Utils.findRequiredViewAsType(source, R.id.failReasonLine, "field 'failReasonLine'", LinearLayout.class);
    target.spFailReason = Utils.findRequiredViewAsType(source, R.id.spFailReason, "field 'spFailReason'", Spinner.class);
    target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btnTakePhoto, "field 'btnTakePhoto'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.ivSucesss = Utils.findRequiredViewAsType(source, R.id.ivSucesss, "field 'ivSucesss'", ImageView.class);
    target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'", ListViewForScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRemark = null;
    target.etConfirmCode = null;
    target.etState = null;
    target.etPeiHeRen = null;
    target.tvPhoto = null;
    target.failReasonLine = null;
    target.spFailReason = null;
    target.btnTakePhoto = null;
    target.btnSend = null;
    target.ivSucesss = null;
    target.materialListView = null;
    target.radioGroup = null;
    target.submit_btn = null;

    this.target = null;
  }
}
