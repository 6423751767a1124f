/*
 * Binds AttachmentInfoXJActivity's list view and save button from a source view and sends
 * save-button clicks through a debouncing listener to onViewClicked; unbind clears both fields and
 * the listener again.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class AttachmentInfoXJActivity_ViewBinding<T extends AttachmentInfoXJActivity> implements Unbinder {
  protected T target;

  private View view2131493266;

  @UiThread
  public AttachmentInfoXJActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListview = Utils.findRequiredViewAsType(source, R.id.m_list, "field 'mListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    // The button view is kept so that unbind can detach its click listener later.
    view2131493266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;
    target.btnSave = null;

    view2131493266.setOnClickListener(null);
    view2131493266 = null;

    this.target = null;
  }
}
