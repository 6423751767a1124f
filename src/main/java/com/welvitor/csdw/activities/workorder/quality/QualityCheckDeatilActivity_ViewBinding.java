/*
 * Binds the views of a quality-check detail screen into the fields of the given activity, and
 * wires five clickable views to that activity's single onViewClicked handler. The constructor
 * looks up each view by resource id under the source view, checks its class and writes it straight
 * into a field of the target. The five clickable views are also kept in this object so their
 * listeners can be removed later. unbind() reverses all of this: it nulls every bound field,
 * detaches the five listeners and forgets the target. It can therefore run only after the
 * constructor, and only once per instance.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * The fields of T are assigned directly from here, so in the activity they must be visible to this
 * package and not private.
 */
public class QualityCheckDeatilActivity_ViewBinding<T extends QualityCheckDeatilActivity> implements Unbinder {
  /**
   * Stays set until unbind(); a null here means the bindings are already cleared, and unbind()
   * treats that as an error.
   */
  protected T target;

  /**
   * Only the clickable views get a reference here, so unbind() can take their listeners off; views
   * without listeners need none.
   */
  private View orderBaseInfoLlView;

  private View checkOrderInfoLlView;

  private View checkItemInfoLlView;

  private View replyOrderBtnView;

  private View acceptBtnView;

  /**
   * Call on the UI thread with a source that contains every id listed below. Each lookup throws if
   * its id is missing or the view has another class, and the quoted text names the field in that
   * error. A bad layout therefore stops binding at the first failure and leaves later fields
   * unset.
   */
  @UiThread
  public QualityCheckDeatilActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderBaseInfoShowTv = Utils.findRequiredViewAsType(source, R.id.order_base_info_show_tv, "field 'orderBaseInfoShowTv'", TextView.class);
    View view;
    // Found as a plain View first so that one reference can be cast into the activity field and
    // also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.order_base_info_ll, "field 'orderBaseInfoLl' and method 'onViewClicked'");
    target.orderBaseInfoLl = Utils.castView(view, R.id.order_base_info_ll, "field 'orderBaseInfoLl'", LinearLayout.class);
    orderBaseInfoLlView = view;
    // The debouncing listener ignores extra taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked with the tapped view. The
        // listener holds target, so the view keeps the activity reachable until unbind() removes
        // it.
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
    target.checkItemInfoContentTv = Utils.findRequiredViewAsType(source, R.id.check_item_info_content_tv, "field 'checkItemInfoContentTv'", LinearLayout.class);
    // Reply and accept are bound as LinearLayout, so the layout must use that class or a subclass
    // for these ids, or castView throws.
    view = Utils.findRequiredView(source, R.id.reply_order_btn, "field 'replyOrderBtn' and method 'onViewClicked'");
    target.replyOrderBtn = Utils.castView(view, R.id.reply_order_btn, "field 'replyOrderBtn'", LinearLayout.class);
    replyOrderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_btn, "field 'acceptBtn' and method 'onViewClicked'");
    target.acceptBtn = Utils.castView(view, R.id.accept_btn, "field 'acceptBtn'", LinearLayout.class);
    acceptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups bind display views with no listener, so this object keeps no reference
    // to them.
    target.orderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date, "field 'createDate'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
    target.tacheName = Utils.findRequiredViewAsType(source, R.id.tache_name, "field 'tacheName'", TextView.class);
    target.workOrderState = Utils.findRequiredViewAsType(source, R.id.work_order_state, "field 'workOrderState'", TextView.class);
    target.orderClassName = Utils.findRequiredViewAsType(source, R.id.order_class_name, "field 'orderClassName'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.majorName = Utils.findRequiredViewAsType(source, R.id.major_name, "field 'majorName'", TextView.class);
    target.taskIdTv = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'taskIdTv'", TextView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.checkAreaName = Utils.findRequiredViewAsType(source, R.id.check_area_name, "field 'checkAreaName'", TextView.class);
    target.checkMajorName = Utils.findRequiredViewAsType(source, R.id.check_major_name, "field 'checkMajorName'", TextView.class);
    target.resLevel = Utils.findRequiredViewAsType(source, R.id.res_level, "field 'resLevel'", TextView.class);
    target.resType = Utils.findRequiredViewAsType(source, R.id.res_type, "field 'resType'", TextView.class);
    target.riStaffName = Utils.findRequiredViewAsType(source, R.id.ri_staff_name, "field 'riStaffName'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitude'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitude'", TextView.class);
    target.finishDate = Utils.findRequiredViewAsType(source, R.id.finish_date, "field 'finishDate'", TextView.class);
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the views; any later use of these fields raises
    // NullPointerException.
    target.orderBaseInfoShowTv = null;
    target.orderBaseInfoLl = null;
    target.orderBaseInfoContentLl = null;
    target.checkOrderInfoShowTv = null;
    target.checkOrderInfoLl = null;
    target.checkOrderInfoContentLl = null;
    target.checkItemInfoShowTv = null;
    target.checkItemInfoLl = null;
    target.checkItemInfoContentTv = null;
    target.replyOrderBtn = null;
    target.acceptBtn = null;
    target.orderCode = null;
    target.orderTitle = null;
    target.createDate = null;
    target.areaName = null;
    target.tacheName = null;
    target.workOrderState = null;
    target.orderClassName = null;
    target.serviceName = null;
    target.majorName = null;
    target.taskIdTv = null;
    target.taskName = null;
    target.checkAreaName = null;
    target.checkMajorName = null;
    target.resLevel = null;
    target.resType = null;
    target.riStaffName = null;
    target.orgName = null;
    target.longitude = null;
    target.latitude = null;
    target.finishDate = null;
    target.leftIv = null;

    // Each listener is removed before its reference is dropped, which cuts the link from the view
    // through the listener to the activity.
    orderBaseInfoLlView.setOnClickListener(null);
    orderBaseInfoLlView = null;
    checkOrderInfoLlView.setOnClickListener(null);
    checkOrderInfoLlView = null;
    checkItemInfoLlView.setOnClickListener(null);
    checkItemInfoLlView = null;
    replyOrderBtnView.setOnClickListener(null);
    replyOrderBtnView = null;
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;

    // Cleared last so the null check at the top rejects any later call.
    this.target = null;
  }
}
