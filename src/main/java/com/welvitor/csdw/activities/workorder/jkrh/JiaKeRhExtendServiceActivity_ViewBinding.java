/*
 * Binds the views of a JiaKeRhExtendServiceActivity layout into the activity's fields and releases
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each required
 * view under the given source view, typed to match its field. unbind nulls those twelve fields and
 * then the target reference. Because of this, each binding can be cleared once.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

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

public class JiaKeRhExtendServiceActivity_ViewBinding<T extends JiaKeRhExtendServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeRhExtendServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to be present under source and the view to be of the given class.
    // Otherwise ButterKnife fails, and the quoted field name appears in its error message.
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing the fields
    // again.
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

    // Dropping the target marks this binding as cleared, which is what the check at the top of
    // unbind relies on.
    this.target = null;
  }
}
