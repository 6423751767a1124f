/*
 * Connects FaultActivity's right title button to its field and routes its clicks through a
 * debouncing listener to onViewClicked. unbind reverses this and can run only once.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class FaultActivity_ViewBinding<T extends FaultActivity> implements Unbinder {
  protected T target;

  private View rightButtonView;

  @UiThread
  public FaultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'rightTextView' and method 'onViewClicked'");
    target.rightTextView = Utils.castView(view, R.id.rightTextView, "field 'rightTextView'", Button.class);
    // Kept so unbind can still detach the listener after the target field is cleared.
    rightButtonView = view;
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
    // A second unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rightTextView = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    this.target = null;
  }
}
