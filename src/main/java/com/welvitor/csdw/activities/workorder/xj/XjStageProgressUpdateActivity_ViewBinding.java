/*
 * Wires XjStageProgressUpdateActivity to its layout. The constructor finds the stage spinner,
 * comment field and confirm button in the given root view, stores them in the activity's fields
 * and routes confirm clicks to onViewClicked; unbind undoes this and can succeed only once.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class XjStageProgressUpdateActivity_ViewBinding<T extends XjStageProgressUpdateActivity> implements Unbinder {
  protected T target;

  private View view2131493438;

  @UiThread
  public XjStageProgressUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.spStage = Utils.findRequiredViewAsType(source, R.id.sp_stage, "field 'spStage'", Spinner.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The confirm view is also kept in a private field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131493438 = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spStage = null;
    target.etComment = null;
    target.confirm = null;

    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
