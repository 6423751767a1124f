/*
 * Connects the stage-progress screen's views to its fields and routes confirm clicks to
 * onViewClicked(); unbind() reverses this.
 */
package com.welvitor.csdw.activities.workorder.jc;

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

public class StageProgressUpdateActivity_ViewBinding<T extends StageProgressUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm view so unbind() can detach its click listener.
   */
  private View view2131493438;

  @UiThread
  public StageProgressUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the id or the view has another type, this throws with a message naming
    // the field.
    target.spStage = Utils.findRequiredViewAsType(source, R.id.sp_stage, "field 'spStage'", Spinner.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131493438 = view;
    // The debouncing listener ignores rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spStage = null;
    target.etComment = null;
    target.confirm = null;

    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
