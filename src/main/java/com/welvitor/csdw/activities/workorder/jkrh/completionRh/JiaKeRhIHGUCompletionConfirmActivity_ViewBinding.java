/*
 * Binds the views of JiaKeRhIHGUCompletionConfirmActivity. The constructor looks up each view by
 * id in source, casts it and stores it in the matching field of target. unbind sets the same
 * fields back to null. The constructor must run before unbind, and unbind works once, because it
 * clears target at its end.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
 * T lets the binder serve that activity or a subclass of it.
 */
public class JiaKeRhIHGUCompletionConfirmActivity_ViewBinding<T extends JiaKeRhIHGUCompletionConfirmActivity>
        implements Unbinder {
    /**
     * Held from construction until unbind, and a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public JiaKeRhIHGUCompletionConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.checkBoxCzgm = Utils.findRequiredViewAsType(source, R.id.check_box_czgm,
                "field 'checkBoxCzgm'", CheckBox.class);
        target.checkBoxGhgm = Utils.findRequiredViewAsType(source, R.id.check_box_ghgm,
                "field 'checkBoxGhgm'", CheckBox.class);
        target.etJdhgdh2 = Utils.findRequiredViewAsType(source, R.id.etJdhgdh2,
                "field 'etJdhgdh2'", EditText.class);
        target.checkBoxBlgd = Utils.findRequiredViewAsType(source, R.id.check_box_blgd,
                "field 'checkBoxBlgd'", CheckBox.class);
        target.checkBoxOther = Utils.findRequiredViewAsType(source, R.id.check_box_other,
                "field 'checkBoxOther'", CheckBox.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'",
                EditText.class);
        target.etKdzh = Utils.findRequiredViewAsType(source, R.id.et_kdzh, "field 'etKdzh'",
                EditText.class);
        target.btnJy = Utils.findRequiredViewAsType(source, R.id.btnJy, "field 'btnJy'",
                Button.class);
        target.etJyjg = Utils.findRequiredViewAsType(source, R.id.et_jyjg, "field 'etJyjg'",
                EditText.class);
        target.linearJdhgdh2 = Utils.findRequiredViewAsType(source, R.id.linearJdhgdh2,
                "field 'linearJdhgdh2'", LinearLayout.class);
        target.layout_yes = Utils.findRequiredViewAsType(source, R.id.layout_yes,
                "field 'layout_yes'", LinearLayout.class);
        target.layout_no = Utils.findRequiredViewAsType(source, R.id.layout_no, "field 'layout_no'",
                LinearLayout.class);
        target.radioGroup_white_order = Utils.findRequiredViewAsType(source,
                R.id.radioGroup_white_order, "field 'radioGroup_white_order'", RadioGroup.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark,
                "field 'et_remark'", EditText.class);
        target.spReason = Utils.findRequiredViewAsType(source, R.id.spReason, "field 'spReason'",
                Spinner.class);
        // The layout must declare this id with the project's ListViewForScrollView class, or the
        // typed lookup fails.
        target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView,
                "field 'materialListView'", ListViewForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind call reaches this point and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.checkBoxCzgm = null;
        target.checkBoxGhgm = null;
        target.etJdhgdh2 = null;
        target.checkBoxBlgd = null;
        target.checkBoxOther = null;
        target.etOther = null;
        target.etKdzh = null;
        target.btnJy = null;
        target.etJyjg = null;
        target.linearJdhgdh2 = null;
        target.layout_yes = null;
        target.layout_no = null;
        target.radioGroup_white_order = null;
        target.et_remark = null;
        target.spReason = null;
        target.materialListView = null;

        // Cleared last, so a call that fails partway has not yet marked the bindings as gone.
        this.target = null;
    }
}
