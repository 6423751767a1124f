/*
 * Login screen that drives LoginInf in three ways: account and password from the fields, mobile
 * number plus activation code through SmsLoginDialog, or a staff code from another app in the
 * "usercode" extra. LoginInf answers through loginSuccess or loginFail. loginSuccess passes the
 * reply to parseResult, which fills the session and global fields, saves typed credentials,
 * applies the query interval and routes by job count. Without a usercode the screen asks for the
 * version instead, and parseVersionResult offers an update when the server's code is higher.
 */
package com.welvitor.jsdw.activities.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.JobInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.entity.StaffInfo;
import com.welvitor.appcore.entity.VersionInfo;
import com.welvitor.appcore.update.UpdateManager;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.IPSettingActivity;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.interfaces.LoginInf;
import com.welvitor.jsdw.service.WebSocketService;
import com.welvitor.jsdw.util.SharedPreferencesUtil;
import com.welvitor.jsdw.view.Dialog.SmsLoginDialog;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 登录界面：帐号密码登录、手机号+激活码登录（SmsLoginDialog）、其他应用带工号（extra "usercode"）登录，
 * 服务器地址设置（IPSettingActivity）和修改密码。登录成功后保存工号和岗位，
 * 多个岗位时到岗位选择（JobListActivity），否则直接进入主界面（MainActivity）。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginInf.InfCallBack {

    private EditText et_username;
    private EditText et_password;
    private LoginInf loginInf;
    private VersionInfo versionInfo;
    /**
     * Both stay empty until the login button is used. parseResult relies on this to save
     * credentials only after an account login.
     */
    private String username = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        TextView tv_sms_login = (TextView) findViewById(R.id.tv_sms_login);
        TextView tv_change_pwd = (TextView) findViewById(R.id.tv_change_pwd);
        TextView tv_ip_setting = (TextView) findViewById(R.id.tv_ip_setting);
        btn_login.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        tv_change_pwd.setOnClickListener(this);
        tv_ip_setting.setOnClickListener(this);

        // 上次登录的帐号密码（退出登录时已清空）
        et_username.setText(SharedPreferencesUtil.getLoginUsername(this));
        et_password.setText(SharedPreferencesUtil.getLoginUserPwd(this));

        loginInf = new LoginInf(this);
        loginInf.setInfCallBack(this);

        // 其他应用带工号进入时直接登录
        String usercode = getIntent().getStringExtra("usercode");
        // A missing or empty usercode falls through to the version check. A direct login skips
        // that check.
        if (!TextUtils.isEmpty(usercode)) {
            loginInf.loginWithUsercode(usercode);
        } else {
            loginInf.getVersion();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Stored in fields so that parseResult saves exactly what was submitted.
                username = et_username.getText().toString().trim();
                password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入帐号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                loginInf.login(username, password);
                break;
            case R.id.tv_sms_login:
                showSmsLoginDialog();
                break;
            case R.id.tv_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.tv_ip_setting:
                startActivity(new Intent(this, IPSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 手机号+激活码登录
     */
    private void showSmsLoginDialog() {
        SmsLoginDialog dialog = new SmsLoginDialog(this);
        dialog.setOnSmsLoginClickListener(new SmsLoginDialog.OnSmsLoginClickListener() {
            @Override
            public void onGetCodeClick(String number) {
                loginInf.getActivationCode(number, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObject) {
                        // 无论成功与否都带回了整个报文，这里自己判断返回码
                        if ("1000".equals(jsonObject.get("resultCode").getAsString())) {
                            showToast("激活码已发送");
                        } else {
                            // Any result code other than 1000 shows the server's own message.
                            showToast(jsonObject.get("resultMsg").getAsString());
                        }
                    }
                });
            }

            @Override
            public void onConfirmClick(Dialog dialog, String number, String code) {
                // Dismissed before the request, so the dialog is gone whichever way the login
                // ends.
                dialog.dismiss();
                loginInf.loginWithMobileNo(number, code);
            }
        });
        dialog.show();
    }

    /**
     * 版本检查结果：有新版本时提示更新
     */
    public void parseVersionResult(JsonObject resultObj) {
        // The reply must contain a versionInfo object.
        JsonObject versionObj = resultObj.get("versionInfo").getAsJsonObject();
        versionInfo = new Gson().fromJson(versionObj, VersionInfo.class);
        // versionCode is inherited from BaseActivity. An equal or lower server code shows nothing.
        if (versionInfo.getVersionCode() > versionCode) {
            // Of the callbacks passed here, only the notice dialog's negative button does
            // anything: it dismisses the dialog. The others are empty.
            UpdateManager.getUpdateManager().showNoticeDialog(this, versionInfo,
                    new UpdateManager.OnNoticeDialogClickListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog, int which) {
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new UpdateManager.OnDownloadDialogClickListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog, int which) {
                        }

                        @Override
                        public void onCancelButtonClick(DialogInterface dialog) {
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }

    /**
     * 登录结果：保存工号、默认岗位和配置，然后按岗位数进入主界面或岗位选择
     */
    public void parseResult(JsonObject resultObj) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonObject staffObj = resultObj.get("staffInfo").getAsJsonObject();
            JsonElement jobArryJe = resultObj.get("normalJobList");
            // A missing or JSON-null job list becomes null and is later treated like an empty
            // list.
            JsonArray jobArry = jobArryJe == null || jobArryJe.isJsonNull() ? null : jobArryJe.getAsJsonArray();
            JsonElement defaultJobJe = resultObj.get("defaultJob");
            // A missing default job is mapped from an empty object. The result is a JobInfo with
            // unset fields rather than null.
            JsonObject jo = defaultJobJe == null || defaultJobJe.isJsonNull() ? new JsonObject() : defaultJobJe.getAsJsonObject();

            StaffInfo staffInfo = new Gson().fromJson(staffObj, StaffInfo.class);
            JobInfo defaultJob = mapper.readValue(jo.toString(), JobInfo.class);

            // These are static fields on AppDomain, so they stay readable outside this screen.
            AppDomain.mobile = staffInfo.getMobile();
            AppDomain.staffName = staffInfo.getStaffName();
            SessionManager.getInstance().getSession().setStaffInfo(staffInfo);
            SessionManager.getInstance().getSession().setDefaultJob(defaultJob);

            // 帐号密码登录时记住帐号密码
            if (!TextUtils.isEmpty(username)) {
                SharedPreferencesUtil.setLoginUsername(this, username);
                SharedPreferencesUtil.setLoginUserPwd(this, password);
            }

            // config must be present. The service's interval changes only when the qryInterval key
            // exists.
            JsonObject configJsonObj = resultObj.get("config").getAsJsonObject();
            if (configJsonObj.has("qryInterval")) {
                WebSocketService.timeInterval = configJsonObj.get("qryInterval").getAsInt();
                LogUtil.d("qryInterval", WebSocketService.timeInterval + "");
            }
            if (jobArry == null || jobArry.size() == 0) {//岗位列表为空时使用默认岗位
                SessionManager.getInstance().getSession().setCurrentJob(defaultJob);
                startActivity(new Intent(this, MainActivity.class));
            } else if (1 == jobArry.size()) {
                JobInfo currentJob = mapper.readValue(jobArry.get(0).toString(), JobInfo.class);
                SessionManager.getInstance().getSession().setCurrentJob(currentJob);
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Intent intent = new Intent(this, JobListActivity.class);
                intent.putExtra("data", jobArry.toString());
                intent.putExtra("from", "login");
                startActivity(intent);
            }
            // Reached on every success path, so Back does not return to this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("登录信息解析错误");
        }
    }

    @Override
    public void loginSuccess(JsonObject resultData) {
        parseResult(resultData);
    }

    @Override
    public void loginFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getVersionSccess(JsonObject resultData) {
    }

    @Override
    public void getVersionFial() {
    }
}
