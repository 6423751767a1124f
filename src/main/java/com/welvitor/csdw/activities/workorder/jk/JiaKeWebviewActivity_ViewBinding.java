/*
 * Attaches the activity's WebView to its webView field and clears it on unbind.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

/**
 * Every findRequired call throws if the layout lacks the id, so the layout must contain the bound
 * and clicked views.
 */
public class JiaKeWebviewActivity_ViewBinding<T extends JiaKeWebviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JiaKeWebviewActivity_ViewBinding(T target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaKeWebviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if web_view is missing or is not a WebView, so the layout must declare it as one.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
