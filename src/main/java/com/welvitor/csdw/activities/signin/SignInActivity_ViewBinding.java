/*
 * Connects SignInActivity's view fields and click handling to an inflated view tree. The
 * constructor finds each required view by id, checks its type and assigns it to the target's
 * package-level field. The sign-in button, record button and center layout are also given click
 * listeners that all forward to target.onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.welvitor.csdw.activities.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.welvitor.csdw.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners from the exact views they were set on.
   */
  private View viewSignIn;
  private View viewRecord;
  private View viewDocenter;

  @UiThread
  public SignInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // field name goes into the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tvLat, "field 'tvLat'", TextView.class);
    target.tvLon = Utils.findRequiredViewAsType(source, R.id.tvLon, "field 'tvLon'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    viewSignIn = view;
    // A debouncing listener suppresses rapid repeat taps, so a double tap on sign-in reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btnRecord, "field 'btnRecord'", Button.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_docenter, "field 'layDocenter' and method 'onViewClicked'");
    target.layDocenter = Utils.castView(view, R.id.lay_docenter, "field 'layDocenter'", LinearLayout.class);
    viewDocenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.tvLat = null;
    target.tvLon = null;
    target.btnSignIn = null;
    target.btnRecord = null;
    target.layDocenter = null;

    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewDocenter.setOnClickListener(null);
    viewDocenter = null;

    // Clearing target is what marks the bindings as released for the check above.
    this.target = null;
  }
}
