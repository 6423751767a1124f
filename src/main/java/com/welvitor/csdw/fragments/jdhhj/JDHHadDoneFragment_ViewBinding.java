/*
 * Binds the views of JDHHadDoneFragment's layout to its fields and sends clicks on the start time,
 * end time and search views to its onClick; it is the Unbinder the fragment calls in
 * onDestroyView. The constructor looks up each view by id and fails with the given description if
 * a required view is missing or has the wrong type. It keeps the three clickable views so unbind
 * can remove their listeners. unbind clears every bound field, detaches those listeners and drops
 * the target, and a second call throws.
 */
package com.welvitor.csdw.fragments.jdhhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JDHHadDoneFragment_ViewBinding<T extends JDHHadDoneFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Start time view, kept so unbind can remove its click listener.
   */
  private View view2131495392;

  /**
   * End time view, kept for the same reason.
   */
  private View view2131493609;

  /**
   * Search button, kept for the same reason.
   */
  private View view2131495213;

  @UiThread
  public JDHHadDoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start_time_value, "field 'startTimeValue' and method 'onClick'");
    target.startTimeValue = Utils.castView(view, R.id.start_time_value, "field 'startTimeValue'", TextView.class);
    view2131495392 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the click to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_value, "field 'endTimeValue' and method 'onClick'");
    target.endTimeValue = Utils.castView(view, R.id.end_time_value, "field 'endTimeValue'", TextView.class);
    view2131493609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search text field is bound only as a field and gets no click listener.
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    view2131495213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.conditionLine = Utils.findRequiredViewAsType(source, R.id.condition_line, "field 'conditionLine'", LinearLayout.class);
    target.viewHeader = Utils.findRequiredViewAsType(source, R.id.viewHeader, "field 'viewHeader'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise call setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTimeValue = null;
    target.endTimeValue = null;
    target.searchValueEt = null;
    target.searchBtn = null;
    target.conditionLine = null;
    target.viewHeader = null;
    target.lvList = null;

    // The anonymous listeners hold the target, so removing them stops the views from keeping the
    // fragment reachable.
    view2131495392.setOnClickListener(null);
    view2131495392 = null;
    view2131493609.setOnClickListener(null);
    view2131493609 = null;
    view2131495213.setOnClickListener(null);
    view2131495213 = null;

    this.target = null;
  }
}
