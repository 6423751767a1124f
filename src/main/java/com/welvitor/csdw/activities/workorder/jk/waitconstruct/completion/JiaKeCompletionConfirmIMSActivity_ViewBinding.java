/*
 * Connects each view field of JiaKeCompletionConfirmIMSActivity to its view in the layout, and
 * clears those fields again on unbind. The constructor looks up all thirteen views by id and casts
 * each to its field's type. unbind sets every field back to null and then drops its own reference,
 * so it works only once.
 */
package com.welvitor.csdw.activities.workorder.jk.waitconstruct.completion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

public class JiaKeCompletionConfirmIMSActivity_ViewBinding<T extends JiaKeCompletionConfirmIMSActivity> implements
        Unbinder {
    protected T target;

    /**
     * Each lookup needs the id to exist in source and the view to have the expected type;
     * otherwise it fails with a message naming the field.
     */
    @UiThread
    public JiaKeCompletionConfirmIMSActivity_ViewBinding(T target, View
            source) {
        this.target = target;

        target.rgIfRecordMaterial = Utils.findRequiredViewAsType(source, R.id.rgIfRecordMaterial, "field 'rgIfRecordMaterial'", RadioGroup.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.etConfirmCode = Utils.findRequiredViewAsType(source, R.id.etConfirmCode, "field 'etConfirmCode'", EditText.class);
        target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
        target.etPeiHeRen = Utils.findRequiredViewAsType(source, R.id.etPeiHeRen, "field 'etPeiHeRen'", EditText.class);
        target.failReasonLine = Utils.findRequiredViewAsType(source, R.id.failReasonLine, "field 'failReasonLine'", LinearLayout.class);
        target.spFailReason = Utils.findRequiredViewAsType(source, R.id.spFailReason, "field 'spFailReason'", Spinner.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
        target.ivSucesss = Utils.findRequiredViewAsType(source, R.id.ivSucesss, "field 'ivSucesss'", ImageView.class);
        target.materila_line = Utils.findRequiredViewAsType(source, R.id.materila_line, "field 'materila_line'", LinearLayout.class);
        target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field 'materialListView'", ListViewForScrollView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.rgIfRecordMaterial = null;
        target.etRemark = null;
        target.etConfirmCode = null;
        target.etState = null;
        target.etPeiHeRen = null;
        target.failReasonLine = null;
        target.spFailReason = null;
        target.btnSend = null;
        target.ivSucesss = null;
        target.materila_line = null;
        target.materialListView = null;
        target.radioGroup = null;
        target.submit_btn = null;

        // Dropping the reference is what makes a later unbind call fail the check above.
        this.target = null;
    }
}
