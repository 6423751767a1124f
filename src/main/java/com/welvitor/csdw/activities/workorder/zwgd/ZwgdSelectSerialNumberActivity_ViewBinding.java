/*
 * Binds eight views from an activity's layout onto fields of the target activity, and later clears
 * them. The constructor looks up each view by id inside the given source view and casts it to the
 * field's type. unbind nulls the same fields and then drops the target, so each binding can be
 * unbound only once.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class ZwgdSelectSerialNumberActivity_ViewBinding<T extends ZwgdSelectSerialNumberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZwgdSelectSerialNumberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These required lookups throw, naming the field in the message, when the id is absent from
    // source or the view's class doesn't match. A layout that loses one of these ids therefore
    // fails here rather than later as a null field.
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.et_searchValue = Utils.findRequiredViewAsType(source, R.id.et_searchValue, "field 'et_searchValue'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    target.type_spinner = Utils.findRequiredViewAsType(source, R.id.type_spinner, "field 'type_spinner'", Spinner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_scan = null;
    target.tv_search = null;
    target.iv_search = null;
    target.et_searchValue = null;
    target.recyclerView = null;
    target.submit_btn = null;
    target.rl_type = null;
    target.type_spinner = null;

    // Clearing the target last is what makes any later unbind hit the check above.
    this.target = null;
  }
}
