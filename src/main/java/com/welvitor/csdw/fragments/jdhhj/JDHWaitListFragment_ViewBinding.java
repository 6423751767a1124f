/*
 * Binds the fragment's layout views to its fields and routes clicks on the two time fields and the
 * search button to the fragment's onClick; unbind undoes both. The constructor needs a view
 * hierarchy containing every id, since each findRequiredView and findRequiredViewAsType call fails
 * when a view is missing or of the wrong type. After unbind the target is null, and a second
 * unbind throws.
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

public class JDHWaitListFragment_ViewBinding<T extends JDHWaitListFragment> implements Unbinder {
  /**
   * Non-null exactly while bindings are active.
   */
  protected T target;

  /**
   * The clickable views are kept separately so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View view2131495392;

  private View view2131493609;

  private View view2131495213;

  @UiThread
  public JDHWaitListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised for a missing or
    // mistyped view.
    view = Utils.findRequiredView(source, R.id.start_time_value, "field 'startTimeValue' and method 'onClick'");
    target.startTimeValue = Utils.castView(view, R.id.start_time_value, "field 'startTimeValue'", TextView.class);
    view2131495392 = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_value, "field 'endTimeValue' and method 'onClick'");
    target.endTimeValue = Utils.castView(view, R.id.end_time_value, "field 'endTimeValue'", TextView.class);
    view2131493609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The search field, the containers and the list get no listener.
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    view2131495213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTimeValue = null;
    target.endTimeValue = null;
    target.searchValueEt = null;
    target.searchBtn = null;
    target.conditionLine = null;
    target.viewHeader = null;
    target.lvList = null;

    // Removing the listeners drops the views' references back to the fragment.
    view2131495392.setOnClickListener(null);
    view2131495392 = null;
    view2131493609.setOnClickListener(null);
    view2131493609 = null;
    view2131495213.setOnClickListener(null);
    view2131495213 = null;

    this.target = null;
  }
}
