/*
 * Attaches JcSignManagerActivity's view fields and its confirm-button click handler to a source
 * view, and removes both on unbind. Each field is looked up by id and checked against its type, so
 * a missing or mistyped view throws during construction. The confirm view is kept in a field of
 * its own so that unbind can clear its listener.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class JcSignManagerActivity_ViewBinding<T extends JcSignManagerActivity> implements Unbinder {
  protected T target;

  private View view2131493438;

  @UiThread
  public JcSignManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", GridViewForScrollView.class);
    View view;
    // The confirm view is looked up once as a plain View, then cast for the field and reused for
    // the listener; the description names both the field and the method, so an error for a missing
    // view covers both uses.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131493438 = view;
    // ButterKnife's debouncing listener ignores a further click that comes while an earlier one is
    // still being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in the constructor so this anonymous listener can capture it;
        // the clicked view is passed on unchanged.
        target.onViewClicked(p0);
      }
    });
    target.tvPhotoTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_hint, "field 'tvPhotoTitleHint'", TextView.class);
    target.linear_pic = Utils.findRequiredViewAsType(source, R.id.linear_pic, "field 'linear_pic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.tvSignTitle = null;
    target.tvSignTime = null;
    target.tvLocationTitle = null;
    target.tvLocation = null;
    target.tvPhotoTitle = null;
    target.gvPicture = null;
    target.confirm = null;
    target.tvPhotoTitleHint = null;
    target.linear_pic = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity after unbind.
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    // With target null, a second unbind throws IllegalStateException at the check above.
    this.target = null;
  }
}
