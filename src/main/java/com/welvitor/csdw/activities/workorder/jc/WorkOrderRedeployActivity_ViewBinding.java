/*
 * Connects WorkOrderRedeployActivity's four view fields to the views in the given source by id,
 * and routes clicks on the choose and confirm views to onViewClicked. The constructor throws if
 * any id is absent or of the wrong type. unbind reverses every assignment, detaches both click
 * listeners and may be called only once.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class WorkOrderRedeployActivity_ViewBinding<T extends WorkOrderRedeployActivity> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131493377;

  private View view2131493438;

  @UiThread
  public WorkOrderRedeployActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.coOperatorEt = Utils.findRequiredViewAsType(source, R.id.co_operator_et, "field 'coOperatorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_cooperator_btn, "field 'chooseCooperatorBtn' and method 'onViewClicked'");
    target.chooseCooperatorBtn = Utils.castView(view, R.id.choose_cooperator_btn, "field 'chooseCooperatorBtn'", RelativeLayout.class);
    view2131493377 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the first one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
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
    // A second unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coOperatorEt = null;
    target.chooseCooperatorBtn = null;
    target.etDescribe = null;
    target.confirm = null;

    view2131493377.setOnClickListener(null);
    view2131493377 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
