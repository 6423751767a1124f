/*
 * Wires the extend-service screen's views into the fields of a JiaKeExtendServiceActivity and
 * later releases them, under the ButterKnife Unbinder contract. The constructor looks up twelve
 * views in the source view by resource id and assigns each one to the matching target field.
 * unbind clears the same fields and the stored target. The calls must therefore come in that
 * order, and unbind may run only once.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeExtendServiceActivity_ViewBinding<T extends JiaKeExtendServiceActivity> implements Unbinder {
  /**
   * Holds a non-null value from construction until unbind, and null here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks one of these ids,
   * or holds a view of another type, fails here with an exception naming the field instead of
   * leaving the field null.
   */
  @UiThread
  public JiaKeExtendServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_productNum = Utils.findRequiredViewAsType(source, R.id.tv_productNum, "field 'tv_productNum'", TextView.class);
    target.tv_customerName = Utils.findRequiredViewAsType(source, R.id.tv_customerName, "field 'tv_customerName'", TextView.class);
    target.tv_customerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customerPhone, "field 'tv_customerPhone'", TextView.class);
    target.spReason = Utils.findRequiredViewAsType(source, R.id.spReason, "field 'spReason'", Spinner.class);
    target.sp_terminal_type = Utils.findRequiredViewAsType(source, R.id.sp_terminal_type, "field 'sp_terminal_type'", Spinner.class);
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.contentListView, "field 'contentListView'", ListViewForScrollView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.linePay = Utils.findRequiredViewAsType(source, R.id.linePay, "field 'linePay'", LinearLayout.class);
    target.ll_terminal_type = Utils.findRequiredViewAsType(source, R.id.ll_terminal_type, "field 'll_terminal_type'", LinearLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this version so these twelve fields are still
   * cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently, because the first call cleared the
    // target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_productNum = null;
    target.tv_customerName = null;
    target.tv_customerPhone = null;
    target.spReason = null;
    target.sp_terminal_type = null;
    target.contentListView = null;
    target.tvTotalPrice = null;
    target.btn_confirm = null;
    target.btn_pay = null;
    target.btn_cancel = null;
    target.linePay = null;
    target.ll_terminal_type = null;

    this.target = null;
  }
}
