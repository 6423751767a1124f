/*
 * Connects the complaint detail screen's views to its activity fields and sends clicks on the
 * three section headers to the activity's onViewClicked. The constructor resolves each view by id
 * from the source hierarchy and fails at once if one is missing or has the wrong type. The header
 * views are kept so unbind can detach their listeners. unbind nulls every bound field and throws
 * if it is called a second time.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JKComplainOrderDetailActivity_ViewBinding<T extends JKComplainOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  protected T target;

  private View view2131494408;

  private View view2131494401;

  private View view2131494389;

  @UiThread
  public JKComplainOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvShowGroup = Utils.findRequiredViewAsType(source, R.id.tv_show_group, "field 'tvShowGroup'", TextView.class);
    target.llGroupBase = Utils.findRequiredViewAsType(source, R.id.ll_group_base, "field 'llGroupBase'", LinearLayout.class);
    target.tvShowFault = Utils.findRequiredViewAsType(source, R.id.tv_show_fault, "field 'tvShowFault'", TextView.class);
    target.llFaultBase = Utils.findRequiredViewAsType(source, R.id.ll_fault_base, "field 'llFaultBase'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.hsvMenu = Utils.findRequiredViewAsType(source, R.id.hsv_menu, "field 'hsvMenu'", HorizontalScrollView.class);
    target.tvShowComplainAppoint = Utils.findRequiredViewAsType(source, R.id.tv_show_complain_appoint, "field 'tvShowComplainAppoint'", TextView.class);
    target.llComplainAppointBase = Utils.findRequiredViewAsType(source, R.id.ll_complain_appoint_base, "field 'llComplainAppointBase'", LinearLayout.class);
    // Header views are click targets only, and the activity keeps no field for them, so these
    // private fields are the only references used for cleanup.
    view = Utils.findRequiredView(source, R.id.ll_group_info, "method 'onViewClicked'");
    view2131494408 = view;
    // Debouncing turns rapid repeated taps into one call, so a double tap does not open a section
    // and shut it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fault_info, "method 'onViewClicked'");
    view2131494401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complain_appoint_info, "method 'onViewClicked'");
    view2131494389 = view;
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
    // A repeated unbind is detected through the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShowGroup = null;
    target.llGroupBase = null;
    target.tvShowFault = null;
    target.llFaultBase = null;
    target.llBtn = null;
    target.hsvMenu = null;
    target.tvShowComplainAppoint = null;
    target.llComplainAppointBase = null;

    // Detaching the listeners stops them from calling into the activity after its fields have been
    // cleared.
    view2131494408.setOnClickListener(null);
    view2131494408 = null;
    view2131494401.setOnClickListener(null);
    view2131494401 = null;
    view2131494389.setOnClickListener(null);
    view2131494389 = null;

    this.target = null;
  }
}
