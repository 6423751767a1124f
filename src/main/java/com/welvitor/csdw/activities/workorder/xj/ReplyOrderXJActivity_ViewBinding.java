/*
 * Binds the reply activity's views to its fields by id and routes clicks on the info row and on
 * the save and commit buttons to onViewClicked. The constructor fills every field and throws if a
 * required view is missing or has the wrong type. It also keeps the three clickable views so
 * unbind can detach their listeners. unbind clears every field and listener, and it can run only
 * once.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class ReplyOrderXJActivity_ViewBinding<T extends ReplyOrderXJActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds it null and throws.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener. The same holds for the next two
   * fields.
   */
  private View view2131496207;

  private View view2131493214;

  private View view2131493183;

  @UiThread
  public ReplyOrderXJActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textOrgName = Utils.findRequiredViewAsType(source, R.id.textOrgName, "field 'textOrgName'", TextView.class);
    target.zyxInfoShowTv = Utils.findRequiredViewAsType(source, R.id.zyx_info_show_tv, "field 'zyxInfoShowTv'", TextView.class);
    target.zyxInfoShowIv = Utils.findRequiredViewAsType(source, R.id.zyx_info_show_iv, "field 'zyxInfoShowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zxy_info_ll, "field 'zxyInfoLl' and method 'onViewClicked'");
    target.zxyInfoLl = Utils.castView(view, R.id.zxy_info_ll, "field 'zxyInfoLl'", LinearLayout.class);
    view2131496207 = view;
    // The debouncing listener suppresses a repeat click that arrives before it re-enables itself,
    // and otherwise forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zyxMsgList = Utils.findRequiredViewAsType(source, R.id.zyx_msg_list, "field 'zyxMsgList'", ListView.class);
    // line is bound as a plain View with no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131493214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    view2131493183 = view;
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
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textName = null;
    target.textTime = null;
    target.textOrgName = null;
    target.zyxInfoShowTv = null;
    target.zyxInfoShowIv = null;
    target.zxyInfoLl = null;
    target.zyxMsgList = null;
    target.line = null;
    target.btnSave = null;
    target.btnCommit = null;

    // Detaching the listeners stops these views from holding a reference to the target through
    // their click handlers.
    view2131496207.setOnClickListener(null);
    view2131496207 = null;
    view2131493214.setOnClickListener(null);
    view2131493214 = null;
    view2131493183.setOnClickListener(null);
    view2131493183 = null;

    this.target = null;
  }
}
