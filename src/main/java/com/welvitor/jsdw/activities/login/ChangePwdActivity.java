/*
 * Password change screen. The get-code button sends the mobile number to ChangePwdInf. The change
 * button validates the fields and then sends the number, code and new password. ChangePwdInf
 * reports success through parseResult, and the submitted flag tells that call which of the two
 * requests it answers.
 */
package com.welvitor.jsdw.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.interfaces.ChangePwdInf;

/**
 * 修改密码：先按绑定手机号获取激活码，再提交新密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_mobile, et_code, et_new_pwd, et_confirm_pwd;
    private ChangePwdInf changePwdInf;
    /**
     * 已提交新密码，服务端成功返回后关闭界面
     */
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        ((Button) findViewById(R.id.btn_get_code)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_change_pwd)).setOnClickListener(this);
        changePwdInf = new ChangePwdInf(this);
    }

    @Override
    public void onClick(View v) {
        // Read once here because both buttons need the mobile number.
        String mobile = et_mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入绑定手机号");
                    return;
                }
                // A new code request clears the flag, so its success message does not close the
                // screen.
                submitted = false;
                changePwdInf.getCode(mobile);
                break;
            case R.id.btn_change_pwd:
                String code = et_code.getText().toString().trim();
                String password = et_new_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    showToast("请输入绑定手机号和激活码");
                    return;
                }
                // An empty password is rejected with the same message as a mismatch.
                if (TextUtils.isEmpty(password) || !password.equals(et_confirm_pwd.getText().toString().trim())) {
                    showToast("两次输入的新密码不一致");
                    return;
                }
                submitted = true;
                changePwdInf.changePwd(mobile, code, password);
                break;
            default:
                break;
        }
    }

    /**
     * 服务端成功返回的提示信息
     */
    public void parseResult(String msg) {
        // The message is shown for both kinds of request. Only a password change also closes the
        // screen.
        showToast(msg);
        if (submitted) {
            finish();
        }
    }
}
