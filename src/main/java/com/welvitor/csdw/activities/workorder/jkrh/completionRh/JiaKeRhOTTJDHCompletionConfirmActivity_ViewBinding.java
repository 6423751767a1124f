/*
 * Connects an activity's widget fields to the views of an inflated layout and later releases them.
 * The constructor looks up each view by resource id under the given root view and writes it
 * straight into the matching field of the activity. Those fields must therefore be visible from
 * this package and declared with the widget types used here. unbind() sets every one of those
 * fields back to null and drops the stored activity. The required order is to construct once on
 * the UI thread after the layout exists, use the fields, then call unbind() once.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

/**
 * The type bound lets the same binding serve subclasses of the activity, and every field it
 * touches is reached through that bound type.
 */
public class JiaKeRhOTTJDHCompletionConfirmActivity_ViewBinding<T extends JiaKeRhOTTJDHCompletionConfirmActivity>
        implements Unbinder {
    /**
     * Holds the activity between construction and unbind(). A null value means the bindings were
     * already cleared, and unbind() checks for that.
     */
    protected T target;

    /**
     * Must run on the main thread and only after source holds the layout, because each lookup
     * happens at once and none is deferred.
     */
    @UiThread
    public JiaKeRhOTTJDHCompletionConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent under source or the view is of another class. A layout missing any one id
        // therefore fails here. Fields bound before the failing lookup keep their views, and later
        // fields are left unchanged.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'",
                RadioGroup.class);
        target.lJdhsb = Utils.findRequiredViewAsType(source, R.id.l_jdhsb, "field 'lJdhsb'",
                LinearLayout.class);
        target.radioGroupBwx = Utils.findRequiredViewAsType(source, R.id.radioGroupBwx, "field 'radioGroupBwx'",
                RadioGroup.class);
        target.etbwx = Utils.findRequiredViewAsType(source, R.id.etbwx, "field 'etbwx'",
                EditText.class);
        target.etCxbxDes = Utils.findRequiredViewAsType(source, R.id.et_cxbx_des, "field 'etCxbxDes'",
                EditText.class);
        target.radioGroupSl = Utils.findRequiredViewAsType(source, R.id.radioGroupSl, "field 'radioGroupSl'",
                RadioGroup.class);
        target.rbGm = Utils.findRequiredViewAsType(source, R.id.rb_gm, "field 'rbGm'",
                RadioButton.class);
        target.rbLyq = Utils.findRequiredViewAsType(source, R.id.rb_lyq, "field 'rbLyq'",
                RadioButton.class);
        target.rbDlm = Utils.findRequiredViewAsType(source, R.id.rb_dlm, "field 'rbDlm'",
                RadioButton.class);
        target.rbJhj = Utils.findRequiredViewAsType(source, R.id.rb_jhj, "field 'rbJhj'",
                RadioButton.class);
        target.rbBwxYes = Utils.findRequiredViewAsType(source, R.id.rb_bwx_yes, "field 'rbBwxYes'",
                RadioButton.class);
        target.rbBwxNo = Utils.findRequiredViewAsType(source, R.id.rb_bwx_no, "field 'rbBwxNo'",
                RadioButton.class);
        target.l_wx = Utils.findRequiredViewAsType(source, R.id.l_wx, "field 'l_wx'",
                LinearLayout.class);
        target.l_des = Utils.findRequiredViewAsType(source, R.id.l_des, "field 'l_des'",
                LinearLayout.class);
        // The ids layout_yes through materialListView are also bound by the other
        // completion-confirm bindings in this package, so every one of those layouts must contain
        // them.
        target.layout_yes = Utils.findRequiredViewAsType(source, R.id.layout_yes, "field 'layout_yes'",
                LinearLayout.class);
        target.layout_no = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layout_no'",
                LinearLayout.class);
        target.radioGroup_white_order = Utils.findRequiredViewAsType(source, R.id.radioGroup_white_order, "field 'radioGroup_white_order'",
                RadioGroup.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'",
                EditText.class);
        target.spReason = Utils.findRequiredViewAsType(source, R.id.spReason, "field 'spReason'",
                Spinner.class);
        target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'",
                ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails loudly here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field the constructor set so the activity no longer holds these views.
        // Activity code that reads them after unbinding gets null.
        target.radioGroup = null;
        target.lJdhsb = null;
        target.radioGroupBwx = null;
        target.etbwx = null;
        target.etCxbxDes = null;
        target.radioGroupSl = null;
        target.rbGm = null;
        target.rbLyq = null;
        target.rbDlm = null;
        target.rbJhj = null;
        target.rbBwxYes = null;
        target.rbBwxNo = null;
        target.l_wx = null;
        target.l_des = null;
        target.layout_yes = null;
        target.layout_no = null;
        target.radioGroup_white_order = null;
        target.et_remark = null;
        target.spReason = null;
        target.materialListView = null;

        // Clearing the stored activity is what makes a later unbind() hit the guard above, and the
        // binding then no longer references the activity.
        this.target = null;
    }
}
