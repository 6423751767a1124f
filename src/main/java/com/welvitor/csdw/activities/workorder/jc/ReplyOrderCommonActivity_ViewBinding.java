/*
 * Wires 26 layout views into the activity's fields and routes clicks from seven of them to its
 * single onViewClicked method, then undoes both on unbind. For each clickable view, the
 * constructor also keeps the view in a private field and installs a debounced listener. unbind
 * clears every activity field, then detaches the listeners through those stored views, and finally
 * drops target, so one binding can be unbound only once. The one-argument constructor searches the
 * window's decor view, so the activity's layout must be set before binding.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
public class ReplyOrderCommonActivity_ViewBinding<T extends ReplyOrderCommonActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the seven private view fields keeps one clickable view, so unbind can still remove its
   * listener after the activity's fields are null.
   */
  private View view_take_photo_btn;

  private View view_progress;

  private View view_save;

  private View view_confirm;

  /**
   * Holds the btn_recy view and is used like the other stored click views.
   */
  private View view2131493262;

  private View view_rel_qd;

  private View view_rel_ql;

  @UiThread
  public ReplyOrderCommonActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyOrderCommonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.spStage = Utils.findRequiredViewAsType(source, R.id.spStage, "field 'spStage'", Spinner.class);
    // The error text names both the field and onViewClicked, so a missing id also reports the
    // click binding. castView then checks the found view against ImageView.
    view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
    target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", ImageView.class);
    view_take_photo_btn = view;
    // Butter Knife's debouncing listener drops a click that arrives before the main thread
    // re-enables clicks after an earlier one. This holds across every view using it, so a burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself to the same method, so the activity must tell them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", EditText.class);
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.work_photos, "field 'workPhotosView'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_recy, "field 'btn_recy' and method 'onViewClicked'");
    target.btn_recy = Utils.castView(view, R.id.btn_recy, "field 'btn_recy'", Button.class);
    view2131493262 = view;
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
    target.lvRes = Utils.findRequiredViewAsType(source, R.id.lvRes, "field 'lvRes'", ListView.class);
    // In this layout tvNum is bound as an EditText, and binding fails if the widget with that id
    // is not one.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.l_qd = Utils.findRequiredViewAsType(source, R.id.l_qd, "field 'l_qd'", LinearLayout.class);
    target.l_ql = Utils.findRequiredViewAsType(source, R.id.l_ql, "field 'l_ql'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_qd, "field 'rel_qd' and method 'onViewClicked'");
    target.rel_qd = Utils.castView(view, R.id.rel_qd, "field 'rel_qd'", RelativeLayout.class);
    view_rel_qd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_ql, "field 'rel_ql' and method 'onViewClicked'");
    target.rel_ql = Utils.castView(view, R.id.rel_ql, "field 'rel_ql'", RelativeLayout.class);
    view_rel_ql = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit_qd_address = Utils.findRequiredViewAsType(source, R.id.edit_qd_address, "field 'edit_qd_address'", EditText.class);
    target.edit_ql_address = Utils.findRequiredViewAsType(source, R.id.edit_ql_address, "field 'edit_ql_address'", EditText.class);
    target.l_zxdes = Utils.findRequiredViewAsType(source, R.id.l_zxdes, "field 'l_zxdes'", LinearLayout.class);
    // l_line_zx only has to be a View, so any widget with that id is accepted.
    target.l_line_zx = Utils.findRequiredViewAsType(source, R.id.l_line_zx, "field 'l_line_zx'", View.class);
    target.l_cjlx = Utils.findRequiredViewAsType(source, R.id.l_cjlx, "field 'l_cjlx'", LinearLayout.class);
    target.tvLabName = Utils.findRequiredViewAsType(source, R.id.tvLabName, "field 'tvLabName'", TextView.class);
    target.tvTacheName = Utils.findRequiredViewAsType(source, R.id.tvTacheName, "field 'tvTacheName'", TextView.class);
    target.l_sign = Utils.findRequiredViewAsType(source, R.id.l_sign, "field 'l_sign'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once unbind has run, every view field of the activity reads null, so activity code must not
    // use them afterwards.
    target.spStage = null;
    target.takePhotoBtn = null;
    target.etDescribe = null;
    target.workPhotosView = null;
    target.btn_recy = null;
    target.progress = null;
    target.save = null;
    target.confirm = null;
    target.lvRes = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvStaff = null;
    target.tvPhone = null;
    target.tvOrg = null;
    target.l_qd = null;
    target.l_ql = null;
    target.rel_qd = null;
    target.rel_ql = null;
    target.edit_qd_address = null;
    target.edit_ql_address = null;
    target.l_zxdes = null;
    target.l_line_zx = null;
    target.l_cjlx = null;
    target.tvLabName = null;
    target.tvTacheName = null;
    target.l_sign = null;

    // The constructor either stored all seven views or threw, so none is null here. Removing the
    // listeners stops these views from calling into the unbound activity.
    view_take_photo_btn.setOnClickListener(null);
    view_take_photo_btn = null;
    view_progress.setOnClickListener(null);
    view_progress = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view2131493262.setOnClickListener(null);
    view2131493262 = null;
    view_rel_qd.setOnClickListener(null);
    view_rel_qd = null;
    view_rel_ql.setOnClickListener(null);
    view_rel_ql = null;

    // Nulling target last makes the null check at the top reject any later call.
    this.target = null;
  }
}
