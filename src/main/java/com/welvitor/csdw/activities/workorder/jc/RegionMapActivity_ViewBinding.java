/*
 * Attaches the MapView with id mMapView to the activity's mMapView field and clears the field on
 * unbind, with no click listeners. The one-argument constructor searches the decor view, so the
 * layout must be set before binding.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvitor.csdw.R;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class RegionMapActivity_ViewBinding<T extends RegionMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegionMapActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
