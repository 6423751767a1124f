/*
 * Binds views for JiaKeRhWorkOrderDetailActivity in the Butter Knife style. The constructor looks
 * up four required views in source and assigns them to the target's fields. unbind sets those
 * fields and the stored target to null, so a second call throws IllegalStateException.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JiaKeRhWorkOrderDetailActivity_ViewBinding<T extends JiaKeRhWorkOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeRhWorkOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has a different
    // type; the quoted text names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.tvTools = Utils.findRequiredViewAsType(source, R.id.tvTools, "field 'tvTools'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.bottomRecyclerView = null;
    target.tvTools = null;
    target.rightTextView = null;

    this.target = null;
  }
}
