/*
 * Binds the record ListView of the sign-in record page to its field and clears that field again on
 * unbind. The one-argument constructor searches the activity's whole window.
 */
package com.welvitor.csdw.activities.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class SignInRecordActivity_ViewBinding<T extends SignInRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignInRecordActivity_ViewBinding(T target) {
    // The decor view is the root of the activity window, so the id can be anywhere in the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an exception naming field 'lvRecord' if the view is not a ListView.
    target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lvRecord, "field 'lvRecord'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvRecord = null;

    this.target = null;
  }
}
