/*
 * Fills an activity's spinner, checkbox, edit-text, layout, grid and list fields from a layout and
 * clears them again when the activity is done with them. The constructor resolves each resource id
 * under the given root view and assigns the result directly to the activity's field. Because of
 * this, the activity must declare each field with a type the view can be cast to, and with access
 * this package can reach. unbind() reverses every assignment and forgets the activity, and it may
 * run only once per binding. Nothing else is kept between the two calls.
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
import com.welvitor.csdw.view.GridViewForScrollView;
import com.welvitor.csdw.view.ListViewForScrollView;

/**
 * Bounded by the activity type so subclasses reuse this binding unchanged.
 */
public class JiaKeRhOTTKDCompletionConfirmActivity_ViewBinding<T extends JiaKeRhOTTKDCompletionConfirmActivity>
        implements Unbinder {
    /**
     * The only state the binding keeps. It is set by the constructor and cleared at the end of
     * unbind().
     */
    protected T target;

    /**
     * Runs on the UI thread after source contains the layout. Every lookup is immediate, so views
     * added later are not seen.
     */
    @UiThread
    public JiaKeRhOTTKDCompletionConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw an
        // IllegalStateException whose message names the quoted field. Any fields assigned before
        // that point keep their views. For example, a layout lacking spJdhxh stops here with spJdh
        // already set.
        target.spJdh = Utils.findRequiredViewAsType(source, R.id.spJdh, "field 'spJdh'",
                Spinner.class);
        target.spJdhxh = Utils.findRequiredViewAsType(source, R.id.spJdhxh, "field 'spJdhxh'",
                Spinner.class);
        target.etOtherXh = Utils.findRequiredViewAsType(source, R.id.et_other_xh, "field 'etOtherXh'",
                EditText.class);
        target.etOtherBrand = Utils.findRequiredViewAsType(source, R.id.et_other_brand, "field 'etOtherBrand'",
                EditText.class);
        target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'",
                LinearLayout.class);
        target.checkBoxGhjdh = Utils.findRequiredViewAsType(source, R.id.check_box_ghjdh, "field 'checkBoxGhjdh'",
                CheckBox.class);
        // spJdh2, spJdhxh2 and etJdhgdh2 are separate views from spJdh and spJdhxh above, and each
        // needs its own id in the layout.
        target.spJdh2 = Utils.findRequiredViewAsType(source, R.id.spJdh2, "field 'spJdh2'",
                Spinner.class);
        target.spJdhxh2 = Utils.findRequiredViewAsType(source, R.id.spJdhxh2, "field 'spJdhxh2'",
                Spinner.class);
        target.etJdhgdh2 = Utils.findRequiredViewAsType(source, R.id.etJdhgdh2, "field 'etJdhgdh2'",
                EditText.class);
        target.lGhjdh = Utils.findRequiredViewAsType(source, R.id.l_ghjdh, "field 'lGhjdh'",
                LinearLayout.class);
        target.checkBoxXccl = Utils.findRequiredViewAsType(source, R.id.check_box_xccl, "field 'checkBoxXccl'",
                CheckBox.class);
        // etCxbxDes is bound to the same id, et_cxbx_des, in the OTT JDH binding of this package.
        target.etCxbxDes = Utils.findRequiredViewAsType(source, R.id.et_cxbx_des, "field 'etCxbxDes'",
                EditText.class);
        target.lRbCxcl = Utils.findRequiredViewAsType(source, R.id.l_rb_cxcl, "field 'lRbCxcl'",
                LinearLayout.class);
        target.checkBoxHmdh = Utils.findRequiredViewAsType(source, R.id.check_box_hmdh, "field 'checkBoxHmdh'",
                CheckBox.class);
        target.ethmdh = Utils.findRequiredViewAsType(source, R.id.ethmdh, "field 'ethmdh'",
                EditText.class);
        target.lHmdh = Utils.findRequiredViewAsType(source, R.id.l_hmdh, "field 'lHmdh'",
                LinearLayout.class);
        target.checkBoxYhjtwl = Utils.findRequiredViewAsType(source, R.id.check_box_yhjtwl, "field 'checkBoxYhjtwl'",
                CheckBox.class);
        target.checkBoxWlc = Utils.findRequiredViewAsType(source, R.id.check_box_wlc, "field 'checkBoxWlc'",
                CheckBox.class);
        target.checkBoxHjwlc = Utils.findRequiredViewAsType(source, R.id.check_box_hjwlc, "field 'checkBoxHjwlc'",
                CheckBox.class);
        target.checkBoxNry = Utils.findRequiredViewAsType(source, R.id.check_box_nry, "field 'checkBoxNry'",
                CheckBox.class);
        target.etCxbxAp = Utils.findRequiredViewAsType(source, R.id.et_cxbx_ap, "field 'etCxbxAp'",
                EditText.class);
        target.lYhjtwl = Utils.findRequiredViewAsType(source, R.id.l_yhjtwl, "field 'lYhjtwl'",
                LinearLayout.class);
        // From layout_yes through materialListView, the same ids are bound by every
        // completion-confirm binding in this package, so each of those layouts must contain them.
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
        // grid is the only field in this binding declared as GridViewForScrollView, so the
        // activity field must accept that class.
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'",
                GridViewForScrollView.class);
        target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'",
                ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a repeated call once the stored activity has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field assigned in the constructor, one line each, so the activity stops
        // referencing these views. Any activity code that runs afterward sees null in them.
        target.spJdh = null;
        target.spJdhxh = null;
        target.etOtherXh = null;
        target.etOtherBrand = null;
        target.linear1 = null;
        target.checkBoxGhjdh = null;
        target.spJdh2 = null;
        target.spJdhxh2 = null;
        target.etJdhgdh2 = null;
        target.lGhjdh = null;
        target.checkBoxXccl = null;
        target.etCxbxDes = null;
        target.lRbCxcl = null;
        target.checkBoxHmdh = null;
        target.ethmdh = null;
        target.lHmdh = null;
        target.checkBoxYhjtwl = null;
        target.checkBoxWlc = null;
        target.checkBoxHjwlc = null;
        target.checkBoxNry = null;
        target.etCxbxAp = null;
        target.lYhjtwl = null;
        target.layout_yes = null;
        target.layout_no = null;
        target.radioGroup_white_order = null;
        target.et_remark = null;
        target.spReason = null;
        target.grid = null;
        target.materialListView = null;

        // Dropping the activity here is what makes the guard above throw on a second unbind().
        this.target = null;
    }
}
