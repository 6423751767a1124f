/*
 * Connects a JiaKeCompletionConfirmKDActivity to the views of its inflated layout and disconnects
 * it again. The constructor finds twenty-seven views by resource id inside the root view and
 * assigns each to the activity field of the same name. Each view is cast to EditText, TextView,
 * LinearLayout, Spinner, Button, ImageView, RadioGroup or the project's ListViewForScrollView.
 * unbind clears the same twenty-seven fields and then its own target reference, so a later call
 * throws. Adding a view means adding a line to both members.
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
 * 完工确认（宽带）视图绑定
 */

public class JiaKeCompletionConfirmKDActivity_ViewBinding<T extends JiaKeCompletionConfirmKDActivity> implements Unbinder {
  /**
   * Held between construction and unbind, and set to null as the last step of unbind.
   */
  protected T target;

  /**
   * Runs on the main thread. Lookups happen in field order, so the first id absent from the layout
   * stops construction with an exception naming that field. Fields before it are already assigned;
   * the ones after it stay unset.
   */
  @UiThread
  public JiaKeCompletionConfirmKDActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etResCheckResult = Utils.findRequiredViewAsType(source, R.id.etResCheckResult, "field 'etResCheckResult'", EditText.class);
    target.etLightPowerNum = Utils.findRequiredViewAsType(source, R.id.etLightPowerNum, "field 'etLightPowerNum'", EditText.class);
    target.etIsLPReached = Utils.findRequiredViewAsType(source, R.id.etIsLPReached, "field 'etIsLPReached'", EditText.class);
    target.etTestSppedTime = Utils.findRequiredViewAsType(source, R.id.etTestSppedTime, "field 'etTestSppedTime'", EditText.class);
    target.etTestSpeedResult = Utils.findRequiredViewAsType(source, R.id.etTestSpeedResult, "field 'etTestSpeedResult'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etConfirmCode = Utils.findRequiredViewAsType(source, R.id.etConfirmCode, "field 'etConfirmCode'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etPeiHeRen = Utils.findRequiredViewAsType(source, R.id.etPeiHeRen, "field 'etPeiHeRen'", EditText.class);
    target.avgSpeed = Utils.findRequiredViewAsType(source, R.id.avgSpeed, "field 'avgSpeed'", EditText.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.failReasonLine = Utils.findRequiredViewAsType(source, R.id.failReasonLine, "field 'failReasonLine'", LinearLayout.class);
    target.spFailReason = Utils.findRequiredViewAsType(source, R.id.spFailReason, "field 'spFailReason'", Spinner.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btnCheck, "field 'btnCheck'", Button.class);
    target.btn_bingding = Utils.findRequiredViewAsType(source, R.id.btn_bingding, "field 'btn_bingding'", Button.class);
    target.btnTestSpeed = Utils.findRequiredViewAsType(source, R.id.btnTestSpeed, "field 'btnTestSpeed'", Button.class);
    target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btnTakePhoto, "field 'btnTakePhoto'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.btnGetSpeedInfo = Utils.findRequiredViewAsType(source, R.id.btnGetSpeedInfo, "field 'btnGetSpeedInfo'", Button.class);
    target.ivSucesss = Utils.findRequiredViewAsType(source, R.id.ivSucesss, "field 'ivSucesss'", ImageView.class);
    // The view with this id must be a ListViewForScrollView or a subclass of it; any other view
    // type fails the cast check and throws.
    target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'", ListViewForScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.res_check_ll = Utils.findRequiredViewAsType(source, R.id.res_check_ll, "field 'res_check_ll'", LinearLayout.class);
    target.res_tg_status = Utils.findRequiredViewAsType(source, R.id.res_tg_status, "field 'res_tg_status'", LinearLayout.class);
    target.btnSearch_tg = Utils.findRequiredViewAsType(source, R.id.btnSearch_tg, "field 'btnSearch_tg'", Button.class);
    target.etDeviceTg = Utils.findRequiredViewAsType(source, R.id.etDeviceTg, "field 'etDeviceTg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is only null after a previous call has
    // finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order mirrors the constructor. A field bound there but not cleared here would keep its
    // view reachable from the activity after unbind.
    target.etResCheckResult = null;
    target.etLightPowerNum = null;
    target.etIsLPReached = null;
    target.etTestSppedTime = null;
    target.etTestSpeedResult = null;
    target.etRemark = null;
    target.etConfirmCode = null;
    target.etState = null;
    target.etPeiHeRen = null;
    target.avgSpeed = null;
    target.tvPhoto = null;
    target.failReasonLine = null;
    target.spFailReason = null;
    target.btnCheck = null;
    target.btn_bingding = null;
    target.btnTestSpeed = null;
    target.btnTakePhoto = null;
    target.btnSend = null;
    target.btnGetSpeedInfo = null;
    target.ivSucesss = null;
    target.materialListView = null;
    target.radioGroup = null;
    target.submit_btn = null;
    target.res_check_ll = null;
    target.res_tg_status = null;
    target.btnSearch_tg = null;
    target.etDeviceTg = null;

    // Dropping the reference last lets the null check above detect any later call.
    this.target = null;
  }
}
