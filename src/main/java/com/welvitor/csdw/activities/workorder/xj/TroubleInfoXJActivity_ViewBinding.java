/*
 * Ties a TroubleInfoXJActivity target's view fields to views looked up by id in source, and sends
 * clicks on the take-photo and confirm buttons to the target's onViewClicked. The constructor
 * fills every field and attaches the listeners, and unbind undoes both. The two clickable views
 * are kept in fields so unbind can detach their listeners. Only one unbind is allowed, since a
 * second call throws.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

public class TroubleInfoXJActivity_ViewBinding<T extends TroubleInfoXJActivity> implements Unbinder {
    protected T target;

    /**
     * Only these two views get click listeners, so only they are kept for unbind.
     */
    private View takePhotoBtnView;
    private View confirmView;

    @UiThread
    public TroubleInfoXJActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another type, and
        // the quoted text names the field in that error.
        target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.editTroubleDes = Utils.findRequiredViewAsType(source, R.id.editTroubleDes, "field 'editTroubleDes'", EditText.class);
        takePhotoBtnView = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
        target.takePhotoBtn = Utils.castView(takePhotoBtnView, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
        // The debouncing listener keeps rapid repeated taps from all reaching onViewClicked.
        takePhotoBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both buttons share onViewClicked, which tells them apart by the clicked view.
                target.onViewClicked(clicked);
            }
        });
        target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotos, "field 'workPhotosView'", GridViewForScrollView.class);
        confirmView = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(confirmView, R.id.confirm, "field 'confirm'", Button.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.leftIv = null;
        target.checkBox = null;
        target.editTroubleDes = null;
        target.takePhotoBtn = null;
        target.workPhotosView = null;
        target.confirm = null;

        // Listeners are removed so the views stop holding the target through the anonymous
        // listeners.
        takePhotoBtnView.setOnClickListener(null);
        takePhotoBtnView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;


        this.target = null;
    }

}
