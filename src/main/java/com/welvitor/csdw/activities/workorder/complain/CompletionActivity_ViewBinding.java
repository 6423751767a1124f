/*
 * Binds CompletionActivity's view fields to views found by id in a source view, and wires the
 * btn_rate, confirm and btn_check_power buttons to the target's onViewClicked. The constructor
 * does every lookup at once through ButterKnife's Utils, which throw when a required view is
 * missing or has the wrong type. The layout must therefore contain every id listed here. unbind
 * undoes all of it: it nulls every field, detaches the three click listeners and clears target.
 * After that, a second unbind throws.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class CompletionActivity_ViewBinding<T extends CompletionActivity> implements Unbinder {
  /**
   * Held from construction until unbind; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners; plain fields
   * need no such reference.
   */
  private View viewBtnRate;

  private View viewConfirm;

  private View viewBtnCheckPower;

  /**
   * Marked to be called on the UI thread, where the view lookups and listener setup belong.
   */
  @UiThread
  public CompletionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the three views that need both a field assignment and a click listener.
    View view;
    // The description string only appears in the exception message when R.id.btn_rate is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onViewClicked'");
    // castView checks that the found view is a Button before the assignment.
    target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", Button.class);
    viewBtnRate = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset is posted back on
    // the main thread, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same onViewClicked, which has to tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    // Fields with no listener use findRequiredViewAsType, which does the lookup and the type check
    // in one call.
    target.etRateResult = Utils.findRequiredViewAsType(source, R.id.et_rate_result, "field 'etRateResult'", EditText.class);
    target.etRateTime = Utils.findRequiredViewAsType(source, R.id.et_rate_time, "field 'etRateTime'", EditText.class);
    target.etNetVertify = Utils.findRequiredViewAsType(source, R.id.et_net_vertify, "field 'etNetVertify'", EditText.class);
    // The fault spinners and radio groups are only bound here; their adapters and change listeners
    // are not set in this class.
    target.spFaultCategory = Utils.findRequiredViewAsType(source, R.id.sp_fault_category, "field 'spFaultCategory'", Spinner.class);
    target.spFaultOne = Utils.findRequiredViewAsType(source, R.id.sp_fault_one, "field 'spFaultOne'", Spinner.class);
    target.spFaultTwo = Utils.findRequiredViewAsType(source, R.id.sp_fault_two, "field 'spFaultTwo'", Spinner.class);
    target.spFaultThree = Utils.findRequiredViewAsType(source, R.id.sp_fault_three, "field 'spFaultThree'", Spinner.class);
    target.rgResult = Utils.findRequiredViewAsType(source, R.id.rg_result, "field 'rgResult'", RadioGroup.class);
    target.rgReject = Utils.findRequiredViewAsType(source, R.id.rg_reject, "field 'rgReject'", RadioGroup.class);
    target.rgIndoor = Utils.findRequiredViewAsType(source, R.id.rg_indoor, "field 'rgIndoor'", RadioGroup.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.etDealProcess = Utils.findRequiredViewAsType(source, R.id.et_deal_process, "field 'etDealProcess'", EditText.class);
    target.rgInput = Utils.findRequiredViewAsType(source, R.id.rg_input, "field 'rgInput'", RadioGroup.class);
    target.etDealPerson = Utils.findRequiredViewAsType(source, R.id.et_deal_person, "field 'etDealPerson'", EditText.class);
    target.etCable = Utils.findRequiredViewAsType(source, R.id.et_cable, "field 'etCable'", EditText.class);
    target.etCrystalHead = Utils.findRequiredViewAsType(source, R.id.et_crystal_head, "field 'etCrystalHead'", EditText.class);
    target.etNetWire = Utils.findRequiredViewAsType(source, R.id.et_net_wire, "field 'etNetWire'", EditText.class);
    target.etFiber = Utils.findRequiredViewAsType(source, R.id.et_fiber, "field 'etFiber'", EditText.class);
    target.etProtectionBox = Utils.findRequiredViewAsType(source, R.id.et_protection_box, "field 'etProtectionBox'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    // Same pattern as btn_rate: the view is bound, kept in viewConfirm for unbind, and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third clickable view follows the same pattern, with viewBtnCheckPower kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_check_power, "field 'btnCheckPower' and method 'onViewClicked'");
    target.btnCheckPower = Utils.castView(view, R.id.btn_check_power, "field 'btnCheckPower'", Button.class);
    viewBtnCheckPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPowerValue = Utils.findRequiredViewAsType(source, R.id.et_power_value, "field 'etPowerValue'", EditText.class);
    target.etPowerState = Utils.findRequiredViewAsType(source, R.id.et_power_state, "field 'etPowerState'", EditText.class);
    target.rgYawp = Utils.findRequiredViewAsType(source, R.id.rg_yawp, "field 'rgYawp'", RadioGroup.class);
    target.spYawpReason = Utils.findRequiredViewAsType(source, R.id.sp_yawp_reason, "field 'spYawpReason'", Spinner.class);
    target.etComplainScene = Utils.findRequiredViewAsType(source, R.id.et_complain_scene, "field 'etComplainScene'", EditText.class);
    target.rgComplainRight = Utils.findRequiredViewAsType(source, R.id.rg_complain_right, "field 'rgComplainRight'", RadioGroup.class);
    target.etDealProcess1 = Utils.findRequiredViewAsType(source, R.id.et_deal_process1, "field 'etDealProcess1'", EditText.class);
    // Container layouts are bound as whole views, so the activity can treat each group of inputs
    // as one unit.
    target.llNetYes = Utils.findRequiredViewAsType(source, R.id.ll_net_yes, "field 'llNetYes'", LinearLayout.class);
    // Individual radio buttons are bound along with their groups, so the activity can reach a
    // specific option directly.
    target.rbContentOne = Utils.findRequiredViewAsType(source, R.id.rb_content_one, "field 'rbContentOne'", RadioButton.class);
    target.etContentOneMonth = Utils.findRequiredViewAsType(source, R.id.et_content_one_month, "field 'etContentOneMonth'", EditText.class);
    target.etContentOneDay = Utils.findRequiredViewAsType(source, R.id.et_content_one_day, "field 'etContentOneDay'", EditText.class);
    target.rbContentTwo = Utils.findRequiredViewAsType(source, R.id.rb_content_two, "field 'rbContentTwo'", RadioButton.class);
    target.etContentTwoMonth = Utils.findRequiredViewAsType(source, R.id.et_content_two_month, "field 'etContentTwoMonth'", EditText.class);
    target.etContentTwoDay = Utils.findRequiredViewAsType(source, R.id.et_content_two_day, "field 'etContentTwoDay'", EditText.class);
    target.rbContentThree = Utils.findRequiredViewAsType(source, R.id.rb_content_three, "field 'rbContentThree'", RadioButton.class);
    target.llNetNo = Utils.findRequiredViewAsType(source, R.id.ll_net_no, "field 'llNetNo'", LinearLayout.class);
    target.rgRoute = Utils.findRequiredViewAsType(source, R.id.rg_route, "field 'rgRoute'", RadioGroup.class);
    target.etRouteBrand = Utils.findRequiredViewAsType(source, R.id.et_route_brand, "field 'etRouteBrand'", EditText.class);
    target.etRouteType = Utils.findRequiredViewAsType(source, R.id.et_route_type, "field 'etRouteType'", EditText.class);
    target.etRouteRate = Utils.findRequiredViewAsType(source, R.id.et_route_rate, "field 'etRouteRate'", EditText.class);
    target.etRouteRateWifi = Utils.findRequiredViewAsType(source, R.id.et_route_rate_wifi, "field 'etRouteRateWifi'", EditText.class);
    target.etRouteRate2 = Utils.findRequiredViewAsType(source, R.id.et_route_rate2, "field 'etRouteRate2'", EditText.class);
    target.etRouteRateWifi2 = Utils.findRequiredViewAsType(source, R.id.et_route_rate_wifi2, "field 'etRouteRateWifi2'", EditText.class);
    target.llRouteContent = Utils.findRequiredViewAsType(source, R.id.ll_route_content, "field 'llRouteContent'", LinearLayout.class);
    target.rgHasRoute = Utils.findRequiredViewAsType(source, R.id.rg_has_route, "field 'rgHasRoute'", RadioGroup.class);
    target.llHasRoute = Utils.findRequiredViewAsType(source, R.id.ll_has_route, "field 'llHasRoute'", LinearLayout.class);
    target.llHasNotRoute = Utils.findRequiredViewAsType(source, R.id.ll_has_not_route, "field 'llHasNotRoute'", LinearLayout.class);
    // Every field assigned in this constructor is also nulled in unbind. A binding added here but
    // not cleared there would keep its view reachable from target after unbind.
    target.etRouteRateCat = Utils.findRequiredViewAsType(source, R.id.et_route_rate_cat, "field 'etRouteRateCat'", EditText.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so the fields and listeners are
   * still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected once the activity's layout is gone.
    target.btnRate = null;
    target.etRateResult = null;
    target.etRateTime = null;
    target.etNetVertify = null;
    target.spFaultCategory = null;
    target.spFaultOne = null;
    target.spFaultTwo = null;
    target.spFaultThree = null;
    target.rgResult = null;
    target.rgReject = null;
    target.rgIndoor = null;
    target.etReply = null;
    target.etDealProcess = null;
    target.rgInput = null;
    target.etDealPerson = null;
    target.etCable = null;
    target.etCrystalHead = null;
    target.etNetWire = null;
    target.etFiber = null;
    target.etProtectionBox = null;
    target.etOther = null;
    target.confirm = null;
    target.btnCheckPower = null;
    target.etPowerValue = null;
    target.etPowerState = null;
    target.rgYawp = null;
    target.spYawpReason = null;
    target.etComplainScene = null;
    target.rgComplainRight = null;
    target.etDealProcess1 = null;
    target.llNetYes = null;
    target.rbContentOne = null;
    target.etContentOneMonth = null;
    target.etContentOneDay = null;
    target.rbContentTwo = null;
    target.etContentTwoMonth = null;
    target.etContentTwoDay = null;
    target.rbContentThree = null;
    target.llNetNo = null;
    target.rgRoute = null;
    target.etRouteBrand = null;
    target.etRouteType = null;
    target.etRouteRate = null;
    target.etRouteRateWifi = null;
    target.etRouteRate2 = null;
    target.etRouteRateWifi2 = null;
    target.llRouteContent = null;
    target.rgHasRoute = null;
    target.llHasRoute = null;
    target.llHasNotRoute = null;
    target.etRouteRateCat = null;

    // Each listener is detached before its view reference is dropped, so the view no longer holds
    // a listener that captures target.
    viewBtnRate.setOnClickListener(null);
    viewBtnRate = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBtnCheckPower.setOnClickListener(null);
    viewBtnCheckPower = null;

    // Cleared last because the guard at the top of unbind checks this field.
    this.target = null;
  }
}
