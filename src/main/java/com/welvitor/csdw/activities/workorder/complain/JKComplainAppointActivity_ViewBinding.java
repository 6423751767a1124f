/*
 * Binds the appointment screen's six text views from a root view and sends clicks on the sign-in
 * and reschedule views to the target's onViewClicked. Each click goes through a debouncing
 * listener and carries the clicked view, which lets the single handler choose by id. unbind clears
 * the fields and both listeners and then drops the target.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * 集客申告-预约界面
 */
public class JKComplainAppointActivity_ViewBinding<T extends JKComplainAppointActivity> implements Unbinder {
  protected T target;

  /**
   * The two stored views exist so unbind can remove the listeners it added.
   */
  private View view2131495958;

  private View view2131495752;

  @UiThread
  public JKComplainAppointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    target.tvOperTime = Utils.findRequiredViewAsType(source, R.id.tv_oper_time, "field 'tvOperTime'", TextView.class);
    target.tvCustName = Utils.findRequiredViewAsType(source, R.id.tv_cust_name, "field 'tvCustName'", TextView.class);
    target.tvCustPhone = Utils.findRequiredViewAsType(source, R.id.tv_cust_phone, "field 'tvCustPhone'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    view2131495958 = view;
    // The clicked view is passed on because onViewClicked switches on its id to choose between
    // sign-in and reschedule.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    view2131495752 = view;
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
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderCode = null;
    target.tvStaffName = null;
    target.tvOperTime = null;
    target.tvCustName = null;
    target.tvCustPhone = null;
    target.tvDescription = null;

    view2131495958.setOnClickListener(null);
    view2131495958 = null;
    view2131495752.setOnClickListener(null);
    view2131495752 = null;

    this.target = null;
  }
}
