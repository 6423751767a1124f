/*
 * Connects the four annotated view fields of ComplainTransferUserSelectActivity to views under a
 * given root and releases them again.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class ComplainTransferUserSelectActivity_ViewBinding<T extends ComplainTransferUserSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Looks up each view by id in source and casts it to the field's type; a missing or mismatched
   * view makes the lookup fail, with the field name in its message.
   */
  @UiThread
  public ComplainTransferUserSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.et_searchValue = Utils.findRequiredViewAsType(source, R.id.et_searchValue, "field 'et_searchValue'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: it nulls the four fields and the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_search = null;
    target.et_searchValue = null;
    target.lv_list = null;
    target.submit_btn = null;

    this.target = null;
  }
}
