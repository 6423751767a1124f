/*
 * Binds the remark field of JiaKeConstructionYwtActivity and sends taps on the submit button to
 * its onViewClicked. The button is kept in a field so that unbind can remove its listener. unbind
 * clears the activity's field, the listener and both held references.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeConstructionYwtActivity_ViewBinding<T extends JiaKeConstructionYwtActivity> implements Unbinder {
  protected T target;

  private View view2131495407;

  @UiThread
  public JiaKeConstructionYwtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no et_remark view or if that view is not an EditText.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131495407 = view;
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
    // A second unbind, or one made after the target is cleared, fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etRemark = null;

    view2131495407.setOnClickListener(null);
    view2131495407 = null;

    this.target = null;
  }
}
