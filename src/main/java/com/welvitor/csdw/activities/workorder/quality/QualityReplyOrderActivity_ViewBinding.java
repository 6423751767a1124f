/*
 * Binds the views of a quality reply screen into the given activity and routes five clickable
 * views to its onViewClicked method. The pattern matches the detail screen's binding: typed
 * lookups by id in the constructor write into the target's fields, and the clickable views are
 * also held here. The reply screen adds two spinners, an editable description, a score label and a
 * photo grid. unbind() nulls all twenty fields, detaches the five listeners and clears the target,
 * and a second call throws.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

/**
 * Assigns the activity's fields directly, so T must expose them to this package.
 */
public class QualityReplyOrderActivity_ViewBinding<T extends QualityReplyOrderActivity> implements Unbinder {
  protected T target;

  private View orderBaseInfoLlView;

  private View checkOrderInfoLlView;

  private View checkItemInfoLlView;

  /**
   * Save and commit are stored alongside the three header rows so that all five listeners can be
   * removed in unbind().
   */
  private View saveBtnView;

  private View commitBtnView;

  /**
   * Must run on the UI thread. Any id that is missing from source, or any view of the wrong class,
   * throws at that lookup, and the fields after it stay unbound.
   */
  @UiThread
  public QualityReplyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderBaseInfoShowTv = Utils.findRequiredViewAsType(source, R.id.order_base_info_show_tv, "field 'orderBaseInfoShowTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.order_base_info_ll, "field 'orderBaseInfoLl' and method 'onViewClicked'");
    target.orderBaseInfoLl = Utils.castView(view, R.id.order_base_info_ll, "field 'orderBaseInfoLl'", LinearLayout.class);
    orderBaseInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderBaseInfoContentLl = Utils.findRequiredViewAsType(source, R.id.order_base_info_content_ll, "field 'orderBaseInfoContentLl'", LinearLayout.class);
    target.checkOrderInfoShowTv = Utils.findRequiredViewAsType(source, R.id.check_order_info_show_tv, "field 'checkOrderInfoShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_order_info_ll, "field 'checkOrderInfoLl' and method 'onViewClicked'");
    target.checkOrderInfoLl = Utils.castView(view, R.id.check_order_info_ll, "field 'checkOrderInfoLl'", LinearLayout.class);
    checkOrderInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkOrderInfoContentLl = Utils.findRequiredViewAsType(source, R.id.check_order_info_content_ll, "field 'checkOrderInfoContentLl'", LinearLayout.class);
    target.checkItemInfoShowTv = Utils.findRequiredViewAsType(source, R.id.check_item_info_show_tv, "field 'checkItemInfoShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_item_info_ll, "field 'checkItemInfoLl' and method 'onViewClicked'");
    target.checkItemInfoLl = Utils.castView(view, R.id.check_item_info_ll, "field 'checkItemInfoLl'", LinearLayout.class);
    checkItemInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binding sets no listener on either spinner, so any selection handling has to be
    // attached by the activity.
    target.methodSp = Utils.findRequiredViewAsType(source, R.id.method_sp, "field 'methodSp'", Spinner.class);
    target.resultSp = Utils.findRequiredViewAsType(source, R.id.result_sp, "field 'resultSp'", Spinner.class);
    target.checkItemInfoContentTv = Utils.findRequiredViewAsType(source, R.id.check_item_info_content_tv, "field 'checkItemInfoContentTv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    // Save and commit are bound as TextView, so the layout must declare those ids with TextView or
    // a subclass of it.
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onViewClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Like the other four, commit reaches the shared onViewClicked with the tapped view, and
        // repeated quick taps are debounced.
        target.onViewClicked(p0);
      }
    });
    target.replyUser = Utils.findRequiredViewAsType(source, R.id.reply_user, "field 'replyUser'", TextView.class);
    target.operatTime = Utils.findRequiredViewAsType(source, R.id.operat_time, "field 'operatTime'", TextView.class);
    target.belongOrg = Utils.findRequiredViewAsType(source, R.id.belong_org, "field 'belongOrg'", TextView.class);
    // The description is the only editable field bound here; nothing in this binding reads or
    // watches its text.
    target.qualityDescription = Utils.findRequiredViewAsType(source, R.id.quality_description, "field 'qualityDescription'", EditText.class);
    target.totalScoreTv = Utils.findRequiredViewAsType(source, R.id.total_score_tv, "field 'totalScoreTv'", TextView.class);
    target.fileUpload = Utils.findRequiredViewAsType(source, R.id.file_upload, "field 'fileUpload'", TextView.class);
    // The grid must be a GridViewForScrollView or a subclass of it, or the type check throws.
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.work_photos, "field 'workPhotosView'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared, so a double unbind is reported instead of
    // dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderBaseInfoShowTv = null;
    target.orderBaseInfoLl = null;
    target.orderBaseInfoContentLl = null;
    target.checkOrderInfoShowTv = null;
    target.checkOrderInfoLl = null;
    target.checkOrderInfoContentLl = null;
    target.checkItemInfoShowTv = null;
    target.checkItemInfoLl = null;
    target.methodSp = null;
    target.resultSp = null;
    target.checkItemInfoContentTv = null;
    target.saveBtn = null;
    target.commitBtn = null;
    target.replyUser = null;
    target.operatTime = null;
    target.belongOrg = null;
    target.qualityDescription = null;
    target.totalScoreTv = null;
    target.fileUpload = null;
    target.workPhotosView = null;

    // Removes each listener before dropping the view, so the tapped view no longer holds the
    // activity through the listener.
    orderBaseInfoLlView.setOnClickListener(null);
    orderBaseInfoLlView = null;
    checkOrderInfoLlView.setOnClickListener(null);
    checkOrderInfoLlView = null;
    checkItemInfoLlView.setOnClickListener(null);
    checkItemInfoLlView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;

    // Nulled last so that any later unbind() fails at the check above.
    this.target = null;
  }
}
