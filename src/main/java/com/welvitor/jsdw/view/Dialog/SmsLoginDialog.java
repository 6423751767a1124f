/*
 * Runs a dialog for entering a phone number and an SMS code, checks the input and hands it to a
 * listener set by the caller. The get-code button reports the number, then disables itself and
 * starts a 60 second countdown that shows the remaining seconds on the button until it is enabled
 * again. The confirm button passes the dialog, the number and the code on, and leaves dismissal to
 * the listener. Dismissing hides the keyboard and resets the countdown.
 */
package com.welvitor.jsdw.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.jsdw.R;

public class SmsLoginDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button btn_get_code;
    private EditText et_phone_num, et_code;
    private TextView confirmBtn;

    /**
     * Counts 60 s in 1 s ticks; with 42,300 ms left a tick shows "42S", because the division
     * truncates.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String time = String.valueOf((int) (millisUntilFinished / 1000)) + "S";
            btn_get_code.setText(time);
        }

        @Override
        public void onFinish() {
            btn_get_code.setEnabled(true);
            btn_get_code.setText("获取");
        }
    };
    private OnSmsLoginClickListener clickListener;


    public SmsLoginDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    public SmsLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_item_sms_login);

        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog to the full screen width while its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        et_code = findViewById(R.id.et_code);
        et_phone_num = findViewById(R.id.et_phone_num);
        btn_get_code = findViewById(R.id.btn_get_code);
        confirmBtn = findViewById(R.id.confirmBtn);

        btn_get_code.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Null or empty text keeps the label from the layout.
     */
    public void setConfirmText(String confirmText) {
        if (!TextUtils.isEmpty(confirmText))
            confirmBtn.setText(confirmText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(getString(et_phone_num))) {
                    ViewUtils.showToast(context, "请输入绑定手机号");
                    return;
                }
                // Without a listener nothing is sent, so the button stays enabled and no countdown
                // starts.
                if (clickListener != null) {
                    clickListener.onGetCodeClick(getString(et_phone_num));
                    v.setEnabled(false);
                    countDownTimer.start();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.confirmBtn:
                if (TextUtils.isEmpty(getString(et_phone_num))) {
                    ViewUtils.showToast(context, "请输入绑定手机号");
                    return;
                }
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // stops here with a toast.
                if (TextUtils.isEmpty(getString(et_code))) {
                    ViewUtils.showToast(context, "请输入短信验证码");
                    return;
                }
                if (clickListener != null)
                    clickListener.onConfirmClick(this, getString(et_phone_num), getString(et_code));
                break;
        }
    }

    @Override
    public void dismiss() {
        ViewUtils.hideIM(context, et_code);
        // Stops the countdown so ticks no longer update the button after closing, and
        // restores the button for the next show.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.dismiss();
    }


    public void setOnSmsLoginClickListener(OnSmsLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private String getString(TextView view) {
        return view.getText().toString().trim();
    }

    public interface OnSmsLoginClickListener {
        void onGetCodeClick(String number);

        /**
         * Receives the dialog itself, so the caller decides when to dismiss it.
         */
        void onConfirmClick(Dialog dialog, String number, String code);
    }
}
