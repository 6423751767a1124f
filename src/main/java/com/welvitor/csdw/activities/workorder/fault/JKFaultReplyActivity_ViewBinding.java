/*
 * Binds the views of a fault-reply layout to the given activity's fields and sends clicks on four
 * text views (sync time, preview, save, submit) to the activity's one onViewClicked handler. The
 * constructor looks up each view by id under the source view and assigns it to the target; a
 * missing view, or one of the wrong class, makes the Butter Knife lookup throw. The four clickable
 * views are also kept in private fields so unbind can detach their listeners. unbind works once:
 * it nulls every bound field and listener, then clears target, so a second call throws.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.SpinnerForClick;

public class JKFaultReplyActivity_ViewBinding<T extends JKFaultReplyActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own field for the
   * same view is nulled separately.
   */
  private View syncTimeView;
  private View previewView;
  private View saveView;
  private View submitView;

  /**
   * source must be the root that contains every id below, because each lookup is required and
   * fails rather than leaving a field null.
   */
  @UiThread
  public JKFaultReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvOperTime = Utils.findRequiredViewAsType(source, R.id.tv_oper_time, "field 'tvOperTime'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvClearTime = Utils.findRequiredViewAsType(source, R.id.tv_clear_time, "field 'tvClearTime'", TextView.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // given a listener. The description names both the field and the method, so an error for a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_sync_time, "field 'tvSyncTime' and method 'onViewClicked'");
    target.tvSyncTime = Utils.castView(view, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
    syncTimeView = view;
    // The debouncing listener ignores a repeat click that arrives before the earlier one has been
    // released on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same handler, so the activity must tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.spSection = Utils.findRequiredViewAsType(source, R.id.sp_section, "field 'spSection'", Spinner.class);
    // This id must resolve to the custom SpinnerForClick class, not just any Spinner, or the typed
    // lookup fails.
    target.spConfirm = Utils.findRequiredViewAsType(source, R.id.sp_confirm, "field 'spConfirm'", SpinnerForClick.class);
    target.spMajorOne = Utils.findRequiredViewAsType(source, R.id.sp_major_one, "field 'spMajorOne'", Spinner.class);
    target.spMajorTwo = Utils.findRequiredViewAsType(source, R.id.sp_major_two, "field 'spMajorTwo'", Spinner.class);
    target.spReason = Utils.findRequiredViewAsType(source, R.id.sp_reason, "field 'spReason'", Spinner.class);
    target.etDealDescription = Utils.findRequiredViewAsType(source, R.id.et_deal_description, "field 'etDealDescription'", EditText.class);
    target.etDealDet = Utils.findRequiredViewAsType(source, R.id.et_deal_det, "field 'etDealDet'", EditText.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    target.spDealConfirm = Utils.findRequiredViewAsType(source, R.id.sp_deal_confirm, "field 'spDealConfirm'", Spinner.class);
    target.llPhotoGroup = Utils.findRequiredViewAsType(source, R.id.ll_photo_group, "field 'llPhotoGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no cast or type check applies to this id.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etElecCode = Utils.findRequiredViewAsType(source, R.id.et_elec_code, "field 'etElecCode'", EditText.class);
    target.spAffect = Utils.findRequiredViewAsType(source, R.id.sp_affect, "field 'spAffect'", Spinner.class);
    target.spSaved = Utils.findRequiredViewAsType(source, R.id.sp_saved, "field 'spSaved'", Spinner.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etFocus = Utils.findRequiredViewAsType(source, R.id.et_focus, "field 'etFocus'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind single-use: after the first call, target is null and any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStaffName = null;
    target.tvOperTime = null;
    target.tvOrgName = null;
    target.tvClearTime = null;
    target.tvSyncTime = null;
    target.spSection = null;
    target.spConfirm = null;
    target.spMajorOne = null;
    target.spMajorTwo = null;
    target.spReason = null;
    target.etDealDescription = null;
    target.etDealDet = null;
    target.spType = null;
    target.spDealConfirm = null;
    target.llPhotoGroup = null;
    target.tvPreview = null;
    target.tvSave = null;
    target.tvSubmit = null;
    target.viewLine = null;
    target.etContact = null;
    target.etContactPhone = null;
    target.etElecCode = null;
    target.spAffect = null;
    target.spSaved = null;
    target.tvNameTitle = null;
    target.tvPhoneTitle = null;
    target.etFocus = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture target and would otherwise stay attached to the views.
    syncTimeView.setOnClickListener(null);
    syncTimeView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Cleared last, after all field and listener cleanup; the guard at the top of unbind tests
    // this value.
    this.target = null;
  }
}
