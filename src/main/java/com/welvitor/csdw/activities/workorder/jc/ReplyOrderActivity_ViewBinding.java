/*
 * Connects the views in ReplyOrderActivity's layout to its fields and routes button clicks to it.
 * The constructor looks up each view by id and assigns it to the matching field on target. For
 * each clickable button it also keeps the raw View and installs a listener that calls
 * target.onViewClicked with that view, so one handler serves all of them. unbind reverses this: it
 * nulls every field it set, detaches the listeners and drops target, after which a second call
 * throws. The constructor must run on the UI thread.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.GridViewForScrollView;

/**
 * T is ReplyOrderActivity or a subclass of it. target is held until unbind so that the click
 * listeners can reach it.
 */
public class ReplyOrderActivity_ViewBinding<T extends ReplyOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove this view's listener; the same holds for the other View
     * fields below.
     */
    private View progressView;

    private View saveView;

    private View confirmView;

    private View takePhotoBtnView;

    private View btnStartGcysView;

    private View btnGradeView;

    private View btnStartZxdfView;

    private View btnViewView;

    private View btnStartOdfView;

    @UiThread
    public ReplyOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable lookup, holding the untyped View before it is cast and given a
        // listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
        target.tvTacheName = Utils.findRequiredViewAsType(source, R.id.tvTacheName, "field 'tvTacheName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
        target.layRes = Utils.findRequiredViewAsType(source, R.id.layRes, "field 'layRes'", LinearLayout.class);
        target.lvRes = Utils.findRequiredViewAsType(source, R.id.lvRes, "field 'lvRes'", ListView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvLabName = Utils.findRequiredViewAsType(source, R.id.tvLabName, "field 'tvLabName'", TextView.class);
        target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
        // Clickable views are first fetched untyped so that the same object can be stored in
        // progressView and given the listener; it is then cast for the field.
        view = Utils.findRequiredView(source, R.id.progress, "field 'progress' and method 'onViewClicked'");
        target.progress = Utils.castView(view, R.id.progress, "field 'progress'", Button.class);
        progressView = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick. It
        // captures target, so the activity stays reachable from this button until unbind detaches
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button wired here calls the same onViewClicked, which receives the clicked
                // view so it can tell the buttons apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_btn, "field 'takePhotoBtn' and method 'onViewClicked'");
        target.takePhotoBtn = Utils.castView(view, R.id.take_photo_btn, "field 'takePhotoBtn'", Button.class);
        takePhotoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only, with no click handler; the same applies to the two ImageButtons
        // and two EditTexts below.
        target.workPhotosView = Utils.findRequiredViewAsType(source, R.id.workPhotos, "field 'workPhotosView'", GridViewForScrollView.class);
        view = Utils.findRequiredView(source, R.id.btnStart_gcys, "field 'btnStartGcys' and method 'onViewClicked'");
        target.btnStartGcys = Utils.castView(view, R.id.btnStart_gcys, "field 'btnStartGcys'", Button.class);
        btnStartGcysView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGrade, "field 'btnGrade' and method 'onViewClicked'");
        target.btnGrade = Utils.castView(view, R.id.btnGrade, "field 'btnGrade'", Button.class);
        btnGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.isCombineYes = Utils.findRequiredViewAsType(source, R.id.is_combine_yes, "field 'isCombineYes'", ImageButton.class);
        target.isCombineNo = Utils.findRequiredViewAsType(source, R.id.is_combine_no, "field 'isCombineNo'", ImageButton.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.etCover = Utils.findRequiredViewAsType(source, R.id.etCover, "field 'etCover'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnStart_zxdf, "field 'btnStartZxdf' and method 'onViewClicked'");
        target.btnStartZxdf = Utils.castView(view, R.id.btnStart_zxdf, "field 'btnStartZxdf'", Button.class);
        btnStartZxdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnView, "field 'btnView' and method 'onViewClicked'");
        target.btnView = Utils.castView(view, R.id.btnView, "field 'btnView'", Button.class);
        btnViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStart_odf, "field 'btnStartOdf' and method 'onViewClicked'");
        target.btnStartOdf = Utils.castView(view, R.id.btnStart_odf, "field 'btnStartOdf'", Button.class);
        btnStartOdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Any subclass that overrides this must call it, or the fields and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so a second unbind fails here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the views be collected even if the activity object outlives its
        // layout.
        target.tvStaff = null;
        target.tvTacheName = null;
        target.tvDate = null;
        target.tvPhone = null;
        target.tvOrg = null;
        target.layRes = null;
        target.lvRes = null;
        target.tvNum = null;
        target.tvLabName = null;
        target.etDescribe = null;
        target.progress = null;
        target.save = null;
        target.confirm = null;
        target.takePhotoBtn = null;
        target.workPhotosView = null;
        target.btnStartGcys = null;
        target.btnGrade = null;
        target.isCombineYes = null;
        target.isCombineNo = null;
        target.etRemark = null;
        target.etCover = null;
        target.btnStartZxdf = null;
        target.btnView = null;
        target.btnStartOdf = null;

        // Each listener is removed before its view reference is dropped, because the listener
        // holds target.
        progressView.setOnClickListener(null);
        progressView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        takePhotoBtnView.setOnClickListener(null);
        takePhotoBtnView = null;
        btnStartGcysView.setOnClickListener(null);
        btnStartGcysView = null;
        btnGradeView.setOnClickListener(null);
        btnGradeView = null;
        btnStartZxdfView.setOnClickListener(null);
        btnStartZxdfView = null;
        btnViewView.setOnClickListener(null);
        btnViewView = null;
        btnStartOdfView.setOnClickListener(null);
        btnStartOdfView = null;

        // Marks the binding as released, which the check at the top of this method relies on.
        this.target = null;
    }
}
