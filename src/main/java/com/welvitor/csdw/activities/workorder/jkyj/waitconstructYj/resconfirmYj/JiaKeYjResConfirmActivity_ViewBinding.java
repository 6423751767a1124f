/*
 * Connects the activity's five view fields to the views in an inflated layout, and clears them
 * again when unbound.
 */
package com.welvitor.csdw.activities.workorder.jkyj.waitconstructYj.resconfirmYj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeYjResConfirmActivity_ViewBinding<T extends JiaKeYjResConfirmActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JiaKeYjResConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
        target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.btn_get_res = Utils.findRequiredViewAsType(source, R.id.btn_get_res, "field 'btn_get_res'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clears the activity's view fields. The target is nulled last, so a second call finds it
        // null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.submit_btn = null;
        target.linear_select = null;
        target.titleTextView = null;
        target.btn_get_res = null;

        this.target = null;
    }
}
