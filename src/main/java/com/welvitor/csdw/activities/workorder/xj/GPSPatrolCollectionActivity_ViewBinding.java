/*
 * Binds GPSPatrolCollectionActivity's six text views and its confirm button from a source view and
 * routes confirm clicks to onViewClicked through a debouncing listener. Each required view lookup
 * fails with a message naming the field if the id is missing from the layout or has the wrong
 * type. The constructor must run on the UI thread. unbind nulls every bound field, detaches the
 * click listener from the stored button view and clears target. A second call throws.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class GPSPatrolCollectionActivity_ViewBinding<T extends GPSPatrolCollectionActivity> implements Unbinder {
  protected T target;

  private View view2131493241;

  @UiThread
  public GPSPatrolCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
    target.tvYfs = Utils.findRequiredViewAsType(source, R.id.tvYfs, "field 'tvYfs'", TextView.class);
    target.tvCgl = Utils.findRequiredViewAsType(source, R.id.tvCgl, "field 'tvCgl'", TextView.class);
    target.tvHcs = Utils.findRequiredViewAsType(source, R.id.tvHcs, "field 'tvHcs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The button view is kept so that unbind can remove its listener even after the target's
    // btnConfirm is set to null.
    view2131493241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so this check turns a repeated unbind into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.tvLongitude = null;
    target.tvLatitude = null;
    target.tvYfs = null;
    target.tvCgl = null;
    target.tvHcs = null;
    target.btnConfirm = null;

    view2131493241.setOnClickListener(null);
    view2131493241 = null;

    this.target = null;
  }
}
