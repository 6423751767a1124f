/*
 * Connects JiaKeActivationResultActivity's table field to the R.id.table view under a given root
 * view, and clears it again. The constructor looks up the view and casts it to SmartTable. unbind
 * nulls both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.welvitor.csdw.R;

public class JiaKeActivationResultActivity_ViewBinding<T extends JiaKeActivationResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeActivationResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or has another type, and its message
    // names the field.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.table = null;

    // Clearing the target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
