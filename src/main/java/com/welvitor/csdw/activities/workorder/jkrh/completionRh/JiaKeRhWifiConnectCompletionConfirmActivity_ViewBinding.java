/*
 * Binds the checkbox, spinner, radio-group, edit-text and layout fields of an activity to the
 * views of its layout, and releases them on request. Each lookup in the constructor takes a
 * resource id under the root view, checks that the view exists and has the expected class, and
 * stores it in the activity's field. unbind() walks the same fields, sets each to null, and then
 * forgets the activity. A binding object therefore covers one construct-then-unbind cycle on the
 * UI thread, and calling unbind() twice throws.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

/**
 * Declared with a type bound so subclasses of the activity can share it, with every field reached
 * through that bound.
 */
public class JiaKeRhWifiConnectCompletionConfirmActivity_ViewBinding<T extends JiaKeRhWifiConnectCompletionConfirmActivity>
        implements Unbinder {
    /**
     * Non-null from construction until unbind() finishes. unbind() relies on null meaning the
     * bindings are already cleared.
     */
    protected T target;

    /**
     * The annotation marks this for the main thread. source must already hold the inflated layout,
     * because each id is resolved immediately.
     */
    @UiThread
    public JiaKeRhWifiConnectCompletionConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        // If an id is missing under source, or its view is not the listed class,
        // findRequiredViewAsType throws an IllegalStateException that names the quoted field.
        // Views found before that point stay assigned. For example, a layout without spLyqxh fails
        // on that line with checkBoxJsjtzw and spLyq already set.
        target.checkBoxJsjtzw = Utils.findRequiredViewAsType(source, R.id.check_box_jsjtzw, "field 'checkBoxJsjtzw'",
                CheckBox.class);
        target.spLyq = Utils.findRequiredViewAsType(source, R.id.spLyq, "field 'spLyq'",
                Spinner.class);
        target.spLyqxh = Utils.findRequiredViewAsType(source, R.id.spLyqxh, "field 'spLyqxh'",
                Spinner.class);
        target.checkBoxZwgdh2 = Utils.findRequiredViewAsType(source, R.id.check_box_zwgdh2, "field 'checkBoxZwgdh2'",
                CheckBox.class);
        target.etzwgdh2 = Utils.findRequiredViewAsType(source, R.id.etzwgdh2, "field 'etzwgdh2'",
                EditText.class);
        target.lJszwgd = Utils.findRequiredViewAsType(source, R.id.l_jszwgd, "field 'lJszwgd'",
                LinearLayout.class);
        target.checkBoxYdzg = Utils.findRequiredViewAsType(source, R.id.check_box_ydzg, "field 'checkBoxYdzg'",
                CheckBox.class);
        target.spLyq2 = Utils.findRequiredViewAsType(source, R.id.spLyq2, "field 'spLyq2'",
                Spinner.class);
        target.spLyqxh2 = Utils.findRequiredViewAsType(source, R.id.spLyqxh2, "field 'spLyqxh2'",
                Spinner.class);
        // The _add fields form a third group, beside the plain and numbered-2 groups, and each of
        // their ids must exist in the layout as well.
        target.checkBoxYdzg_add = Utils.findRequiredViewAsType(source, R.id.check_box_ydzg_add, "field 'checkBoxYdzg_add'",
                CheckBox.class);
        target.spLyq2_add = Utils.findRequiredViewAsType(source, R.id.spLyq2_add, "field 'spLyq2_add'",
                Spinner.class);
        target.spLyqxh2_add = Utils.findRequiredViewAsType(source, R.id.spLyqxh2_add, "field 'spLyqxh2_add'",
                Spinner.class);
        target.radioGroupIhgu = Utils.findRequiredViewAsType(source, R.id.radioGroup_ihgu, "field 'radioGroupIhgu'",
                RadioGroup.class);
        // radioGroupIhgu1 has its own id, radioGroup_ihgu1, so it is a separate group from
        // radioGroupIhgu and is not an alias of it.
        target.radioGroupIhgu1 = Utils.findRequiredViewAsType(source, R.id.radioGroup_ihgu1, "field 'radioGroupIhgu1'",
                RadioGroup.class);
        target.radioGroupIhgu_add = Utils.findRequiredViewAsType(source, R.id.radioGroup_ihgu_add, "field 'radioGroupIhgu_add'",
                RadioGroup.class);
        target.lYdzg = Utils.findRequiredViewAsType(source, R.id.l_ydzg, "field 'lYdzg'",
                LinearLayout.class);
        // Here the id is l_ydzg2_add while the field is lYdzgAdd. A failure message names the
        // field, so the id must be looked up by hand.
        target.lYdzgAdd = Utils.findRequiredViewAsType(source, R.id.l_ydzg2_add, "field 'lYdzgAdd'",
                LinearLayout.class);
        // checkBoxHmdh, ethmdh and lHmdh use the same ids as the OTT KD binding in this package.
        target.checkBoxHmdh = Utils.findRequiredViewAsType(source, R.id.check_box_hmdh, "field 'checkBoxHmdh'",
                CheckBox.class);
        target.ethmdh = Utils.findRequiredViewAsType(source, R.id.ethmdh, "field 'ethmdh'",
                EditText.class);
        target.lHmdh = Utils.findRequiredViewAsType(source, R.id.l_hmdh, "field 'lHmdh'",
                LinearLayout.class);
        target.radioGroupSplyq = Utils.findRequiredViewAsType(source, R.id.radioGroup_splyq, "field 'radioGroupSplyq'",
                RadioGroup.class);
        target.radioGroupSplyq1 = Utils.findRequiredViewAsType(source, R.id.radioGroup_splyq1, "field 'radioGroupSplyq1'",
                RadioGroup.class);
        target.radioGroupQzlyq = Utils.findRequiredViewAsType(source, R.id.radioGroup_qzlyq, "field 'radioGroupQzlyq'",
                RadioGroup.class);
        target.radioGroupSplyq_add = Utils.findRequiredViewAsType(source, R.id.radioGroup_splyq_add, "field 'radioGroupSplyq_add'",
                RadioGroup.class);
        target.radioGroupQzlyq_add = Utils.findRequiredViewAsType(source, R.id.radioGroup_qzlyq_add, "field 'radioGroupQzlyq_add'",
                RadioGroup.class);
        target.radioGroupQzlyq1 = Utils.findRequiredViewAsType(source, R.id.radioGroup_qzlyq1, "field 'radioGroupQzlyq1'",
                RadioGroup.class);
        // layout_yes through materialListView are bound by each completion-confirm binding in this
        // package, so every such layout must define these ids.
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
        // Stops a second unbind(), because the activity reference is gone after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set so the activity no longer holds these views.
        // Activity code that touches them after unbind() reads null.
        target.checkBoxJsjtzw = null;
        target.spLyq = null;
        target.spLyqxh = null;
        target.checkBoxZwgdh2 = null;
        target.etzwgdh2 = null;
        target.lJszwgd = null;
        target.checkBoxYdzg = null;
        target.spLyq2 = null;
        target.spLyqxh2 = null;
        target.checkBoxYdzg_add = null;
        target.spLyq2_add = null;
        target.spLyqxh2_add = null;
        target.radioGroupIhgu = null;
        target.radioGroupIhgu1 = null;
        target.radioGroupIhgu_add = null;
        target.lYdzg = null;
        target.lYdzgAdd = null;
        target.checkBoxHmdh = null;
        target.ethmdh = null;
        target.lHmdh = null;
        target.radioGroupSplyq = null;
        target.radioGroupSplyq1 = null;
        target.radioGroupQzlyq = null;
        target.radioGroupSplyq_add = null;
        target.radioGroupQzlyq_add = null;
        target.radioGroupQzlyq1 = null;
        target.layout_yes = null;
        target.layout_no = null;
        target.radioGroup_white_order = null;
        target.et_remark = null;
        target.spReason = null;
        target.materialListView = null;

        // Nulling the stored activity both releases it and arms the guard above against a repeat
        // call.
        this.target = null;
    }
}
