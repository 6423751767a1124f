/*
 * Binds the activity's table field to the SmartTable with id R.id.table inside the given source
 * view, and clears it again on unbind.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.welvitor.csdw.R;

public class JiaKeActiveResultQueryActivity_ViewBinding<T extends JiaKeActiveResultQueryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeActiveResultQueryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the view is missing or is not a SmartTable, rather than leaving the field
    // null.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.table = null;

    this.target = null;
  }
}
