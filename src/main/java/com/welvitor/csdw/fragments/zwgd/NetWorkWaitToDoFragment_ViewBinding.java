/*
 * Connects an inflated layout to a NetWorkWaitToDoFragment. The constructor looks up seven views
 * by id, stores them in the target's fields, and attaches debouncing click listeners to the
 * start-time, end-time and search-button views, each forwarding to target.onClick. unbind reverses
 * this: it nulls the fields, detaches the three listeners and drops the target. A binding can
 * therefore be unbound once, and a second call throws IllegalStateException.
 */
package com.welvitor.csdw.fragments.zwgd;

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

public class NetWorkWaitToDoFragment_ViewBinding<T extends NetWorkWaitToDoFragment> implements Unbinder {
  /**
   * Non-null exactly while bound; unbind sets it to null and checks it to detect a repeated call.
   */
  protected T target;

  /**
   * Same view object as target.startTimeValue, kept here so unbind can still remove its listener
   * after the target field is cleared.
   */
  private View startTimeClickView;

  private View endTimeClickView;

  private View searchClickView;

  @UiThread
  public NetWorkWaitToDoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.start_time_value, "field 'startTimeValue' and method 'onClick'");
    target.startTimeValue = Utils.castView(view, R.id.start_time_value, "field 'startTimeValue'", TextView.class);
    startTimeClickView = view;
    startTimeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the fragment has to tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_value, "field 'endTimeValue' and method 'onClick'");
    target.endTimeValue = Utils.castView(view, R.id.end_time_value, "field 'endTimeValue'", TextView.class);
    endTimeClickView = view;
    endTimeClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search text field gets no listener, so it is found and cast in a single call.
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchClickView = view;
    searchClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.conditionLine = Utils.findRequiredViewAsType(source, R.id.condition_line, "field 'conditionLine'", LinearLayout.class);
    target.viewHeader = Utils.findRequiredViewAsType(source, R.id.viewHeader, "field 'viewHeader'", LinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order against the listener removal below does not matter, because the click views are
    // held in this binding's own fields.
    target.startTimeValue = null;
    target.endTimeValue = null;
    target.searchValueEt = null;
    target.searchBtn = null;
    target.conditionLine = null;
    target.viewHeader = null;
    target.lvList = null;

    // Removing each listener also drops the anonymous listener's captured reference to target.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    this.target = null;
  }
}
