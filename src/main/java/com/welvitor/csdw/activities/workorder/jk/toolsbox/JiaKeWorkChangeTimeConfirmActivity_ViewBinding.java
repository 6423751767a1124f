/*
 * ButterKnife binding for the time-confirmation screen. The constructor finds each required view,
 * stores four of them in the activity's fields and gives six clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also kept in a
 * field of this binding so unbind can later detach its listener. unbind nulls the activity fields,
 * removes and drops the six listeners, then clears target, after which another unbind throws.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeWorkChangeTimeConfirmActivity_ViewBinding<T extends JiaKeWorkChangeTimeConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View view2131495999;

  private View view2131496000;

  private View view2131494154;

  private View view2131494183;

  private View view2131493255;

  private View view2131493264;

  @UiThread
  public JiaKeWorkChangeTimeConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view serves as both field and click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131495999 = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so a
    // quick double tap does not send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_confirm, "field 'tvTimeConfirm' and method 'onViewClicked'");
    target.tvTimeConfirm = Utils.castView(view, R.id.tv_time_confirm, "field 'tvTimeConfirm'", TextView.class);
    view2131496000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
    view2131494154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_msg, "method 'onViewClicked'");
    view2131494183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "method 'onViewClicked'");
    view2131493255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onViewClicked'");
    view2131493264 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvTimeConfirm = null;
    target.etRemark = null;
    target.tvPhone = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    view2131495999.setOnClickListener(null);
    view2131495999 = null;
    view2131496000.setOnClickListener(null);
    view2131496000 = null;
    view2131494154.setOnClickListener(null);
    view2131494154 = null;
    view2131494183.setOnClickListener(null);
    view2131494183 = null;
    view2131493255.setOnClickListener(null);
    view2131493255 = null;
    view2131493264.setOnClickListener(null);
    view2131493264 = null;

    this.target = null;
  }
}
