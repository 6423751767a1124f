/*
 * Ties the activity's annotated view fields to the views in its layout and routes clicks on the
 * confirm button to onViewClicked, then undoes this in unbind. The constructor looks up each view
 * by id in source and fails when one is missing or has the wrong type. It keeps the confirm view
 * so unbind can later remove its click listener. unbind clears the target's view fields and the
 * stored view, and may be called only once for each binding.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class JcEquipmentDetailAivity_ViewBinding<T extends JcEquipmentDetailAivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * The confirm button is kept here so unbind can detach the click listener set on it.
     */
    private View view2131493438;

    @UiThread
    public JcEquipmentDetailAivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no confirm view; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        view2131493438 = view;
        // The debouncing listener filters rapid repeated taps, so one tap opens only one
        // confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Each remaining lookup also checks the view's class and throws if it does not match the
        // field's type.
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_orderCode, "field 'tvOrderCode'", TextView.class);
        target.tvCzPeople = Utils.findRequiredViewAsType(source, R.id.tv_cz_people, "field 'tvCzPeople'", TextView.class);
        target.tvCzTime = Utils.findRequiredViewAsType(source, R.id.tv_cz_time, "field 'tvCzTime'", TextView.class);
        target.tvSsorg = Utils.findRequiredViewAsType(source, R.id.tv_ssorg, "field 'tvSsorg'", TextView.class);
        target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);  
        target.etWyName = Utils.findRequiredViewAsType(source, R.id.et_wy_name, "field 'etWyName'", EditText.class);
        target.etAssetCode = Utils.findRequiredViewAsType(source, R.id.et_asset_code, "field 'etAssetCode'", EditText.class);
        target.etEquipmentType = Utils.findRequiredViewAsType(source, R.id.et_equipment_type, "field 'etEquipmentType'", EditText.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        target.etOriCustomerName = Utils.findRequiredViewAsType(source, R.id.et_ori_customer_name, "field 'etOriCustomerName'", EditText.class);
        target.etOriInsertAddress = Utils.findRequiredViewAsType(source, R.id.et_ori_insert_address, "field 'etOriInsertAddress'", EditText.class);
        target.etRecyclingWarehouse = Utils.findRequiredViewAsType(source, R.id.et_recycling_warehouse, "field 'etRecyclingWarehouse'", EditText.class);
        target.etRecyclingAddressCode = Utils.findRequiredViewAsType(source, R.id.et_recycling_address_code, "field 'etRecyclingAddressCode'", EditText.class);
        target.etRecoveryInsertAddress = Utils.findRequiredViewAsType(source, R.id.et_recovery_insert_address, "field 'etRecoveryInsertAddress'", EditText.class);
        target.spStage = Utils.findRequiredViewAsType(source, R.id.sp_stage, "field 'spStage'", Spinner.class);
        target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", Button.class);
        target.et_originalLocationCode = Utils.findRequiredViewAsType(source, R.id.et_originalLocationCode, "field 'et_originalLocationCode'", EditText.class);
        target.et_facilityId = Utils.findRequiredViewAsType(source, R.id.et_facilityId, "field 'et_facilityId'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.confirm = null;
        target.tvOrderCode = null;
        target.tvCzPeople = null;
        target.tvCzTime = null;
        target.tvSsorg = null;
        target.tvGroupNum = null;
        target.etWyName = null;
        target.etAssetCode = null;
        target.etEquipmentType = null;
        target.etNum = null;
        target.etOriCustomerName = null;
        target.etOriInsertAddress = null;
        target.etRecyclingWarehouse = null;
        target.etRecyclingAddressCode = null;
        target.etRecoveryInsertAddress = null;
        target.spStage = null;
        target.rightTextView = null;
        target.et_originalLocationCode = null;
        target.et_facilityId = null;


        // Removing the listener stops the button from keeping a reference to the activity after
        // unbind.
        view2131493438.setOnClickListener(null);
        view2131493438 = null;

        this.target = null;
    }
}
