/*
 * Binds the work order detail screen's views onto a WorkOrderDetailActivity through ButterKnife.
 * The constructor looks up sixteen required views inside the given source view and assigns each
 * one to the matching field of the target. unbind() sets those same fields back to null and then
 * drops the target. The constructor must run before the activity reads any of these fields. unbind
 * may run only once per binding, because a second call finds the target already cleared.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class WorkOrderDetailActivity_ViewBinding<T extends WorkOrderDetailActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Every listed id must exist in source. If one is missing, construction stops with an exception
   * at that lookup, and any fields after it stay unset.
   */
  @UiThread
  public WorkOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field text is used in that error message.
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    target.orderMsgShowTv = Utils.findRequiredViewAsType(source, R.id.order_msg_show_tv, "field 'orderMsgShowTv'", TextView.class);
    target.orderMsgShowIv = Utils.findRequiredViewAsType(source, R.id.order_msg_show_iv, "field 'orderMsgShowIv'", ImageView.class);
    target.order_info_ll = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'order_info_ll'", LinearLayout.class);
    target.orderMsgList = Utils.findRequiredViewAsType(source, R.id.order_msg_list, "field 'orderMsgList'", ListView.class);
    target.busInfoShowTv = Utils.findRequiredViewAsType(source, R.id.bus_info_show_tv, "field 'busInfoShowTv'", TextView.class);
    target.busInfoShowIv = Utils.findRequiredViewAsType(source, R.id.bus_info_show_iv, "field 'busInfoShowIv'", ImageView.class);
    target.bus_info_ll = Utils.findRequiredViewAsType(source, R.id.bus_info_ll, "field 'bus_info_ll'", LinearLayout.class);
    target.busMsgList = Utils.findRequiredViewAsType(source, R.id.bus_msg_list, "field 'busMsgList'", ListView.class);
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotos, "field 'workPhotosView'", GridViewForScrollView.class);
    target.docShowTv = Utils.findRequiredViewAsType(source, R.id.doc_show_tv, "field 'docShowTv'", TextView.class);
    target.docShowIv = Utils.findRequiredViewAsType(source, R.id.doc_show_iv, "field 'docShowIv'", ImageView.class);
    target.doc_ll = Utils.findRequiredViewAsType(source, R.id.doc_ll, "field 'doc_ll'", LinearLayout.class);
    target.docList = Utils.findRequiredViewAsType(source, R.id.doc_list, "field 'docList'", ListView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call stops here instead of nulling fields of an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomRecyclerView = null;
    target.menuIv = null;
    target.orderMsgShowTv = null;
    target.orderMsgShowIv = null;
    target.order_info_ll = null;
    target.orderMsgList = null;
    target.busInfoShowTv = null;
    target.busInfoShowIv = null;
    target.bus_info_ll = null;
    target.busMsgList = null;
    target.workPhotosView = null;
    target.docShowTv = null;
    target.docShowIv = null;
    target.doc_ll = null;
    target.docList = null;
    target.layout_bottom = null;

    // Clearing the reference last lets the check above catch any later call.
    this.target = null;
  }
}
