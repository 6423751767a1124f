/*
 * ButterKnife binding for the staff-selection screen: the constructor finds the four required
 * views and stores them in the activity's fields, and unbind clears those fields and drops the
 * activity reference.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeTransferUserSelectActivity_ViewBinding<T extends JiaKeTransferUserSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeTransferUserSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this view or it has another type.
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_searchValue = Utils.findRequiredViewAsType(source, R.id.et_searchValue, "field 'et_searchValue'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search = null;
    target.et_searchValue = null;
    target.lv_list = null;
    target.submit_btn = null;

    this.target = null;
  }
}
