/*
 * Connects the views of the change-time complaint screen to its activity's fields and sends clicks
 * on them to the activity. The constructor looks up each required view in the source hierarchy by
 * id and assigns it to the target. For three clickable views it also attaches a debouncing
 * listener that forwards to the target's onViewClicked. Those three views are kept in fields so
 * that unbind can detach their listeners. unbind works once per construction and throws on a
 * second call.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JKComplainChangeTimeActivity_ViewBinding<T extends JKComplainChangeTimeActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the two fields below serve
   * the same purpose for the other clickable views.
   */
  private View view2131495753;

  private View view2131494178;

  private View view2131493438;

  @UiThread
  public JKComplainChangeTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout mismatch fails here at bind time instead of later as a null field.
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvOperTime = Utils.findRequiredViewAsType(source, R.id.tv_oper_time, "field 'tvOperTime'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_change_time, "field 'tvChangeTime' and method 'onViewClicked'");
    target.tvChangeTime = Utils.castView(view, R.id.tv_change_time, "field 'tvChangeTime'", TextView.class);
    view2131495753 = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // rapid double tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lvRecord'", ListViewForScrollView.class);
    target.spAccept = Utils.findRequiredViewAsType(source, R.id.sp_accept, "field 'spAccept'", Spinner.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvStaffNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_staff_name_title, "field 'tvStaffNameTitle'", TextView.class);
    target.tvDialTitle = Utils.findRequiredViewAsType(source, R.id.tv_dial_title, "field 'tvDialTitle'", TextView.class);
    target.tvAppointTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time_title, "field 'tvAppointTimeTitle'", TextView.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
    // Bound only as a click target; no field of the target receives this view.
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131494178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and fails instead of working on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStaffName = null;
    target.tvOperTime = null;
    target.tvOrgName = null;
    target.tvPhone = null;
    target.tvDescription = null;
    target.tvChangeTime = null;
    target.etRemark = null;
    target.lvRecord = null;
    target.spAccept = null;
    target.tvInfoTitle = null;
    target.tvStaffNameTitle = null;
    target.tvDialTitle = null;
    target.tvAppointTimeTitle = null;
    target.tvResultTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the target.
    view2131495753.setOnClickListener(null);
    view2131495753 = null;
    view2131494178.setOnClickListener(null);
    view2131494178 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
