/*
 * Wires FaultOrderDetailActivity's views to its fields and its click handler. The constructor
 * looks up each id in the source layout, type-checks it and assigns thirty-three fields. Seven
 * views get a debouncing click listener, and all seven call the same onViewClicked, which
 * therefore has to tell them apart by view id. unbind clears every field, detaches the seven
 * listeners and drops the target, so the object can be released only once.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class FaultOrderDetailActivity_ViewBinding<T extends FaultOrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each of these holds a view that carries a click listener, kept so unbind can remove it. Two of
   * them, the pretreatment and alarm containers, have no matching target field.
   */
  private View orderInfoLlView;

  private View businessInfoLlView;

  private View llLinkBaseInfoView;

  private View llLinkBusinessInfoView;

  private View menuIvView;

  private View pretreatmentInfoLlView;

  private View alarmInfoLlView;

  @UiThread
  public FaultOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so one reference is cast into the field and also stored for
    // unbind.
    View view;
    // findRequiredViewAsType looks up and type-checks in one step. It throws if the id is absent
    // or the view has another class, so the layout must contain every id listed here.
    target.orderMsgShowTv = Utils.findRequiredViewAsType(source, R.id.order_msg_show_tv, "field 'orderMsgShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_info_ll, "field 'orderInfoLl' and method 'onViewClicked'");
    target.orderInfoLl = Utils.castView(view, R.id.order_info_ll, "field 'orderInfoLl'", LinearLayout.class);
    orderInfoLlView = view;
    // The debouncing listener drops a click that arrives while an earlier click's reset is still
    // pending on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.busInfoShowTv = Utils.findRequiredViewAsType(source, R.id.bus_info_show_tv, "field 'busInfoShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_info_ll, "field 'businessInfoLl' and method 'onViewClicked'");
    target.businessInfoLl = Utils.castView(view, R.id.business_info_ll, "field 'businessInfoLl'", LinearLayout.class);
    businessInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linkBaseInfoShowTv = Utils.findRequiredViewAsType(source, R.id.link_base_info_show_tv, "field 'linkBaseInfoShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_link_base_info, "field 'llLinkBaseInfo' and method 'onViewClicked'");
    target.llLinkBaseInfo = Utils.castView(view, R.id.ll_link_base_info, "field 'llLinkBaseInfo'", LinearLayout.class);
    llLinkBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linkBusinessInfoShowTv = Utils.findRequiredViewAsType(source, R.id.link_business_info_show_tv, "field 'linkBusinessInfoShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_link_business_info, "field 'llLinkBusinessInfo' and method 'onViewClicked'");
    target.llLinkBusinessInfo = Utils.castView(view, R.id.ll_link_business_info, "field 'llLinkBusinessInfo'", LinearLayout.class);
    llLinkBusinessInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // menuIv is cast to ImageView, unlike the LinearLayout click containers above it.
    view = Utils.findRequiredView(source, R.id.menu_iv, "field 'menuIv' and method 'onViewClicked'");
    target.menuIv = Utils.castView(view, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here through llAlarm are only assigned and get no listener, so unbind needs
    // no stored copy of them.
    target.llOrderBase = Utils.findRequiredViewAsType(source, R.id.ll_order_base, "field 'llOrderBase'", LinearLayout.class);
    target.llOrderBusiness = Utils.findRequiredViewAsType(source, R.id.ll_order_business, "field 'llOrderBusiness'", LinearLayout.class);
    target.llLinkBase = Utils.findRequiredViewAsType(source, R.id.ll_link_base, "field 'llLinkBase'", LinearLayout.class);
    target.llLinkBusiness = Utils.findRequiredViewAsType(source, R.id.ll_link_business, "field 'llLinkBusiness'", LinearLayout.class);
    target.spFaultClass = Utils.findRequiredViewAsType(source, R.id.sp_fault_class, "field 'spFaultClass'", Spinner.class);
    target.spReason1 = Utils.findRequiredViewAsType(source, R.id.sp_reason1, "field 'spReason1'", Spinner.class);
    target.spReason2 = Utils.findRequiredViewAsType(source, R.id.sp_reason2, "field 'spReason2'", Spinner.class);
    target.spDealMode = Utils.findRequiredViewAsType(source, R.id.sp_deal_mode, "field 'spDealMode'", Spinner.class);
    target.etSolution = Utils.findRequiredViewAsType(source, R.id.et_solution, "field 'etSolution'", EditText.class);
    target.etLegacy = Utils.findRequiredViewAsType(source, R.id.et_legacy, "field 'etLegacy'", EditText.class);
    target.spNet1 = Utils.findRequiredViewAsType(source, R.id.sp_net1, "field 'spNet1'", Spinner.class);
    target.spNet2 = Utils.findRequiredViewAsType(source, R.id.sp_net2, "field 'spNet2'", Spinner.class);
    target.spNet3 = Utils.findRequiredViewAsType(source, R.id.sp_net3, "field 'spNet3'", Spinner.class);
    target.spEquipFactory = Utils.findRequiredViewAsType(source, R.id.sp_equip_factory, "field 'spEquipFactory'", Spinner.class);
    target.rgNetChange = Utils.findRequiredViewAsType(source, R.id.rg_net_change, "field 'rgNetChange'", RadioGroup.class);
    target.rgSolution = Utils.findRequiredViewAsType(source, R.id.rg_solution, "field 'rgSolution'", RadioGroup.class);
    target.rgFault = Utils.findRequiredViewAsType(source, R.id.rg_fault, "field 'rgFault'", RadioGroup.class);
    target.rgEmerge = Utils.findRequiredViewAsType(source, R.id.rg_emerge, "field 'rgEmerge'", RadioGroup.class);
    target.etEmerge = Utils.findRequiredViewAsType(source, R.id.et_emerge, "field 'etEmerge'", EditText.class);
    target.rgMaterial = Utils.findRequiredViewAsType(source, R.id.rg_material, "field 'rgMaterial'", RadioGroup.class);
    target.llPretreatment = Utils.findRequiredViewAsType(source, R.id.ll_pretreatment, "field 'llPretreatment'", LinearLayout.class);
    target.pretreatmentShowTv = Utils.findRequiredViewAsType(source, R.id.pretreatment_show_tv, "field 'pretreatmentShowTv'", TextView.class);
    target.alarmInfoShowTv = Utils.findRequiredViewAsType(source, R.id.alarm_info_show_tv, "field 'alarmInfoShowTv'", TextView.class);
    target.llAlarm = Utils.findRequiredViewAsType(source, R.id.ll_alarm, "field 'llAlarm'", LinearLayout.class);
    // These two containers are click sources only. No field receives them, so the stored reference
    // is the only handle unbind has to detach their listeners.
    view = Utils.findRequiredView(source, R.id.pretreatment_info_ll, "method 'onViewClicked'");
    pretreatmentInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_info_ll, "method 'onViewClicked'");
    alarmInfoLlView = view;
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
    // Guards against a double unbind, since by then every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields stops the activity from holding on to the layout's views after the
    // binding is released.
    target.orderMsgShowTv = null;
    target.orderInfoLl = null;
    target.busInfoShowTv = null;
    target.businessInfoLl = null;
    target.linkBaseInfoShowTv = null;
    target.llLinkBaseInfo = null;
    target.linkBusinessInfoShowTv = null;
    target.llLinkBusinessInfo = null;
    target.menuIv = null;
    target.llOrderBase = null;
    target.llOrderBusiness = null;
    target.llLinkBase = null;
    target.llLinkBusiness = null;
    target.spFaultClass = null;
    target.spReason1 = null;
    target.spReason2 = null;
    target.spDealMode = null;
    target.etSolution = null;
    target.etLegacy = null;
    target.spNet1 = null;
    target.spNet2 = null;
    target.spNet3 = null;
    target.spEquipFactory = null;
    target.rgNetChange = null;
    target.rgSolution = null;
    target.rgFault = null;
    target.rgEmerge = null;
    target.etEmerge = null;
    target.rgMaterial = null;
    target.llPretreatment = null;
    target.pretreatmentShowTv = null;
    target.alarmInfoShowTv = null;
    target.llAlarm = null;

    // The listeners are removed too, because each anonymous listener captures target. Otherwise
    // the retained views would keep the activity reachable.
    orderInfoLlView.setOnClickListener(null);
    orderInfoLlView = null;
    businessInfoLlView.setOnClickListener(null);
    businessInfoLlView = null;
    llLinkBaseInfoView.setOnClickListener(null);
    llLinkBaseInfoView = null;
    llLinkBusinessInfoView.setOnClickListener(null);
    llLinkBusinessInfoView = null;
    menuIvView.setOnClickListener(null);
    menuIvView = null;
    pretreatmentInfoLlView.setOnClickListener(null);
    pretreatmentInfoLlView = null;
    alarmInfoLlView.setOnClickListener(null);
    alarmInfoLlView = null;

    // Cleared last, so the guard above throws on any later call.
    this.target = null;
  }
}
