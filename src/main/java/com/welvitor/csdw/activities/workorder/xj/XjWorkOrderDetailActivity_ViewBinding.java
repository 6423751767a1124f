/*
 * Connects XjWorkOrderDetailActivity to its layout. The constructor finds 33 views in the root
 * view by id and assigns them to the activity's fields, then attaches click handlers to four info
 * rows, each of which calls onViewClicked with the clicked view. unbind clears every field and
 * listener and then sets target to null, so it works only once after the constructor has run. A
 * missing id, or a view of the wrong type, makes the constructor fail with a message naming the
 * field.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.appcore.widget.view.ListViewForScrollView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class XjWorkOrderDetailActivity_ViewBinding<T extends XjWorkOrderDetailActivity> implements Unbinder {
  protected T target;

  private View view2131494408;

  private View view2131494449;

  private View view2131494430;

  private View view2131494382;

  @UiThread
  public XjWorkOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted description is used only in the error raised when the id
    // is absent or the view has another type.
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    target.orderMsgShowTv = Utils.findRequiredViewAsType(source, R.id.order_msg_show_tv, "field 'orderMsgShowTv'", TextView.class);
    target.orderMsgShowIv = Utils.findRequiredViewAsType(source, R.id.order_msg_show_iv, "field 'orderMsgShowIv'", ImageView.class);
    target.order_info_ll = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'order_info_ll'", LinearLayout.class);
    target.orderMsgList = Utils.findRequiredViewAsType(source, R.id.order_msg_list, "field 'orderMsgList'", ListView.class);
    target.busInfoShowTv = Utils.findRequiredViewAsType(source, R.id.bus_info_show_tv, "field 'busInfoShowTv'", TextView.class);
    target.busInfoShowIv = Utils.findRequiredViewAsType(source, R.id.bus_info_show_iv, "field 'busInfoShowIv'", ImageView.class);
    target.bus_info_ll = Utils.findRequiredViewAsType(source, R.id.bus_info_ll, "field 'bus_info_ll'", LinearLayout.class);
    target.busMsgList = Utils.findRequiredViewAsType(source, R.id.bus_msg_list, "field 'busMsgList'", ListView.class);
    target.l_accept = Utils.findRequiredViewAsType(source, R.id.l_accept, "field 'l_accept'", LinearLayout.class);
    target.l_pro = Utils.findRequiredViewAsType(source, R.id.l_pro, "field 'l_pro'", LinearLayout.class);
    target.l_reply = Utils.findRequiredViewAsType(source, R.id.l_reply, "field 'l_reply'", LinearLayout.class);
    target.l_res = Utils.findRequiredViewAsType(source, R.id.l_res, "field 'l_res'", LinearLayout.class);
    target.l_inventory = Utils.findRequiredViewAsType(source, R.id.l_inventory, "field 'l_inventory'", LinearLayout.class);
    target.l_investigation = Utils.findRequiredViewAsType(source, R.id.l_investigation, "field 'l_investigation'", LinearLayout.class);
    target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotos, "field 'workPhotosView'", GridViewForScrollView.class);
    target.docShowTv = Utils.findRequiredViewAsType(source, R.id.doc_show_tv, "field 'docShowTv'", TextView.class);
    target.docShowIv = Utils.findRequiredViewAsType(source, R.id.doc_show_iv, "field 'docShowIv'", ImageView.class);
    target.doc_ll = Utils.findRequiredViewAsType(source, R.id.doc_ll, "field 'doc_ll'", LinearLayout.class);
    target.docList = Utils.findRequiredViewAsType(source, R.id.doc_list, "field 'docList'", ListView.class);
    target.zyxInfoShowTv = Utils.findRequiredViewAsType(source, R.id.zyx_info_show_tv, "field 'zyxInfoShowTv'", TextView.class);
    target.zyxInfoShowIv = Utils.findRequiredViewAsType(source, R.id.zyx_info_show_iv, "field 'zyxInfoShowIv'", ImageView.class);
    target.zxyInfoLl = Utils.findRequiredViewAsType(source, R.id.zxy_info_ll, "field 'zxyInfoLl'", LinearLayout.class);
    target.zyxMsgList = Utils.findRequiredViewAsType(source, R.id.zyx_msg_list, "field 'zyxMsgList'", MyListView.class);
    target.llGroupParent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'llGroupParent'", LinearLayout.class);
    target.tvShowGroup = Utils.findRequiredViewAsType(source, R.id.tv_show_group, "field 'tvShowGroup'", TextView.class);
    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", ListViewForScrollView.class);
    target.tvShowSite = Utils.findRequiredViewAsType(source, R.id.tv_show_site, "field 'tvShowSite'", TextView.class);
    target.lvSite = Utils.findRequiredViewAsType(source, R.id.lv_site, "field 'lvSite'", ListViewForScrollView.class);
    target.tvShowMechanical = Utils.findRequiredViewAsType(source, R.id.tv_show_mechanical, "field 'tvShowMechanical'", TextView.class);
    target.lvMechanical = Utils.findRequiredViewAsType(source, R.id.lv_mechanical, "field 'lvMechanical'", ListViewForScrollView.class);
    target.tvShowBusiness = Utils.findRequiredViewAsType(source, R.id.tv_show_business, "field 'tvShowBusiness'", TextView.class);
    target.lvBusiness = Utils.findRequiredViewAsType(source, R.id.lv_business, "field 'lvBusiness'", ListViewForScrollView.class);
    // The four info rows are bound only for clicks. Their description names no field, so they are
    // held in this binding's private fields rather than on the activity, and unbind uses those
    // fields to detach the listeners.
    view = Utils.findRequiredView(source, R.id.ll_group_info, "method 'onViewClicked'");
    view2131494408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets a single onViewClicked serve all four rows, since it
        // receives the row itself.
        target.onViewClicked(clicked);
      }
    });
    // The site, mechanical and business rows follow the same pattern, each stored in its own field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_site_info, "method 'onViewClicked'");
    view2131494449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mechanical_info, "method 'onViewClicked'");
    view2131494430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_info, "method 'onViewClicked'");
    view2131494382 = view;
    // This is the last of the four rows; adding another row needs a new field here and matching
    // cleanup in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field means the activity no longer reaches the destroyed layout through
    // these fields.
    target.menuIv = null;
    target.orderMsgShowTv = null;
    target.orderMsgShowIv = null;
    target.order_info_ll = null;
    target.orderMsgList = null;
    target.busInfoShowTv = null;
    target.busInfoShowIv = null;
    target.bus_info_ll = null;
    target.busMsgList = null;
    target.l_accept = null;
    target.l_pro = null;
    target.l_reply = null;
    target.l_res = null;
    target.l_inventory = null;
    target.l_investigation = null;
    target.workPhotosView = null;
    target.docShowTv = null;
    target.docShowIv = null;
    target.doc_ll = null;
    target.docList = null;
    target.zyxInfoShowTv = null;
    target.zyxInfoShowIv = null;
    target.zxyInfoLl = null;
    target.zyxMsgList = null;
    target.llGroupParent = null;
    target.tvShowGroup = null;
    target.lvGroup = null;
    target.tvShowSite = null;
    target.lvSite = null;
    target.tvShowMechanical = null;
    target.lvMechanical = null;
    target.tvShowBusiness = null;
    target.lvBusiness = null;

    // Each row's listener is removed before its reference is dropped. The listener holds target,
    // so leaving it attached would keep the activity reachable from the view.
    view2131494408.setOnClickListener(null);
    view2131494408 = null;
    view2131494449.setOnClickListener(null);
    view2131494449 = null;
    view2131494430.setOnClickListener(null);
    view2131494430 = null;
    view2131494382.setOnClickListener(null);
    view2131494382 = null;

    // Cleared last, after all fields and listeners, so the null check at the top only trips after
    // a completed unbind.
    this.target = null;
  }
}
