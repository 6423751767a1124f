/*
 * Wires 18 layout views into the activity's fields and sends clicks from eight of them to its one
 * onViewClicked method: the photo button, the combine yes and no buttons, save, confirm,
 * btnStartGcys, btnGrade and progress. Each clickable view is kept in a private field so its
 * debounced listener can be removed later. unbind nulls every activity field first, then detaches
 * the eight listeners, then drops target, so a second unbind throws. The one-argument constructor
 * searches the decor view, which needs the activity's layout set first.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
public class ReplyOrderGCYSActivity_ViewBinding<T extends ReplyOrderGCYSActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field keeps one clickable view, so unbind can remove its listener after the
   * activity fields are cleared.
   */
  private View view_take_photo_btn;

  private View view_progress;

  private View view_save;

  private View view_confirm;

  /**
   * Holds the btnStart_gcys view.
   */
  private View view2131493224;

  /**
   * Holds the btnGrade view.
   */
  private View view2131493192;

  private View view_is_combine_yes;

  private View view_is_combine_no;

  @UiThread
  public ReplyOrderGCYSActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyOrderGCYSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTacheName = Utils.findRequiredViewAsType(source, R.id.tvTacheName, "field 'tvTacheName'", TextView.class);
    target.tvLabName = Utils.findRequiredViewAsType(source, R.id.tvLabName, "field 'tvLabName'", TextView.class);
    // Here tvNum only has to be a TextView or a subclass of it.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
    // In this layout the photo control must be a Button.
    target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
    view_take_photo_btn = view;
    // Debounced like every click below, so a quick burst of taps on any bound view reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCover = Utils.findRequiredViewAsType(source, R.id.etCover, "field 'etCover'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    // The yes and no buttons both call the same onViewClicked, so any either-or state between them
    // is kept by the activity, not by this binding.
    view = Utils.findRequiredView(source, R.id.is_combine_yes, "field 'isCombineYes' and method 'onViewClicked'");
    target.isCombineYes = Utils.castView(view, R.id.is_combine_yes, "field 'isCombineYes'", ImageButton.class);
    view_is_combine_yes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_combine_no, "field 'isCombineNo' and method 'onViewClicked'");
    target.isCombineNo = Utils.castView(view, R.id.is_combine_no, "field 'isCombineNo'", ImageButton.class);
    view_is_combine_no = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In this layout the photo grid uses the id workPhotosView.
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotosView, "field 'workPhotosView'", GridViewForScrollView.class);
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
    view = Utils.findRequiredView(source, R.id.btnStart_gcys, "field 'btnStartGcys' and method 'onViewClicked'");
    target.btnStartGcys = Utils.castView(view, R.id.btnStart_gcys, "field 'btnStartGcys'", Button.class);
    view2131493224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrade, "field 'btnGrade' and method 'onViewClicked'");
    target.btnGrade = Utils.castView(view, R.id.btnGrade, "field 'btnGrade'", Button.class);
    view2131493192 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields read null and must not be used by its code.
    target.tvTacheName = null;
    target.tvLabName = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvStaff = null;
    target.tvPhone = null;
    target.tvOrg = null;
    target.takePhotoBtn = null;
    target.etCover = null;
    target.etRemark = null;
    target.isCombineYes = null;
    target.isCombineNo = null;
    target.workPhotosView = null;
    target.save = null;
    target.confirm = null;
    target.btnStartGcys = null;
    target.btnGrade = null;
    target.progress = null;

    // The constructor stored all eight views or threw, so each is non-null here. Clearing each
    // listener stops it from calling into the unbound activity.
    view_take_photo_btn.setOnClickListener(null);
    view_take_photo_btn = null;
    view_progress.setOnClickListener(null);
    view_progress = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view2131493224.setOnClickListener(null);
    view2131493224 = null;
    view2131493192.setOnClickListener(null);
    view2131493192 = null;
    view_is_combine_yes.setOnClickListener(null);
    view_is_combine_yes = null;
    view_is_combine_no.setOnClickListener(null);
    view_is_combine_no = null;

    // Clearing target last makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
