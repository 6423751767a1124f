/*
 * Binds the activity's file item LinearLayout from its layout and releases it on unbind.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class CheckItemFileActivity_ViewBinding<T extends CheckItemFileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckItemFileActivity_ViewBinding(T target) {
    // Searching the decor view means the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckItemFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails at construction if file_item_layout is absent or is not a LinearLayout.
    target.fileItemLayout = Utils.findRequiredViewAsType(source, R.id.file_item_layout, "field 'fileItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fileItemLayout = null;

    this.target = null;
  }
}
