/*
 * Connects JKInventoryDetailActivity's annotated fields to views in the given layout, and routes
 * clicks on four of those views to its onViewClicked. The constructor looks up each view by id;
 * because each lookup is a required one, a missing view or one of the wrong type makes
 * construction throw. The clickable views are also kept here, so unbind can remove their
 * listeners. unbind clears every field and listener, and a second call throws because target is
 * already null.
 */
package com.welvitor.csdw.activities.workorder.xj;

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

public class JKInventoryDetailActivity_ViewBinding<T extends JKInventoryDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. That null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This and the next three fields are kept only so unbind can remove each click listener.
   */
  private View tvDateView;

  private View tvScanView;

  private View tvLocView;

  private View tvSubmitView;

  @UiThread
  public JKInventoryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvOperTime = Utils.findRequiredViewAsType(source, R.id.tv_oper_time, "field 'tvOperTime'", TextView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etDepart = Utils.findRequiredViewAsType(source, R.id.et_depart, "field 'etDepart'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etLocCode = Utils.findRequiredViewAsType(source, R.id.et_loc_code, "field 'etLocCode'", EditText.class);
    target.etLocName = Utils.findRequiredViewAsType(source, R.id.et_loc_name, "field 'etLocName'", EditText.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
    target.etInventoryName = Utils.findRequiredViewAsType(source, R.id.et_inventory_name, "field 'etInventoryName'", EditText.class);
    target.spInventoryState = Utils.findRequiredViewAsType(source, R.id.sp_inventory_state, "field 'spInventoryState'", Spinner.class);
    target.etTypeCode = Utils.findRequiredViewAsType(source, R.id.et_type_code, "field 'etTypeCode'", EditText.class);
    target.etTypeDes = Utils.findRequiredViewAsType(source, R.id.et_type_des, "field 'etTypeDes'", EditText.class);
    target.etResponsible = Utils.findRequiredViewAsType(source, R.id.et_responsible, "field 'etResponsible'", EditText.class);
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etFactory = Utils.findRequiredViewAsType(source, R.id.et_factory, "field 'etFactory'", EditText.class);
    target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", EditText.class);
    // tv_date is both a field and a click source, so it is looked up once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener drops a click that follows another too quickly. Every accepted click
    // forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLon = Utils.findRequiredViewAsType(source, R.id.et_lon, "field 'etLon'", EditText.class);
    target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
    // tv_scan, tv_loc and tv_submit have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loc, "method 'onViewClicked'");
    tvLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds references to the layout's views.
    target.tvStaffName = null;
    target.tvOperTime = null;
    target.tvOrgName = null;
    target.etCode = null;
    target.etDepart = null;
    target.etCompany = null;
    target.etLocCode = null;
    target.etLocName = null;
    target.etLabel = null;
    target.etInventoryName = null;
    target.spInventoryState = null;
    target.etTypeCode = null;
    target.etTypeDes = null;
    target.etResponsible = null;
    target.etUser = null;
    target.etFactory = null;
    target.etModel = null;
    target.tvDate = null;
    target.etLon = null;
    target.etLat = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvLocView.setOnClickListener(null);
    tvLocView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
