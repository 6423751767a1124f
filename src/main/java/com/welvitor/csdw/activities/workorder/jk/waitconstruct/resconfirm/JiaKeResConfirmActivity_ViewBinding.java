/*
 * Connects the five views that JiaKeResConfirmActivity declares with @BindView to the matching
 * views in its layout. The constructor looks up each id under source, casts it to the field's type
 * and stores it on the target; a view that is missing or of the wrong type makes the lookup throw.
 * unbind clears those fields and the stored target.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.resconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeResConfirmActivity_ViewBinding<T extends JiaKeResConfirmActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeResConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.radioGroup = null;
    target.submit_btn = null;
    target.linear_select = null;
    target.titleTextView = null;

    this.target = null;
  }
}
