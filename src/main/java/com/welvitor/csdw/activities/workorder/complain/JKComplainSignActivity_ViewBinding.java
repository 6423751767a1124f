/*
 * Binds the sign screen's views into a JKComplainSignActivity. The constructor looks up each
 * widget by id in the given source view, stores it in the activity's fields, and wires the confirm
 * button to the activity's onViewClicked. The confirm view is also held here so that unbind can
 * later remove its listener. unbind then clears every field it set and the target, so it can
 * succeed only once per binding.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class JKComplainSignActivity_ViewBinding<T extends JKComplainSignActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from the confirm button.
   */
  private View view2131493438;

  @UiThread
  public JKComplainSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", GridViewForScrollView.class);
    // The confirm button is both stored as a field and given a click handler, so it is first
    // looked up as a plain View and then cast to Button.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131493438 = view;
    // DebouncingOnClickListener drops any click that arrives before the previous one has been
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhotoTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_hint, "field 'tvPhotoTitleHint'", TextView.class);
    target.spAddress = Utils.findRequiredViewAsType(source, R.id.sp_address, "field 'spAddress'", Spinner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here, before it can touch listener fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddressTitle = null;
    target.tvSignTitle = null;
    target.tvSignTime = null;
    target.tvLocationTitle = null;
    target.tvLocation = null;
    target.tvPhotoTitle = null;
    target.gvPicture = null;
    target.confirm = null;
    target.tvPhotoTitleHint = null;
    target.spAddress = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
