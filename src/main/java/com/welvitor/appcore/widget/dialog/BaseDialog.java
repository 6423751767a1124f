/*
 * Builds an app-wide dialog from one inflated layout: a top bar with a title and close button, a
 * center area, and a bottom row of confirm and cancel buttons. Construction inflates the layout,
 * stores those views in public fields and applies defaults: a resource title, 80% of screen width,
 * and both buttons wired to the close listener. Setters return the dialog so callers can chain
 * them, and subclasses swap the center content through setCenter. Showing fades the content in,
 * and dismissing fades it out before the window closes.
 */
package com.welvitor.appcore.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.welvitor.appcore.R;

// 应用弹框的基础界面
public class BaseDialog extends Dialog {
    public RelativeLayout top;
    public LinearLayout center;
    public LinearLayout bottom;

    public TextView title;
    public ImageButton closeBtn;
    public IconTextView confirm,cancel;
    public TextView msgText;
    /**
     * The inflated root. show and dismiss animate its alpha, so it must be set before either runs.
     */
    View contentView = null;

    /**
     * Closes through the overridden dismiss, so the fade-out runs first. The buttons keep the
     * reference they were given at init time, so replacing this field later through
     * setCloseDialogListener does not rewire them.
     */
    private View.OnClickListener closeDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    Context context;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        initBaseLayout();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initBaseLayout();
    }

    /**
     * Both constructors call this. Every public view field is null until it runs, so the setters
     * cannot be used before it.
     */
    private void initBaseLayout() {
        contentView = LayoutInflater.from(context).inflate(R.layout.base_dialog_layout, null);
        setContentView(contentView);

        title = (TextView) findViewById(R.id.base_dialog_title);
        closeBtn = (ImageButton) findViewById(R.id.base_dialog_close_btn);
        confirm = (IconTextView) findViewById(R.id.base_dialog_confirm);
        cancel = (IconTextView) findViewById(R.id.base_dialog_cancel);
        top = (RelativeLayout) findViewById(R.id.base_dialog_top);
        center = (LinearLayout) findViewById(R.id.base_dialog_center);
        bottom = (LinearLayout) findViewById(R.id.base_dialog_bottom);
        msgText = (TextView) findViewById(R.id.base_dialog_msg);
        closeBtn.setOnClickListener(closeDialogListener);
        // The empty strings keep the layout's own button labels, because setConfirmBtn and
        // setCancelBtn skip empty text and only attach the listener.
        this.setTitle(getContext().getResources().getString(R.string.base_dialog_title)).setWidth(0.8)
                .setConfirmBtn("", closeDialogListener).setCancelBtn("", closeDialogListener);
    }

    public BaseDialog setTitle(String titleStr) {
        title.setText(titleStr);
        return this;
    }

    public BaseDialog setMessage(String msgStr) {
        msgText.setText(msgStr);
        return this;
    }

    public BaseDialog setConfirmBtn(String confirmStr, View.OnClickListener confirmListener) {
        // Null or empty text leaves the current label, and a null listener leaves the current
        // listener, so a listener cannot be cleared through this method.
        if(!(confirmStr == null || "".equals(confirmStr))){
            confirm.setText(confirmStr);
        }
        if(confirmListener != null){
            confirm.setOnClickListener(confirmListener);
        }
        return this;
    }

    public BaseDialog setCancelBtn(String cancelStr, View.OnClickListener cancelListener) {
        if(!(cancelStr == null || "".equals(cancelStr))){
            cancel.setText(cancelStr);
        }
        if(cancelListener != null){
            cancel.setOnClickListener(cancelListener);
        }
        return this;
    }
    /**
     * true shows cancel beside confirm and rounds confirm only on its left side. false hides
     * cancel and rounds confirm on every corner so it stands alone. Unboxing means a null argument
     * throws.
     */
    public BaseDialog cancelable(Boolean cancelable){
        if(cancelable){
            cancel.setVisibility(View.VISIBLE);
            confirm.setBackground(getContext().getResources().getDrawable(R.drawable.left_round_btn_bg));
        }else{
            cancel.setVisibility(View.GONE);
            confirm.setBackground(getContext().getResources().getDrawable(R.drawable.all_round_btn_bg));
        }
        return this;
    }
    /**
     * The width is in pixels and goes straight into the window attributes.
     */
    public BaseDialog setWidth(int width) {
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        lp.width =  width;
        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * Sets the width as a fraction of the default display's width, truncated to an int. For
     * example, a 1080-pixel display with 0.8 gives 864.
     */
    public BaseDialog setWidth(double percent){
        WindowManager.LayoutParams lp;
        lp = getWindow().getAttributes();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        lp.width = Double.valueOf(display.getWidth() * percent).intValue();
        getWindow().setAttributes(lp);
        return this;
    }

    /**
     * Clears every child of the center area first, so earlier content is replaced rather than
     * stacked.
     */
    public BaseDialog setCenter(LinearLayout linearLayout) {
        removeView(center);
        center.addView(linearLayout);
        return this;
    }

    public LinearLayout getCenter() {
        return center;
    }

    /**
     * Removes all children and repeats as long as any remain.
     */
    private void removeView(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() > 0) {
            removeView(linearLayout);
        }
    }
    public void setCloseDialogListener(View.OnClickListener closeDialogListener) {
        this.closeDialogListener = closeDialogListener;
    }
    public View.OnClickListener getCloseDialogListener() {
        return this.closeDialogListener;
    }
    @Override
    public void show() {
        // Alpha starts at 0 before the window appears, so the first frame is not drawn fully
        // opaque.
        contentView.setAlpha(0);
        super.show();
        // The null listener clears the end listener that a previous dismiss left on this view's
        // animator. Without it, that listener would close the dialog when the fade-in ends.
        contentView.animate().alpha(1.0f).setDuration(1000).setListener(null);;
    }

    @Override
    public void dismiss() {
        // Runs only when the context is an Activity that is neither finishing nor destroyed. For
        // any other context the call does nothing and the dialog stays open.
        if (context instanceof Activity && !((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
                try {
                    // Fades to 0 over 2000 ms, then calls Dialog.dismiss through BaseDialog.super
                    // so this override is not entered again.
                    contentView.animate().alpha(0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            BaseDialog.super.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
