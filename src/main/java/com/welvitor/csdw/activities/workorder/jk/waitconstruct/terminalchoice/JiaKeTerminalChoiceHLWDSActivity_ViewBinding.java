/*
 * Binds the four view fields of the HLWDS terminal-choice activity to the views with matching ids
 * under a root view, and clears them again on unbind; one instance can be unbound only once.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeTerminalChoiceHLWDSActivity_ViewBinding<T extends JiaKeTerminalChoiceHLWDSActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeTerminalChoiceHLWDSActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named type, and the quoted
    // field name appears in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.tvIsHdcCheckPass = Utils.findRequiredViewAsType(source, R.id.tvIsHdcCheckPass, "field 'tvIsHdcCheckPass'", TextView.class);
    target.tvIsTerminalChoice = Utils.findRequiredViewAsType(source, R.id.tvIsTerminalChoice, "field 'tvIsTerminalChoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.submit_btn = null;
    target.tvIsHdcCheckPass = null;
    target.tvIsTerminalChoice = null;

    this.target = null;
  }
}
