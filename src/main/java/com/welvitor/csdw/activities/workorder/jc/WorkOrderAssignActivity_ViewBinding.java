/*
 * Connects the assignment screen's four views to its fields and sends clicks on both buttons to
 * the single onViewClicked(View); unbind() clears the fields and detaches both listeners.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * Keeps the assignment screen's bound views and their click listeners.
 */
public class WorkOrderAssignActivity_ViewBinding<T extends WorkOrderAssignActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the cooperator picker button so unbind() can remove its click listener.
   */
  private View view2131493377;

  /**
   * Keeps the confirm button for the same reason.
   */
  private View view2131493438;

  @UiThread
  public WorkOrderAssignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.coOperatorEt = Utils.findRequiredViewAsType(source, R.id.co_operator_et, "field 'coOperatorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_cooperator_btn, "field 'chooseCooperatorBtn' and method 'onViewClicked'");
    target.chooseCooperatorBtn = Utils.castView(view, R.id.choose_cooperator_btn, "field 'chooseCooperatorBtn'", Button.class);
    view2131493377 = view;
    // The clicked view is passed on, and onViewClicked uses its id to choose the branch; the
    // debouncing listener ignores rapid repeats.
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
    // Guards against a second unbind(), since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coOperatorEt = null;
    target.chooseCooperatorBtn = null;
    target.etDescribe = null;
    target.confirm = null;

    // Listeners are removed before the references are dropped, so the buttons stop calling back
    // into the activity.
    view2131493377.setOnClickListener(null);
    view2131493377 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
