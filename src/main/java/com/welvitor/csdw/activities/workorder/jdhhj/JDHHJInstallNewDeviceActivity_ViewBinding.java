/*
 * Connects JDHHJInstallNewDeviceActivity's three annotated view fields to views in a source view
 * tree and clears them again. The constructor looks up each view by ID and checks that it exists
 * and has the field's type; unbind nulls the same fields and drops the target.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JDHHJInstallNewDeviceActivity_ViewBinding<T extends JDHHJInstallNewDeviceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JDHHJInstallNewDeviceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
        target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, after target has been nulled, fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.table = null;
        target.submit_btn = null;

        this.target = null;
    }
}
