/*
 * Binds a ReplyOrderZXDFActivity3 to an already inflated view tree: the constructor finds ten
 * TextViews, one GridViewForScrollView and six Buttons under source and stores them in the
 * activity's fields. Each Button also gets a debounced listener that forwards clicks to the
 * activity's onViewClicked. Each Button is also kept in a private field here for later teardown.
 * The binding stays live until a single unbind call, which nulls the activity's fields, detaches
 * the six listeners and drops the target.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class ReplyOrderZXDFActivity3_ViewBinding<T extends ReplyOrderZXDFActivity3> implements Unbinder {
  /**
   * The bound activity. unbind nulls it last, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * The six private View fields, including the two with numeric names, hold the clickable buttons
   * only for unbind. unbind needs them because the activity's matching fields are already null
   * when listeners are removed.
   */
  private View view_take_photo_btn;

  private View view_progress;

  private View view_save;

  private View view_confirm;

  private View view2131493226;

  private View view2131493229;

  /**
   * Lookups run top to bottom. The first id missing from source, or bound to the wrong view type,
   * throws with the quoted field name and leaves the fields set before it assigned.
   */
  @UiThread
  public ReplyOrderZXDFActivity3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The view is fetched once and used twice: it is cast to Button for target.btnView and kept as
    // a plain View in view2131493229 for unbind.
    view = Utils.findRequiredView(source, R.id.btnView, "field 'btnView' and method 'onViewClicked'");
    target.btnView = Utils.castView(view, R.id.btnView, "field 'btnView'", Button.class);
    view2131493229 = view;
    // The listener captures target, so this view keeps the activity reachable until unbind clears
    // it. DebouncingOnClickListener ignores further clicks until the main thread re-enables it
    // after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button in this binding calls the same onViewClicked, so p0 is what tells the
        // handler which button fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart_zxdf, "field 'btnStartZxdf' and method 'onViewClicked'");
    target.btnStartZxdf = Utils.castView(view, R.id.btnStart_zxdf, "field 'btnStartZxdf'", Button.class);
    view2131493226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.progress, "field 'progress' and method 'onViewClicked'");
    target.progress = Utils.castView(view, R.id.progress, "field 'progress'", Button.class);
    view_progress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
    target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
    view_take_photo_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tvTacheName = Utils.findRequiredViewAsType(source, R.id.tv_tacheName, "field 'tvTacheName'", TextView.class);
    target.tvLabName = Utils.findRequiredViewAsType(source, R.id.tv_labName, "field 'tvLabName'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    // In this layout the grid id is workPhotosView, unlike the snake_case ids of the text fields.
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotosView, "field 'workPhotosView'", GridViewForScrollView.class);
    target.tv_x = Utils.findRequiredViewAsType(source, R.id.tv_x, "field 'tv_x'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a repeated call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvNum = null;
    target.btnView = null;
    target.btnStartZxdf = null;
    target.save = null;
    target.confirm = null;
    target.progress = null;
    target.takePhotoBtn = null;
    target.tv_count = null;
    target.tvTacheName = null;
    target.tvLabName = null;
    target.tvStaff = null;
    target.tvPhone = null;
    target.tvOrg = null;
    target.workPhotosView = null;
    target.tv_x = null;
    target.tv_location = null;

    // Listeners are removed through the saved View fields, and removing them also drops each
    // listener's hold on the activity.
    view_take_photo_btn.setOnClickListener(null);
    view_take_photo_btn = null;
    view_progress.setOnClickListener(null);
    view_progress = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view2131493226.setOnClickListener(null);
    view2131493226 = null;
    view2131493229.setOnClickListener(null);
    view2131493229 = null;

    this.target = null;
  }
}
