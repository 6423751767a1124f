/*
 * Wires 13 layout views into the activity's fields and routes clicks from five of them to its
 * single onViewClicked method: btnStartOdf, the photo button, progress, save and confirm. The
 * constructor keeps each clickable view in a private field and gives it a debounced listener.
 * unbind nulls the fields, then removes those listeners, then drops target, so a second call
 * throws.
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
public class ReplyOrderODFActivity_ViewBinding<T extends ReplyOrderODFActivity> implements Unbinder {
  protected T target;

  private View view_take_photo_btn;

  private View view_progress;

  private View view_save;

  private View view_confirm;

  /**
   * Holds the btnStart_odf view so unbind can remove its listener.
   */
  private View view2131493225;

  @UiThread
  public ReplyOrderODFActivity_ViewBinding(T target) {
    // Searching the decor view requires the activity's layout to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyOrderODFActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This layout uses snake_case ids such as tv_tache_name, so these exact names must exist in
    // it.
    target.tvTacheName = Utils.findRequiredViewAsType(source, R.id.tv_tache_name, "field 'tvTacheName'", TextView.class);
    target.tvLabName = Utils.findRequiredViewAsType(source, R.id.tv_lab_name, "field 'tvLabName'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tvStaff'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStart_odf, "field 'btnStartOdf' and method 'onViewClicked'");
    target.btnStartOdf = Utils.castView(view, R.id.btnStart_odf, "field 'btnStartOdf'", Button.class);
    view2131493225 = view;
    // Debounced, so a burst of taps across the bound views reaches onViewClicked once, and the
    // activity distinguishes the views by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.work_photos, "field 'workPhotosView'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
    // The photo control must be a Button in this layout.
    target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
    view_take_photo_btn = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, the activity's view fields are null and must not be touched by its code.
    target.tvTacheName = null;
    target.tvLabName = null;
    target.tvStaff = null;
    target.tvPhone = null;
    target.tvOrg = null;
    target.tvDate = null;
    target.tvNum = null;
    target.btnStartOdf = null;
    target.workPhotosView = null;
    target.takePhotoBtn = null;
    target.progress = null;
    target.save = null;
    target.confirm = null;

    // All five stored views are non-null because the constructor either set them or threw. Their
    // listeners are removed so they no longer reach the activity.
    view_take_photo_btn.setOnClickListener(null);
    view_take_photo_btn = null;
    view_progress.setOnClickListener(null);
    view_progress = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;

    // Clearing target last makes the null check above reject any repeated call.
    this.target = null;
  }
}
