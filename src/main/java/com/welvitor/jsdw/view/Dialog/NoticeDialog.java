/*
 * Shows a notice dialog with a title, a message, a confirm button and a cancel button, fading its
 * content in on show and out on dismiss. The constructor inflates the layout, finds the text views
 * and sets defaults, so the chainable setters can be called right after construction. Both buttons
 * start wired to a listener that dismisses, and the overridden dismiss holds back the real
 * dismissal until a 500 ms fade-out ends.
 */
package com.welvitor.jsdw.view.Dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.jsdw.R;

public class NoticeDialog extends Dialog {


    public TextView title, msgText, next_btn, cancel;

    View contentView = null;
    Context context;

    public NoticeDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        initBaseLayout();
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, R.style.BaseDialog);
        this.context = context;
        initBaseLayout();
    }


    private void initBaseLayout() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        setContentView(contentView);
        title = findViewById(R.id.title);
        next_btn = findViewById(R.id.next_btn);
        cancel = findViewById(R.id.cancel);
        msgText = findViewById(R.id.content);

        cancel.setOnClickListener(closeDialogListener);
        // Defaults are the title text from resources, a width of 80% of the display, and both
        // buttons closing the dialog; the empty text leaves the layout's own button labels in
        // place.
        setTitle(getContext().getResources().getString(R.string.notice_message))
                .setWidth(0.8).setConfirmBtn("",closeDialogListener)
                .setCancelBtn("",closeDialogListener);
    }

    public NoticeDialog setTitle(String txt) {
        title.setText(txt);
        return this;
    }


    public NoticeDialog setMessage(String txt) {
        msgText.setText(txt);
        return this;
    }


    /**
     * Null or empty text keeps the current label, and a null listener keeps the current handler,
     * so callers can change just one of the two.
     */
    public NoticeDialog setConfirmBtn(String txt, View.OnClickListener listener) {
        if (txt != null && !"".equals(txt)) {
            next_btn.setText(txt);
        }
        if (listener != null) {
            next_btn.setOnClickListener(listener);
        }

        return this;
    }


    public NoticeDialog setCancelBtn(String txt, View.OnClickListener listener) {
        if (txt != null && !"".equals(txt)) {
            cancel.setText(txt);
        }
        if (listener != null) {
            cancel.setOnClickListener(listener);
        }
        return this;
    }


    /**
     * False hides cancel and rounds every corner of the confirm background; true shows cancel and
     * rounds confirm on the left only.
     */
    public NoticeDialog cancelable(Boolean flag) {
        if (!flag) {
            cancel.setVisibility(View.GONE);
            next_btn.setBackground(getContext().getResources().getDrawable(R.drawable.all_round_btn_bg));
        } else {
            cancel.setVisibility(View.VISIBLE);
            next_btn.setBackground(getContext().getResources().getDrawable(R.drawable.left_round_btn_bg));
        }
        return this;
    }


    public NoticeDialog setWidth(int width) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
        return this;
    }


    /**
     * Width is the display width times the fraction, truncated to an int: a 1080 px display at 0.8
     * gives 864 px.
     */
    public NoticeDialog setWidth(double percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Double width = windowManager.getDefaultDisplay().getWidth() * percent;
        lp.width = width.intValue();
        getWindow().setAttributes(lp);
        return this;
    }

    private void removeView(LinearLayout layout) {
        layout.removeAllViews();
        if (layout.getChildCount() > 0){
            removeView(layout);
        }
    }

    private View.OnClickListener closeDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NoticeDialog.this.dismiss();
        }
    };

    /**
     * Only replaces the stored field; the buttons keep the listener they were given when it was
     * registered.
     */
    public void setCloseDialogListener(View.OnClickListener closeDialogListener) {
        this.closeDialogListener = closeDialogListener;
    }

    public View.OnClickListener getCloseDialogListener() {
        return closeDialogListener;
    }

    @Override
    public void show() {
        contentView.setAlpha(0);
        super.show();
        // Clearing the listener stops a listener left by dismiss from running when this fade-in
        // ends and closing the dialog.
        contentView.animate().alpha(1).setDuration(500).setListener(null);
    }

    @Override
    public void dismiss() {
        // The real dismissal waits for the fade-out, and it is skipped once the content view has
        // no window token, as when it is no longer attached.
        contentView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (contentView.getWindowToken() != null) {
                    NoticeDialog.super.dismiss();
                }
            }
        });
    }
}
