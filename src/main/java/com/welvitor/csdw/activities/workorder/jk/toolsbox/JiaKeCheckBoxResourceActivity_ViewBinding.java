/*
 * Binds radioGroup and lvList on the activity and routes clicks on submit_btn to onViewClicked.
 * unbind clears these fields and the listener, and throws if it is called a second time.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeCheckBoxResourceActivity_ViewBinding<T extends JiaKeCheckBoxResourceActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so that unbind can remove the click listener it set.
   */
  private View view2131495407;

  @UiThread
  public JiaKeCheckBoxResourceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131495407 = view;
    // Butter Knife's debouncing listener ignores a repeated tap that arrives before the previous
    // click has been handled, so a double tap does not submit twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.radioGroup = null;
    target.lvList = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the target activity.
    view2131495407.setOnClickListener(null);
    view2131495407 = null;

    this.target = null;
  }
}
