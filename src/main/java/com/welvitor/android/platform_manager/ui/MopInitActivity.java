/*
 * Abstract base activity that runs a mobile-platform login at startup. onCreate shows a progress
 * dialog, registers a Pgyer update check, copies login parameters from the launching intent, and
 * schedules EnterTask to run one second later on a Timer thread. claimLogin decides under the
 * instance lock whether the automatic path (EnterTask) or the manual path (the update dialog's 取消
 * button) may call init, so the login request starts at most once per instance, and once the
 * update dialog has appeared it waits for that button. getLoginData assembles the request JSON
 * from the intent fields and device data, and parseImeiLogin copies a successful response into
 * DataSource and static globals before handing over to the subclass through beginDo. onDestroy
 * cancels the timer, marks the instance destroyed and quits the Timer thread's Looper.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面初始化功能抽象类
 *
 * <p/>
 * 1.checkUpdate:版本检查
 * <p/>
 * 2.onCreate,init: 接收参数，执行 IMEI 、 IMSI 登录
 * <p/>
 */
public abstract class MopInitActivity extends MyManagerActivity {
    /**
     * Created in onCreate to run EnterTask once; onDestroy cancels it so a task that has not fired
     * yet never runs.
     */
    private Timer timer;
    /**
     * Set once the update dialog is shown. EnterTask then skips the automatic login, and only the
     * dialog's 取消 button starts it. onCreate clears it for each new instance.
     */
    private static volatile boolean isUpdatee = false;
    // Guarded by this.
    private boolean loginStarted = false;
    /**
     * Set by onDestroy under the instance lock; claimLogin and EnterTask check it, so no login and
     * no Looper start once the activity is gone.
     */
    private boolean destroyed = false;
    /**
     * Looper of the Timer thread, recorded by EnterTask under the lock so that onDestroy can quit
     * it and end that thread's Looper.loop; null until the task has run.
     */
    private Looper taskLooper;
    protected abstract JSONObject getData();

    /**
     * Subclass hook called at the end of parseImeiLogin after a "000" result, once all response
     * data has been stored.
     */
    protected abstract void beginDo();

    /**
     * These login parameters are filled from intent extras in onCreate, and the randCode,
     * verifyCode, opType and phoneNo values are sent in the "mop" object by getLoginData;
     * getStringExtra returns null for a missing extra, so the "" defaults do not survive a missing
     * key.
     */
    private String randCode = "";
    private String verifyCode = "";
    private String opType = "";
    private String type = "";
    /**
     * Keeps "" unless onCreate's check on sysFuncId and type lets "userMsisdn" through.
     */
    public String phoneNo = "";
    private String sysFuncId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays true for the life of this activity and is reset in onDestroy.
        GlobalVariable.IS_MOP = true;
        // The flag is static, so without this reset an update dialog shown for an earlier instance
        // would block this instance's automatic login.
        isUpdatee = false;
        showProgress(null, "初始化中...", null, null, true);
        // The check starts before the timer is scheduled; if its update callback arrives before
        // EnterTask fires at one second, the automatic login is skipped.
        checkUpdate();
        Intent intent = getIntent();
        if(intent != null){
        	randCode = intent.getStringExtra("randCode");
        	verifyCode = intent.getStringExtra("verifyCode");
        	opType = intent.getStringExtra("opType");
        	type = intent.getStringExtra("type");
        	sysFuncId = intent.getStringExtra("sysFuncId");
        	// For example sysFuncId "89800004", or type "2", leaves phoneNo as "", while any other
        	// pair of values takes phoneNo from "userMsisdn".
        	if(!sysFuncId.equals("89800004") && !type.equals("2")){
        		this.phoneNo = intent.getStringExtra("userMsisdn");
        	}
        }
        timer = new Timer();
        // Runs EnterTask a single time after 1000 ms on the Timer's own background thread, not on
        // the UI thread.
        timer.schedule(new EnterTask(), 1000);
    }

    // 版本检查
    private void checkUpdate() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String s) {
                // Removes the activity's managed dialog with id 2 before the update prompt is
                // shown.
                removeDialog(2);
                // Parses the SDK's update string into the version name and download URL used by
                // the dialog.
                final AppBean appBean = getAppBeanFromString(s);
                // The positive button is labelled 取消 and starts the login, while the negative
                // button is labelled 确定 and starts the download. Because the dialog is cancelable,
                // dismissing it with Back runs neither button, and if the flag set below has
                // already stopped EnterTask, no login starts.
                new AlertDialog.Builder(MopInitActivity.this).setTitle("更新")
                        .setMessage("检测到新版本" + appBean.getVersionName() + "，请更新！")
                        .setCancelable(true).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A manual claim ignores the update flag but is still refused after
                        // destruction or if the automatic login already ran, so a second tap does
                        // nothing.
                        if (claimLogin(false)) {
                            init();
                        }
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface _dialog, int _which) {
                        // Only starts the download; the login stays unclaimed, so 取消 can still
                        // start it afterwards.
                        startDownloadTask(MopInitActivity.this, appBean.getDownloadURL());
                    }
                }).show();
                // Set after show() under the same lock claimLogin uses, so EnterTask sees the flag
                // either wholly before or wholly after this point.
                synchronized (MopInitActivity.this) {
                    isUpdatee = true;
                }

            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     * 执行IMEI 、 IMSI 登录
     */
    private boolean claimLogin(boolean automatic) {
        // Test-and-set under the lock lets exactly one caller through. For example, the timer
        // fires at one second with isUpdatee true and gets false; the user then taps 取消, gets true
        // and loginStarted becomes true; any later tap gets false.
        synchronized (this) {
            if (destroyed || loginStarted || (automatic && isUpdatee)) {
                return false;
            }
            loginStarted = true;
            return true;
        }
    }

    private void init() {
        // Runs on whichever thread won claimLogin: the Timer thread, which has a prepared Looper,
        // or the UI thread from the dialog button.
        sendRequest(this, TYPE_LOGIN_IMSI, 0);// 执行IMEI 、 IMSI 登录
    }

    // IMEI 、 IMSI登录
    public static final int TYPE_LOGIN_IMSI = 1;

    /**
     * Builds an object with four keys, "mop", "body", "engine_version" and "device_info"; any
     * exception while filling them is printed and null is returned instead.
     */
    public JSONObject getLoginData() {
        try {
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("user_name", "");
            body.put("pwd", "");
            body.put("loginType", "手机");
            // A null local IP address is sent as "".
            body.put("ip", Utilities.getLocalIpAddress() == null ? "" : Utilities.getLocalIpAddress());
            
            //增加mop接口需要的参数
            JSONObject mop = new JSONObject();
            mop.put("randCode", randCode);
            mop.put("verifyCode", verifyCode);
            mop.put("opType", opType);
            mop.put("phoneNo", phoneNo);
            JSONObject device_info = new JSONObject();
            device_info.put("userId", MobliePlatform_GlobalVariable.USER_ID);
            device_info.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
            // Width and height are joined with "*"; for example 1080 and 1920 give "1080*1920".
            device_info.put("screen", new StringBuilder().append(MobliePlatform_GlobalVariable.DEVICE_WIDTH)
                    .append("*").append(MobliePlatform_GlobalVariable.DEVICE_HEIGHT).toString());
            device_info.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
            device_info.put("system_version", MobliePlatform_GlobalVariable.SYSTEM_VERSION);
            device_info.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
            device_info.put("platform", "2");
            device_info.put("imsi", (DataSource.getInstance()).getImsi());
            device_info.put("imei", (DataSource.getInstance()).getImei());
            device_info.put("imis", (DataSource.getInstance()).getImis());
            device_info.put("imsi", (DataSource.getInstance()).getImsi());
            device_info.put("mac", (DataSource.getInstance()).getMacAddress());
            // A null phone number is sent as "" rather than omitted.
            device_info.put("phoneNumber", DataSource.getInstance().getPhoneNumber() == null ? "" : DataSource.getInstance().getPhoneNumber());
            request.put("mop", mop);
            request.put("body", body);
            request.put("engine_version", GlobalVariable.CLIENT_VERSION);
            request.put("device_info", device_info);
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 执行任务
    public class EnterTask extends TimerTask {
        /**
         * Runs on the Timer thread. Looper.prepare gives that thread a message queue for anything
         * in init that needs a Looper on the current thread. Looper.loop then blocks, so this
         * thread keeps serving messages until onDestroy quits its Looper.
         */
        @Override
        public void run() {
            // Checking destroyed and preparing the Looper under one lock means onDestroy either
            // finds taskLooper and quits it, or this run sees destroyed and returns before
            // preparing.
            synchronized (MopInitActivity.this) {
                if (destroyed) {
                    return;
                }
                Looper.prepare();
                taskLooper = Looper.myLooper();
            }
            // The automatic claim is refused once the update dialog has set isUpdatee.
            if (claimLogin(true)) {
                init();
            }
            // Entered even when the claim fails, so the thread stays blocked here until onDestroy
            // quits its Looper; cancelling the timer alone does not end a task that is already
            // running.
            Looper.loop();
        }

    }

    // 解析登录数据
    public void parseImeiLogin(String responseString) {
        // Acts only when "result" is "000": with a "ticket" it stores the full session, and
        // without one it only refreshes regionList. Any exception is printed and ends parsing
        // before beginDo, which leaves the values already stored in place.
        try {
            JSONObject send = new JSONObject(responseString);
            String result = send.getString("result");
            if (result.equals("000")) {
                if (send.has("ticket")) {
                    // A missing "body" throws on first use inside the try, so nothing further is
                    // stored.
                    JSONObject body = send.optJSONObject("body");
                    (DataSource.getInstance()).setSessionId(body.optString("session_id"));
                    (DataSource.getInstance()).setSuserId(body.optString("user_id"));
                    (DataSource.getInstance()).setSuerName(body.optString("user_name"));
                    (DataSource.getInstance()).setStaffName(body.optString("realName"));
                    (DataSource.getInstance()).setUserHeadPhotoUrl(body.optString("profile_pic"));
                    (DataSource.getInstance()).setRoleId(body.optString("roleId"));
                    (DataSource.getInstance()).setTicket(send.optString("ticket"));
                    // 登录返回的URL
                    if (body.has("url")) {
                        JSONObject urlGroup = body.optJSONObject("url");
                        (DataSource.getInstance()).setEomsUrl(new StringBuilder().append("http://")
                                .append(urlGroup.getString("eomsUrl")).toString());
                        (DataSource.getInstance()).setResUrl(new StringBuilder().append("http://")
                                .append(urlGroup.getString("resUrl")).toString());
                        StaticData.FASTDFS_IP = urlGroup.getString("fileUrl");
                        StaticData.FASTDFS_UP_PORT = urlGroup.getInt("uploadPort");
                        StaticData.FASTDFS_DOWN_PORT = urlGroup.getInt("downloadPort");
                    }
                    // 登录返回的GIS地址
                    if (body.has("config")) {
                        JSONObject configGroup = body.optJSONObject("config");
                        (DataSource.getInstance()).setGISUrl(new StringBuilder().append("http://")
                                .append(configGroup.getString("gisurl")).toString());
                    }
                    if (body.has("new_version")) {
                        JSONObject newVersionGroup = body.optJSONObject("new_version");
                        (DataSource.getInstance()).setEngineVersion(newVersionGroup
                                .getString("engine_version"));
                        (DataSource.getInstance()).setNewEngineUrl(newVersionGroup.getString("url"));
                        (DataSource.getInstance()).setForceUpdate(newVersionGroup
                                .getString("force_update"));
                        (DataSource.getInstance()).setComments(newVersionGroup.getString("comments"));
                        MobliePlatform_GlobalVariable.UPDATE_Edition = newVersionGroup.getString("comments");
                    }
                    if (body.has("ires_user_level")) {
                        JSONObject levelGroup = body.optJSONObject("ires_user_level");
                        (DataSource.getInstance()).setQueryName(levelGroup.getString("name"));
                        (DataSource.getInstance()).setLevelId(levelGroup.getString("level_id"));
                        (DataSource.getInstance()).setLevelName(levelGroup.getString("level_name"));
                    }
                    // 登录返回的OSS，组ID
                    if (body.has("groupIdList")) {
                        // The list is rebuilt only when the key is present; otherwise the list
                        // from a previous login stays in the static field.
                        MobliePlatform_GlobalVariable.groupIdList = new ArrayList<HashMap<String, String>>();
                        JSONArray array = body.optJSONArray("groupIdList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject group = array.optJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("work_group_id", group.optString("work_group_id", ""));
                            MobliePlatform_GlobalVariable.groupIdList.add(map);
                        }
                    }
                    // 登录返回的OSS，区域
                    if (body.has("regionList")) {
                        MobliePlatform_GlobalVariable.regionList = new ArrayList<HashMap<String, String>>();
                        JSONArray array = body.optJSONArray("regionList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject group = array.optJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("areaid", group.optString("REGION_ID", ""));
                                map.put("areaname", group.optString("REGION_NAME", ""));
                                MobliePlatform_GlobalVariable.regionList.add(map);
                            }
                        }
                    }
                    //增加地市区域列表
                    if (body.has("choiceRegionList")) {
                        MobliePlatform_GlobalVariable.localRegionList = new ArrayList<HashMap<String, String>>();
                        MobliePlatform_GlobalVariable.countyRegionList = new ArrayList<HashMap<String, String>>();
                        // 登录返回的OSS，区域
                        JSONArray array = body.optJSONArray("choiceRegionList");
                        // Both an empty list here and a missing key below clear the stored
                        // region_setting preferences.
                        if (array == null || array.length() <= 0) {
                        	SharedPreferences sp = getApplicationContext().getSharedPreferences("region_setting",Context.MODE_PRIVATE);
                        	sp.edit().clear().commit();
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject group = array.optJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                String qyid = group.optString("QYID", "");
                                String gradeId = group.optString("GRADE_ID", "");
                                // A QYID of "-1" is treated as the province-wide entry: its grade
                                // is forced to "2000004", its name is set to 福建省 and its regionId
                                // is left empty, so it lands in localRegionList.
                                if ("-1".equals(qyid)) {
                                    gradeId = "2000004";
                                    map.put("gradeId", gradeId);
                                    map.put("qyId", qyid);
                                    map.put("regionId", "");
                                    map.put("regionName", "福建省");
                                } else {
                                    map.put("gradeId", group.optString("GRADE_ID", ""));
                                    map.put("qyId", qyid);
                                    map.put("regionId", group.optString("REGION_ID", ""));
                                    map.put("regionName", group.optString("REGION_NAME", ""));
                                }
                                // Entries with any other grade id are dropped from both lists.
                                if ("2000004".equals(gradeId)) {//地市级管理员
                                    MobliePlatform_GlobalVariable.localRegionList.add(map);
                                } else if ("2000011".equals(gradeId)) {//区县级管理员
                                    MobliePlatform_GlobalVariable.countyRegionList.add(map);
                                }
                            }
                        }
                    }else{//如果不存在，则清空历史选择的ID
                    	SharedPreferences sp = getApplicationContext().getSharedPreferences("region_setting",Context.MODE_PRIVATE);
                    	sp.edit().clear().commit();
                    }
                    // OSS与第三方ID映射
                    if (body.has("ossMapping")) {
                        MobliePlatform_GlobalVariable.ossMapping = new ArrayList<HashMap<String, String>>();
                        JSONArray array = body.optJSONArray("ossMapping");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject group = array.optJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("sysId", group.optString("sysId", ""));
                                map.put("staffId", group.optString("staffId", ""));
                                MobliePlatform_GlobalVariable.ossMapping.add(map);
                            }
                        }
                    }
                } else {
                    // Without a ticket, only regionList is refreshed before beginDo.
                    JSONObject body = send.optJSONObject("body");
                    if (body.has("regionList")) {
                        MobliePlatform_GlobalVariable.regionList = new ArrayList<HashMap<String, String>>();
                        JSONArray array = body.optJSONArray("regionList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject group = array.optJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("areaid", group.optString("REGION_ID", ""));
                                map.put("areaname", group.optString("REGION_NAME", ""));
                                MobliePlatform_GlobalVariable.regionList.add(map);
                            }
                        }
                    }
                }
                // Reached for every "000" result, with or without a ticket.
                beginDo();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a task that has not fired yet, and the Looper quit below ends one that
        // is already looping.
        timer.cancel();
        synchronized (this) {
            destroyed = true;
            if (taskLooper != null) {
                taskLooper.quit();
            }
        }
        // Cleared after the login machinery is stopped, matching the set in onCreate.
        GlobalVariable.IS_MOP = false;
    }
}
