/*
 * Connects DelayApplyActivity's annotated fields to views found under source, and sends clicks on
 * the photo button and the confirm button to onViewClicked; unbind later releases all of it. The
 * lookups use ButterKnife's required-view helpers, so a missing id or a wrong view type makes
 * construction fail with an error that names the field.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class DelayApplyActivity_ViewBinding<T extends DelayApplyActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131495436;
    private View view2131493438;

    @UiThread
    public DelayApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rgFault = Utils.findRequiredViewAsType(source, R.id.rg_fault, "field 'rgFault'", RadioGroup.class);
        target.etDelayDay = Utils.findRequiredViewAsType(source, R.id.et_delay_day, "field 'etDelayDay'", EditText.class);
        target.etDelayDesc = Utils.findRequiredViewAsType(source, R.id.et_delay_desc, "field 'etDelayDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
        target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
        view2131495436 = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, which limits double
        // taps from starting duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.gvPicture = Utils.findRequiredViewAsType(source, R.id.gv_picture, "field 'gvPicture'", GridViewForScrollView.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        view2131493438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDelayUnit = Utils.findRequiredViewAsType(source, R.id.tv_delay_unit, "field 'tvDelayUnit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgFault = null;
        target.etDelayDay = null;
        target.etDelayDesc = null;
        target.takePhotoBtn = null;
        target.gvPicture = null;
        target.confirm = null;
        target.tvDelayUnit = null;

        // Removing the listeners means the views no longer keep the activity reachable through the
        // anonymous listeners that call target.
        view2131495436.setOnClickListener(null);
        view2131495436 = null;
        view2131493438.setOnClickListener(null);
        view2131493438 = null;

        this.target = null;
    }
}
