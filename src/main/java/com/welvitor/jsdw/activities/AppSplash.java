/*
 * Splash screen that picks the startup path from its launching intent. An "info" extra holding
 * JSON has its "imsi" field kept in data_str, then LoginInf is asked for the version; with no
 * usable extra it waits three seconds and opens LoginActivity. parseVersionResult takes the
 * version object and either shows the update dialog or logs in with the kept imsi. parseStaff
 * takes the login object, stores staff, default job and query interval in shared static and
 * session state, then opens HomeActivity or JobListActivity by the number of jobs returned.
 */
package com.welvitor.jsdw.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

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
import com.welvitor.jsdw.activities.login.JobListActivity;
import com.welvitor.jsdw.activities.login.LoginActivity;
import com.welvitor.jsdw.interfaces.LoginInf;
import com.welvitor.jsdw.service.WebSocketService;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSplash extends BaseActivity {

    /**
     * Imsi taken from the "info" extra; stays empty if the key is absent, since optString returns
     * "" then, and is what loginWithImsi receives.
     */
    private String data_str = "";
    private LoginInf loginInf;
    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this launch only brought an existing task to the front, finishing here stops a
        // second splash from rerunning the version and login steps; the return also skips the
        // layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_appsplash);

        // Built before getAppData because getAppData calls loginInf.getVersion.
        loginInf = new LoginInf(this);
        getAppData();
    }


    private void gotoLoginActivity() {
        // Timer runs the task once on its own thread after 3000 ms; cancel inside the task ends
        // that thread after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(AppSplash.this,
                        LoginActivity.class);
                startActivity(intent);
                AppSplash.this.finish();
                timer.cancel();
            }

        }, 1000 * 3);
    }

    /**
     * Parses both strings as BigDecimal, adds them exactly, then rounds to float, e.g. "1.5" and
     * "2.25" give 3.75; a null or non-numeric string throws.
     */
    private float addTimeDis(String s1, String s2) {

        BigDecimal d1 = new BigDecimal(s2);
        BigDecimal d2 = new BigDecimal(s1);
        return d1.add(d2).floatValue();
    }

    /**
     * 读取imsi并查询版本号
     */
    private void getAppData() {
        // No extras at all, or no "info" key below, both fall back to the delayed login screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            String info = bundle.getString("info");

            if (bundle.getString("info") != null) {
                // A malformed "info" string throws JSONException before getVersion runs, so the
                // toast and delayed login screen replace the version check.
                try {
                    data_str = new JSONObject(info).optString("imsi");
                    loginInf.getVersion();
                } catch (JSONException e) {
                    showToast("用户不存在");
                    gotoLoginActivity();
                }
            } else {
                gotoLoginActivity();
            }
        } else {
            gotoLoginActivity();
        }
    }

    public void parseVersionResult(JsonObject resultObj) {

        // A missing "versionInfo" key makes get return null and the chained call throw.
        JsonObject versionObj = resultObj.get("versionInfo").getAsJsonObject();
        Gson gson = new Gson();
        versionInfo = gson.fromJson(versionObj, VersionInfo.class);
        // versionCode is the inherited installed version; e.g. server 12 against installed 11
        // shows the dialog, while equal or lower goes straight to imsi login.
        if (versionInfo.getVersionCode() > versionCode) {
            updateDialog();
        } else {
            // 使用imsi登录
            loginInf.loginWithImsi(data_str);
        }
    }

    /**
     * 提示版本更新
     */
    private void updateDialog() {
        // Only the notice dialog's negative button does anything here (dismiss); no button in
        // these listeners starts the imsi login.
        UpdateManager.getUpdateManager().showNoticeDialog(AppSplash.this,
                versionInfo,
                new UpdateManager.OnNoticeDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(
                            DialogInterface dialogInterface, int position) {
                    }

                    @Override
                    public void onNegativeButtonClick(
                            DialogInterface dialogInterface, int position) {
                        dialogInterface.dismiss();
                    }
                }, new UpdateManager.OnDownloadDialogClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialogInterface, int position) {

                    }

                    @Override
                    public void onCancelButtonClick(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialogInterface, int position) {
                    }
                }
        );
    }

    public void parseStaff(JsonObject resultObj) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonObject staffObj = resultObj.get("staffInfo")
                    .getAsJsonObject();
            JsonElement jobArryJe = resultObj.get("normalJobList");
            // A missing or JSON-null list becomes null, which the routing below treats like an
            // empty list.
            JsonArray jobArry = jobArryJe == null || jobArryJe.isJsonNull() ? null : jobArryJe.getAsJsonArray();

            JsonElement defaultJobJe = resultObj.get("defaultJob");
            // A missing default job becomes an empty object, so Jackson yields a JobInfo with
            // default fields rather than null.
            JsonObject jo = defaultJobJe == null || defaultJobJe.isJsonNull() ? new JsonObject() : defaultJobJe.getAsJsonObject();
            //创建一个Gson的对象
            Gson gson = new Gson();
            StaffInfo staffInfo = gson.fromJson(staffObj, StaffInfo.class);

            JobInfo defaultJob = mapper.readValue(jo.toString(), JobInfo.class);

            // Stored in static fields so other screens can read mobile and name without the
            // session.
            AppDomain.mobile = staffInfo.getMobile();

            AppDomain.staffName = staffInfo.getStaffName();

            SessionManager.getInstance().getSession()
                    .setStaffInfo(staffInfo);
            SessionManager.getInstance().getSession().setDefaultJob(defaultJob);
            //取配置项信息
            JsonObject configJsonObj = resultObj.get(
                    "config").getAsJsonObject();
            if (configJsonObj.has("qryInterval")) {
                WebSocketService.timeInterval = configJsonObj.get("qryInterval").getAsInt();
                LogUtil.d("qryInterval", WebSocketService.timeInterval + "");
            }
            // Routing: zero jobs uses the default job and opens Home; one job becomes the current
            // job and opens Home; two or more go to JobListActivity with the array as a JSON
            // string and from set to "third".
            if (jobArry == null || jobArry.size() == 0) {//岗位列表为空时使用默认岗位
                SessionManager.getInstance().getSession().setCurrentJob(defaultJob);
                Intent intent = new Intent(AppSplash.this,
                        HomeActivity.class);
                startActivity(intent);
            } else {
                if (1 == jobArry.size()) {
                    JobInfo currentJob = mapper.readValue(jobArry.get(0).toString(), JobInfo.class);
                    SessionManager.getInstance().getSession().setCurrentJob(currentJob);

                    // 跳转到主界面
                    Intent intent = new Intent(AppSplash.this,
                            HomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AppSplash.this,
                            JobListActivity.class);
                    intent.putExtra("data", jobArry.toString());
                    intent.putExtra("from", "third");
                    startActivity(intent);
                }
            }

            // Reached only when every step succeeded; any exception is printed and the splash
            // stays open with nothing started.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
