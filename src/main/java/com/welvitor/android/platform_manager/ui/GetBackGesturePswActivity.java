/*
 * Checks the user's account and password against the login service so that a launch gesture can be
 * set again. Pressing the button checks that both fields are filled and sends request type 2.
 * getRequestContent builds the login URL and JSON body for that type, and parseResponse handles
 * the reply. A reply whose result is "000" fills the shared DataSource with session, user, role,
 * version and level data and stores the entered credentials as the login account. It then opens
 * CreateGesturePasswordActivity. The credentials pass through DataSource: they are written in
 * getRequestContent and read back when the JSON is built.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.ui.gesture.CreateGesturePasswordActivity;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBackGesturePswActivity extends MyManagerActivity implements View.OnClickListener {
    private TextView userNameEditText, passWordEditText;
    private Button getGesturePasswordBtn;
    /**
     * Shared by all instances; holds the DataSource obtained when the class is loaded and is used
     * to read credentials and store reply fields.
     */
    private static DataSource mDataSource = DataSource.getInstance();

    private TextView txtTitle;
    private LinearLayout navBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_gesture_password);
        initView();
        initTitle();
    }

    private void initTitle() {
        navBack = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        navBack.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("找回启动手势密码");
    }

    private void initView() {
        getGesturePasswordBtn = (Button) findViewById(R.id.get_gesture_password);
        getGesturePasswordBtn.setOnClickListener(this);
        userNameEditText = (TextView) findViewById(R.id.userName_edittext);
        passWordEditText = (TextView) findViewById(R.id.password_edittext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.get_gesture_password) { // 验证账号与密码是否正确
            // Checks only for empty text, so input made only of spaces is still sent.
            if (userNameEditText.getText().toString().equals("") || passWordEditText.getText().toString().equals("")) {
                Toast.makeText(GetBackGesturePswActivity.this, "账号与密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // Type 2 is the code that getRequestContent and parseResponse both test for; any
                // other type yields empty request content.
                sendRequest(this, 2, 0);
            }
        }
    }

    @Override
    public String getRequestContent(int type) {
        String content = "";
        if (type == 2) {
            // 接口登录
            DataSource.getInstance().SetUserAccount(userNameEditText.getText().toString());
            DataSource.getInstance().SetUserPwd(passWordEditText.getText().toString());
            content = MobliePlatform_GlobalVariable.LOGIN_ADDRESS + getPasswordLoginJson();
        }
        return content;
    }

    /**
     * Builds {"body":{user_name,pwd,loginType,ip},"engine_version":...,"device_info":{...}}; the
     * screen entry is width*height, e.g. 1080*1920. A null IP or phone number becomes an empty
     * string. If any step throws, the method returns an empty string, because requestBodyStr is
     * assigned only after the whole object is built.
     */
    private String getPasswordLoginJson() {
        String requestBodyStr = "";
        JSONObject requestJson;
        JSONObject headerJson;
        JSONObject bodyJson;

        try {
            requestJson = new JSONObject();
            bodyJson = new JSONObject();
            bodyJson.put("user_name", mDataSource.GetUserAccount());
            bodyJson.put("pwd", mDataSource.GetUserPwd());
            bodyJson.put("loginType", "手机");
            bodyJson.put("ip", Utilities.getLocalIpAddress()
                    == null ? "" :
                    Utilities.getLocalIpAddress());
            headerJson = new JSONObject();
            headerJson.put("userId", MobliePlatform_GlobalVariable.USER_ID);
            headerJson.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
            headerJson.put("screen", MobliePlatform_GlobalVariable.DEVICE_WIDTH + "*"
                    + MobliePlatform_GlobalVariable.DEVICE_HEIGHT);
            headerJson.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
            headerJson.put("phoneNumber", (mDataSource.getPhoneNumber() == null) ? "" : mDataSource
                    .getPhoneNumber());
            headerJson.put("system_version", MobliePlatform_GlobalVariable.SYSTEM_VERSION);
            headerJson.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
            headerJson.put("platform", "2");
            headerJson.put("imsi", DataSource.getInstance().getImsi());
            headerJson.put("imei", DataSource.getInstance().getImei());
            headerJson.put("imis", DataSource.getInstance().getImis());
            headerJson.put("imsi", DataSource.getInstance().getImsi());

            requestJson.put("body", bodyJson);
            requestJson.put("engine_version", GlobalVariable.CLIENT_VERSION);
            requestJson.put("device_info", headerJson);

            requestBodyStr = requestJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestBodyStr;
    }

    @Override
    public boolean parseResponse(final int type, String jsonStr) {
        // The dialog is removed before anything else, so it closes on every reply, including ones
        // the base class takes over.
        removeDialog(2);
        // When the base class handles the reply itself, nothing here runs.
        if (super.parseResponse(type, jsonStr))
            return true;
        try {
            // On "000", jsonParser already saves credentials and either starts an update or
            // finishes this activity; the steps below still run afterwards.
            int resultState = jsonParser(jsonStr);

            if (type == 2) {
                // Result "000" parses to 0, so only that reply opens the gesture screen. For
                // example, "001" gives 1 and nothing more happens, while a non-numeric result
                // throws and is caught below.
                if (resultState == 0) {
                    DataSource.getInstance().setSecretBg(
                            new BitmapDrawable(Utilities.watermarkBitmap(Res.loadImageResource("bg"), "")));
                    // 将全局数据信息写入到文件
                    SavePwd();
                    Intent intent = new Intent(GetBackGesturePswActivity.this, CreateGesturePasswordActivity.class);
                    intent.putExtra("IS_GET_GESTURE_PASSWORD", true);
                    Utilities.startSingleActivity(intent, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports the reply as handled, whatever the result or any exception.
        return true;
    }

    @Override
    public void SavePwd() {
        // 验证的账号存为登录账号：设置新手势后启动页登录的是它，而不是锁定的账号
        try {
            LoginActivity.SharedSave(this, mDataSource.GetUserAccount(), mDataSource.GetUserPwd());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reply's result code as an int and throws JSONException when the reply is not
     * JSON or has no "result" key. On "000" it fills DataSource and saves the credentials. It then
     * either hands the new engine URL to clientUpdate or finishes this activity, as isNeedUpdate
     * decides from the stored engine version.
     */
    public int jsonParser(String jsonStr) throws JSONException {

        JSONObject allJson;
        String result = "";
        allJson = new JSONObject(jsonStr);
        result = allJson.getString("result");
        if (result.equals("000")) {
            rightResponseParser(jsonStr);
            SavePwd();
            if (isNeedUpdate(DataSource.getInstance().getEngineVersion())) {
                clientUpdate(DataSource.getInstance().getNewEngineUrl());
            } else {
                finish();
            }
        }
        // parseInt drops the leading zeros, so "000" becomes 0.
        return Integer.parseInt(result);
    }

    /**
     * Fields missing from the body are stored as empty strings by optString. In the version and
     * level blocks, getString throws on a missing key; the catch then stops parsing, and setters
     * already called keep their new values.
     */
    private void rightResponseParser(String jsonStr) {

        org.json.JSONObject allJson = null;
        try {
            allJson = new org.json.JSONObject(jsonStr);

            // With no body object this is null, the next call throws and the catch leaves
            // DataSource unchanged.
            JSONObject bodyJsonObj = allJson.optJSONObject("body");
            // 会话ID
            mDataSource.setSessionId(bodyJsonObj.optString("session_id"));
            // 用户ID
            mDataSource.setSuserId(bodyJsonObj.optString("user_id"));
            // 角色集合
            mDataSource.setRoleId(bodyJsonObj.optString("roleId"));

            if (bodyJsonObj.has("new_version")) { // 版本信息
                org.json.JSONObject newVersionJsonObj = bodyJsonObj.optJSONObject("new_version");

                // 客户端版本号 客户端下载地址 是否强制升级
                mDataSource.setEngineVersion(newVersionJsonObj.getString("engine_version"));
                mDataSource.setNewEngineUrl(newVersionJsonObj.getString("url"));
                mDataSource.setForceUpdate(newVersionJsonObj.getString("force_update"));
                DataSource.setComments(newVersionJsonObj.getString("comments"));
                MobliePlatform_GlobalVariable.UPDATE_Edition = newVersionJsonObj.getString("comments");
            }
            if (bodyJsonObj.has("ires_user_level")) {
                org.json.JSONObject userLevelJsonObj = bodyJsonObj.optJSONObject("ires_user_level");
                mDataSource.setQueryName(userLevelJsonObj.getString("name"));
                mDataSource.setLevelId(userLevelJsonObj.getString("level_id"));
                mDataSource.setLevelName(userLevelJsonObj.getString("level_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
