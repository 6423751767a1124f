/*
 * Attaches six view fields of JcEquipmentRecoveryActivity to views found by id in the source view,
 * and detaches them on unbind. Each lookup is required and checked against its type, so a missing
 * or mistyped view throws while the binding is built, which means the layout must already be set.
 * unbind nulls each field and then the target.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JcEquipmentRecoveryActivity_ViewBinding<T extends JcEquipmentRecoveryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JcEquipmentRecoveryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_cz_people = Utils.findRequiredViewAsType(source, R.id.tv_cz_people, "field 'tv_cz_people'", TextView.class);
    target.tv_cz_time = Utils.findRequiredViewAsType(source, R.id.tv_cz_time, "field 'tv_cz_time'", TextView.class);
    target.tv_ssorg = Utils.findRequiredViewAsType(source, R.id.tv_ssorg, "field 'tv_ssorg'", TextView.class);
    target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, a second call fails here with
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tv_cz_people = null;
    target.tv_cz_time = null;
    target.tv_ssorg = null;
    target.tv_group_num = null;
    target.rightTextView = null;

    this.target = null;
  }
}
