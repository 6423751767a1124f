/*
 * Runs the app's launch screen. It reads device identifiers into DataSource, registers an update
 * check, and then either shows a three-page feature guide or moves on to login. It moves on once
 * the stored "old_version" matches GlobalVariable.CLIENT_VERSION, or when a randCode arrived in
 * the intent. Returning users go through an optional gesture unlock and then a 1.5-second Timer,
 * whose looper thread sends the TYPE_LOGIN_IMSI request built by getImsiLoginJson.
 * getRequestContent and parseResponse are the overridden callbacks for that request type, and
 * parseImeiLogin copies a successful reply into DataSource and static globals before going home or
 * offering a client update. The static isUpdate flag, set by the update prompt and read by
 * EnterTask, keeps the automatic login from starting while an update dialog is showing.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.OSSApplication;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.ui.gesture.UnlockGesturePasswordActivity;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.util.upordown.FileUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.functionInstructionAdapter;
import com.welvitor.android.platform_manager.broadcastReceiver.NetStateReceiver;
import com.welvitor.android.platform_manager.commondto.ChildAppStaff;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.interfacelist.UpdateAppCallBack;
import com.welvitor.android.platform_manager.util.OSSDlgManager;
import com.welvitor.android.platform_manager.util.UpdateManager;
import com.welvitor.inf.fileServer.FileMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the UpdateAppCallBack for UpdateClient, so whichever choice the user makes in the
 * update notice dialog lands in MakeSure or Cancel.
 */
public class InitActivity extends MyManagerActivity implements UpdateAppCallBack {
    private static final String TAG="InitActivity";
    /**
     * Name of the preferences file that holds the first-login flag, the safetag flag and the saved
     * account and password read by getImsiLoginJson.
     */
    public static final String PREFERENCE_NAME = "secrecy";
    public static final String FIRST_LOGIN = "FirstLogin";
    /**
     * Key of a boolean that tells getImsiLoginJson whether the stored account and password must be
     * decrypted with Des3Util before use; it defaults to false, meaning plain text.
     */
    public static final String SAFE_TAG = "safetag";
    public static final String SHARED_ACCOUNT = "account";
    public static final String SHARED_PWD = "password";
    private SharedPreferences share;
    private ViewPager functionViewPager;
    private LinearLayout functionIndicator;
    private functionInstructionAdapter adapter;
    private List<ImageView> imageViewList;
    private Button skipTv;
    private NetStateReceiver netstatereceiver;
    private RelativeLayout functionRelativeLayout;
    private LinearLayout initLinearLayout;
    /**
     * Request type passed to sendRequest and switched on in getRequestContent and parseResponse;
     * it is also used as the check in parseImeiLogin that decides between the update prompt and
     * goHome.
     */
    public static final int TYPE_LOGIN_IMSI = 1;
    private OSSDlgManager dlgManager;
    private OSSApplication mAppContext;
    /**
     * Time of the last counted back-key press, in milliseconds; 0 makes the first press always
     * show the "press again" toast.
     */
    private long mPressTime=0;
    /**
     * Static, so it outlives one activity instance; onCreate resets it to false before each
     * checkUpdate so an old prompt cannot block a new launch's login.
     */
    private static boolean isUpdate = false;
    private Timer timer;
    /**
     * True when the intent asks for the guide only (ISABOUTMETO); the guide is then shown without
     * any login, and both back and skip simply close the screen.
     */
    private boolean isAboutMeto=false;
    public static final String SHARED_HEAD_PHOTO_URL = "headPhotoUrl";
    private String headPhotoUrl;
    /**
     * Looper of the EnterTask timer thread, kept so onDestroy can quit it and let that thread end.
     */
    private Looper enterLooper;

    /**
     * Extra login parameters taken from the launch intent; a non-empty randCode switches this
     * screen to the mode that sets GlobalVariable.IS_MOP, skips the guide and adds a "mop" block
     * to the login JSON.
     */
    private String randCode = "";
    private String verifyCode = "";
    private String opType = "";
    private String phoneNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, since initData fills the ViewPager and indicator
        // found there. getPhoneNum must run before any login request, because getImsiLoginJson
        // reads the identifiers it stores.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init);
        setActivityClass();
        initView();
        initData();
        getDeviceInfo();
        getPhoneNum();
        // Must be assigned before isGoFunctionActivity runs, because isGesturePasswordLogin reads
        // the gesture flag through this field.
        share = getSharedPreferences("platformData", Context.MODE_PRIVATE);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        // Cleared before registering the update listener; if the listener later finds an update it
        // sets this back to true.
        isUpdate = false;
        checkUpdate();
        // Extras are read after checkUpdate is registered. They still come before
        // isGoFunctionActivity, which depends on randCode.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("ISABOUTMETO")) {
                isAboutMeto = intent.getBooleanExtra("ISABOUTMETO", false);
            }
            if(intent.hasExtra("randCode")){
                randCode = intent.getStringExtra("randCode");
            }
            if(intent.hasExtra("verifyCode")){
                verifyCode = intent.getStringExtra("verifyCode");
            }
            if(intent.hasExtra("opType")){
                opType = intent.getStringExtra("opType");
            }
            if(intent.hasExtra("userMsisdn")){
                phoneNo = intent.getStringExtra("userMsisdn");
            }
        }
        if(!TextUtils.isEmpty(randCode)){
            GlobalVariable.IS_MOP = true;
        }
        // The about-me mode only reveals the guide pages and hides the splash layout; no version
        // check or login follows.
        if(isAboutMeto){
            functionRelativeLayout.setVisibility(View.VISIBLE);
            initLinearLayout.setVisibility(View.GONE);
        }else{
            Log.e("InitActivity========","InitActivity========");
            isGoFunctionActivity();
        }
    }
    /**
     * Registers a listener for the update service. When an update is reported it shows a dialog
     * that cannot be dismissed by tapping outside it. The positive button, labelled "取消", sends
     * the login request right away, and the negative button, labelled "确定", starts downloading the
     * new package.
     */
    private void checkUpdate() {
        PgyUpdateManager.register(InitActivity.this, new UpdateManagerListener() {
            public void onUpdateAvailable(String info) {
                final AppBean appBean = getAppBeanFromString(info);
                new AlertDialog.Builder(InitActivity.this)
                        .setTitle("更新")
                        .setMessage("检测到新版本" + appBean.getVersionName() + "，请更新！")
                        .setCancelable(false)
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ImsiLogin();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownloadTask(
                                        InitActivity.this,
                                        appBean.getDownloadURL());
                            }
                        }).show();
                // Set after the dialog is shown; an EnterTask that runs from now on skips
                // ImsiLogin, so login then only starts from the dialog's positive button.
                isUpdate = true;
            }

            // With no update nothing happens here; login proceeds through the timer path started
            // by isGoFunctionActivity.
            public void onNoUpdateAvailable() {
            }
        });
    }

    /**
     * Resolves the login and main-tab activity classes by name and hands them to the base
     * activity. If either lookup throws, the stack trace is printed and launch goes on.
     */
    private void setActivityClass() {
        try {
            setLoginActivity(Class.forName("com.welvitor.android.platform_manager.ui.LoginActivity"));
            setMainTabActivity(Class.forName("com.welvitor.android.platform_manager.ui.MainTabActivity"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides between the guide and the login flow. Thanks to operator precedence the test reads
     * (old_version is non-empty and equals CLIENT_VERSION) or randCode is non-empty. For example,
     * a first install with stored "" and no randCode shows the guide, while stored "2.1" with
     * CLIENT_VERSION "2.1" goes on to login.
     */
    private void isGoFunctionActivity() {
        SharedPreferences mySharedPreferences = getSharedPreferences("platformData", Activity.MODE_PRIVATE);
        String old_version = mySharedPreferences.getString("old_version", "");
        if(!old_version.equals("") && old_version.equals(GlobalVariable.CLIENT_VERSION)||!TextUtils.isEmpty(randCode)){
            // Rewrites the stored version. It is unchanged in the matching case, and it is
            // recorded for the first time when randCode alone let this branch run.
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("old_version", GlobalVariable.CLIENT_VERSION);
            editor.commit();
            netstatereceiver = new NetStateReceiver(getApplicationContext());
            Boolean isNetConnected = netstatereceiver.isConnectingToInternet();
            SharedPreferences sharedpreferences=getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            // A missing flag counts as a first login, so a fresh install goes to LoginActivity
            // instead of the automatic request.
            boolean FIRST_LOGIN_FLAG = sharedpreferences.getBoolean(FIRST_LOGIN, true);
            // An incoming randCode always takes the automatic path, whatever the stored
            // first-login flag says.
            if(!TextUtils.isEmpty(randCode)) {
                FIRST_LOGIN_FLAG = false;
            }
            if (isNetConnected) {
                if (FIRST_LOGIN_FLAG) {
                    Intent intent=new Intent();
                    intent.setClass(this, LoginActivity.class);
                    Utilities.startSingleActivity(intent,this);
                    finish();
                } else {
                    iniConfig();
                    isGesturePasswordLogin();
                    // With gesture login enabled, the unlock screen is started for request code 1,
                    // and onActivityResult starts the same delayed EnterTask used in the else
                    // branch.
                    if (StaticData.isGestureLogin) {
                        Intent intent = new Intent(InitActivity.this, UnlockGesturePasswordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 1);
                    } else {
                        // The 1.5-second delay keeps the splash visible; EnterTask then sends the
                        // login request from the timer thread.
                        timer = new Timer();
                        timer.schedule(new EnterTask(), 1500);
                    }
                }
            } else {
                // Without a network connection only a toast is shown, and the screen stays on the
                // splash with no retry.
                Toast.makeText(InitActivity.this, "网络已断，请检查网络连接", Toast.LENGTH_LONG).show();
            }
        }else{
            functionRelativeLayout.setVisibility(View.VISIBLE);
            initLinearLayout.setVisibility(View.GONE);
        }
    }
    /**
     * For request code 1 the result code is not checked: any return from the unlock screen
     * schedules EnterTask after 1500 ms.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if(requestCode==1){
            timer = new Timer();
            timer.schedule(new EnterTask(), 1500);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Only the back key is handled here; every other key goes to the default dispatch at the
        // end.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // In about-me mode every back event finishes the screen directly, without the
            // double-press check.
            if(isAboutMeto){
                InitActivity.this.finish();
            }else {
                // Only the first ACTION_DOWN of a press is counted, so holding the key or its
                // ACTION_UP does not trigger exit.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // 两次按下间隔大于2秒时只提示，否则退出应用
                    long currentTime = System.currentTimeMillis();
                    // For example, with mPressTime 0 a press at 10000 ms gives a gap of 10000 and
                    // only shows the toast. A second press at 11500 ms gives 1500, which is at
                    // most 2000, so the app exits.
                    if ((currentTime - mPressTime) > (2 * 1000)) {
                        String applicationName = "再按一次退出程序";
                        showToast(applicationName);
                        // 记录本次按下的时间
                        mPressTime = currentTime;
                    } else {// 退出程序
                        //关闭应用
                        MobclickAgent.onKillProcess(this);
                        InitActivity.this.finish();
                        System.exit(0);
                    }
                    // Consumes the down event so the default back handling does not also run for
                    // it.
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
    private void isGesturePasswordLogin(){
        // Copies the "ISCANUSE" flag from the platformData preferences into the static
        // StaticData.isGestureLogin, which the caller then reads; a missing flag means no gesture
        // unlock.
        StaticData.isGestureLogin=share.getBoolean("ISCANUSE", false);
    }

    private void initView(){
        functionViewPager=(ViewPager)findViewById(R.id.functionViewPage);
        functionIndicator=(LinearLayout)findViewById(R.id.functionIndicator);
        skipTv=(Button)findViewById(R.id.skipTv);
        // The skip button's clicks go to this activity's onClick.
        skipTv.setOnClickListener(this);
        functionRelativeLayout=(RelativeLayout)findViewById(R.id.functionRelativeLayout);
        initLinearLayout=(LinearLayout)findViewById(R.id.initLinearLayout);
    }
    /**
     * Builds the three guide pages and one indicator dot per page, then keeps the dots and the
     * skip button in step with the current page.
     */
    private void initData(){
        imageViewList=new ArrayList<ImageView>();
        imageViewList.add(getImageView(R.drawable.newfunctionone));
        imageViewList.add(getImageView(R.drawable.newfunctiontwo));
        imageViewList.add(getImageView(R.drawable.newfunctionthree));
        adapter = new functionInstructionAdapter(getApplicationContext(),imageViewList, null);
        functionViewPager.setAdapter(adapter);
        functionViewPager.setCurrentItem(0);

        BitmapFactory.decodeResource(getResources(), R.drawable.new_point);
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 9 dp square with a 5 dp right margin; dip2px turns dp into pixels for
            // this context.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(this, 9),
                    dip2px(this, 9));
            params.setMargins(0, 0, dip2px(this, 5), 0);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.new_point);
            functionIndicator.addView(imageView);
            // The first dot starts highlighted to match setCurrentItem(0).
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.new_point_cur);
            }
        }



        functionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ImageView oneImageView = (ImageView)functionIndicator.getChildAt(position);
                for (int i = 0; i < functionIndicator.getChildCount(); i++) {
                    if (i != position) {
                        ((ImageView)functionIndicator.getChildAt(i)).setBackgroundResource(R.drawable.new_point);
                    } else {
                        if(i==position){
                            ((ImageView)functionIndicator.getChildAt(i)).setBackgroundResource(R.drawable.new_point_cur);
                        }
                    }
                    if(position==functionIndicator.getChildCount()-1){
                        skipTv.setVisibility(View.VISIBLE);
                    }else{
                        skipTv.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    /**
     * Creates a full-size ImageView for one guide page, with the drawable set as its background
     * and FIT_START scaling.
     */
    private ImageView getImageView(int resId) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setBackgroundResource(resId);
        return imageView;
    }
    /**
     * Called from the update notice dialog; like Cancel, it goes to MainTabActivity and closes
     * this screen.
     */
    @Override
    public void MakeSure() {
        Utilities.startSingleActivity(new Intent(InitActivity.this, MainTabActivity.class), this);
        finish();
    }

    @Override
    public void Cancel() {
        Utilities.startSingleActivity(new Intent(InitActivity.this, MainTabActivity.class), this);
        finish();
    }

    /**
     * Loads the image-cache setting from the "settings" preferences into a static global,
     * defaulting to false; it runs before each automatic login.
     */
    public void iniConfig() {
        SharedPreferences sharedpreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        MobliePlatform_GlobalVariable.isCacheImage = sharedpreferences.getBoolean("iscache", false);
    }

    @Override
    public void onClick(View view) {
        // Handles the skip button on the last guide page. In about-me mode it only closes the
        // screen; otherwise it runs the same network and first-login branching as
        // isGoFunctionActivity, without the randCode override.
        if(view.getId()==R.id.skipTv){
            if(isAboutMeto){
                InitActivity.this.finish();
            }else{
                //如果跳过按钮，则进入登录界面不进行引导
                SharedPreferences.Editor editor = share.edit();
                // Stores the current client version so the next launch passes the version test in
                // isGoFunctionActivity and skips the guide.
                editor.putString("old_version", GlobalVariable.CLIENT_VERSION);
                editor.commit();
                // Hides the guide and shows the splash layout while login proceeds.
                functionRelativeLayout.setVisibility(View.GONE);
                initLinearLayout.setVisibility(View.VISIBLE);
                netstatereceiver = new NetStateReceiver(getApplicationContext());
                Boolean isNetConnected = netstatereceiver.isConnectingToInternet();
                SharedPreferences sharedpreferences=getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
                boolean FIRST_LOGIN_FLAG = sharedpreferences.getBoolean(FIRST_LOGIN, true);
                if (isNetConnected) {
                    if (FIRST_LOGIN_FLAG) {
                        Intent intent=new Intent();
                        intent.setClass(this, LoginActivity.class);
                        Utilities.startSingleActivity(intent,this);
                    } else {
                        iniConfig();
                        isGesturePasswordLogin();
                        if (StaticData.isGestureLogin) {
                            Intent intent = new Intent(InitActivity.this, UnlockGesturePasswordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, 1);
                        } else {
                            timer = new Timer();
                            timer.schedule(new EnterTask(), 1500);
                        }
                    }
                } else {
                    Toast.makeText(InitActivity.this, "网络已断，请检查网络连接", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sends the TYPE_LOGIN_IMSI request; its body comes from getRequestContent and the reply goes
     * to parseResponse with the same type.
     */
    private void ImsiLogin() {
        sendRequest(this, TYPE_LOGIN_IMSI, 0);
    }

    @Override
    public String getRequestContent(int type) {
        // Only TYPE_LOGIN_IMSI has content: the login address followed directly by the JSON text.
        // Any other type yields an empty string.
        switch (type) {
            case TYPE_LOGIN_IMSI:
                return MobliePlatform_GlobalVariable.LOGIN_ADDRESS + getImsiLoginJson();
        }
        return "";
    }

    /**
     * Builds the login request JSON. It holds the "body" with the stored credentials, the
     * "engine_version" and the "device_info" block, plus a "mop" block of the intent parameters
     * when randCode is non-empty. If anything throws, the error is logged and "" is returned, so
     * the request content is then the bare login address.
     */
    public String getImsiLoginJson() {
        try {
            SharedPreferences settings = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
            boolean safeTag = settings.getBoolean(SAFE_TAG, false);
            // Without safetag the stored values are used as they are; a missing account falls back
            // to "admin" and a missing password to "". With safetag both values are decrypted
            // first.
            if (!safeTag) {
                DataSource.getInstance().SetUserAccount(settings.getString(SHARED_ACCOUNT, "admin"));
                DataSource.getInstance().SetUserPwd(settings.getString(SHARED_PWD, ""));
            } else {
                DataSource.getInstance().SetUserAccount(
                        Des3Util.decryptWithKey(settings.getString(SHARED_ACCOUNT, "admin"),
                                "PLACEHOLDER_DES3_KEY_24B"));
                DataSource.getInstance().SetUserPwd(
                        Des3Util.decryptWithKey(settings.getString(SHARED_PWD, ""),
                                "PLACEHOLDER_DES3_KEY_24B"));
            }
            JSONObject jsonAll = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("user_name", DataSource.getInstance().GetUserAccount());
            body.put("pwd", DataSource.getInstance().GetUserPwd());
            body.put("loginType", "手机");
            // A null local IP address is sent as an empty string rather than left out of the JSON.
            body.put("ip", Utilities.getLocalIpAddress() == null ? "":Utilities.getLocalIpAddress());
            JSONObject jsonData = new JSONObject();
            jsonData.put("randCode",randCode);
            jsonData.put("verifyCode", verifyCode);
            jsonData.put("opType", opType);
            jsonData.put("phoneNo", phoneNo);
            JSONObject device_info = new JSONObject();
            device_info.put("userId", MobliePlatform_GlobalVariable.USER_ID);
            device_info.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
            // Written as width*height, for example "1080*1920" for a 1080 by 1920 screen.
            device_info.put("screen", MobliePlatform_GlobalVariable.DEVICE_WIDTH + "*" + MobliePlatform_GlobalVariable.DEVICE_HEIGHT);
            device_info.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
            device_info.put("system_version", MobliePlatform_GlobalVariable.SYSTEM_VERSION);
            device_info.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
            device_info.put("platform", "2");
            device_info.put("imsi", DataSource.getInstance().getImsi());
            device_info.put("imei", DataSource.getImei());
            device_info.put("imis", DataSource.getImis());
            device_info.put("imsi", DataSource.getInstance().getImsi());
            device_info.put("mac", DataSource.getInstance().getMacAddress());
            device_info.put("phoneNumber", DataSource.getInstance().getPhoneNumber()==null?"":DataSource.getInstance().getPhoneNumber());

            jsonAll.put("body", body);
            jsonAll.put("engine_version", GlobalVariable.CLIENT_VERSION);
            jsonAll.put("device_info", device_info);
            // The MOP parameters go into the request only when randCode is set; otherwise the
            // "mop" key is absent.
            if(!TextUtils.isEmpty(randCode)) {
                jsonAll.put("mop", jsonData);
            }
            return jsonAll.toString();
        } catch (Exception e) {
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "getImsiLoginJson", e);
        }
        return "";
    }

    @Override
    public boolean parseResponse(int type, String json) {
        if(super.parseResponse(type, json)){
            try{
                JSONObject jsonAll = new JSONObject(json);
                String result = jsonAll.optString("result");
                if(!TextUtils.isEmpty(randCode)){
                    if (result.equals("1013")) {
                        showToast("鉴权失败，请确认资源系统是否存在该账号");
                    } else if (result.equals("1003")) {
                        showToast("请确认资源系统是否存在该账号");
                    } else {
                        showToast("初始化失败");
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                }else {
                    goLogin();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        // Otherwise only TYPE_LOGIN_IMSI replies are parsed, and any exception from parsing is
        // printed and not rethrown.
        switch (type) {
            case TYPE_LOGIN_IMSI:
                try {
                    parseImeiLogin(type, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * Applies a login reply. Any "result" other than "000" calls goLogin and returns, skipping the
     * update check and the photo download. On success the raw JSON is stored in
     * AppContext.appParams, the session and user fields go into DataSource, and each optional
     * block of "body" is applied only when its key is present. A getString or getInt on a missing
     * field throws; the outer catch then prints it and every later step, including goHome, is
     * skipped.
     */
    private void parseImeiLogin(int type, String json) {
        try {
            JSONObject jsonAll = new JSONObject(json);
            if (jsonAll.getString("result").equals("000")) {
                com.welvitor.appcore.util.AppContext.appParams.put("res_loginInfo", json);
                com.welvitor.appcore.util.AppDomain.resSuccess = true;
                JSONObject jsonBody = jsonAll.optJSONObject("body");
                // jsonBody comes from optJSONObject and can be null if "body" is missing; the call
                // here would then throw into the outer catch.
                DataSource.getInstance().setSessionId(jsonBody.optString("session_id"));
                DataSource.getInstance().setSuserId(jsonBody.optString("user_id"));
                DataSource.getInstance().setSuerName(jsonBody.optString("user_name"));
                DataSource.getInstance().setStaffName(jsonBody.optString("realName"));
                DataSource.getInstance().setUserHeadPhotoUrl(jsonBody.optString("profile_pic"));
                DataSource.getInstance().setRoleId(jsonBody.optString("roleId"));
                DataSource.setTicket(jsonAll.optString("ticket"));
                if(jsonBody.has("url")){
                    JSONObject jsonUrl = jsonBody.optJSONObject("url");
                    DataSource.getInstance().setEomsUrl("http://"+jsonUrl.getString("eomsUrl"));
                    DataSource.getInstance().setResUrl("http://"+jsonUrl.getString("resUrl"));
                    StaticData.FASTDFS_IP = jsonUrl.getString("fileUrl");
                    StaticData.FASTDFS_UP_PORT = jsonUrl.getInt("uploadPort");
                    StaticData.FASTDFS_DOWN_PORT = jsonUrl.getInt("downloadPort");
                }
                if(jsonBody.has("config")){
                    JSONObject jsonGIS = jsonBody.optJSONObject("config");
                    DataSource.getInstance().setGISUrl("http://"+jsonGIS.getString("gisurl"));
                }
                if(jsonBody.has("new_version")){
                    JSONObject jsonVersion = jsonBody.optJSONObject("new_version");
                    DataSource.getInstance().setEngineVersion(jsonVersion.getString("engine_version"));
                    DataSource.getInstance().setNewEngineUrl(jsonVersion.getString("url"));
                    DataSource.getInstance().setForceUpdate(jsonVersion.getString("force_update"));
                    DataSource.setComments(jsonVersion.getString("comments"));
                    MobliePlatform_GlobalVariable.UPDATE_Edition=jsonVersion.getString("comments");
                }
                if(jsonBody.has("ires_user_level")){
                    JSONObject jsonLevel= jsonBody.optJSONObject("ires_user_level");
                    DataSource.getInstance().setQueryName(jsonLevel.getString("name"));
                    DataSource.getInstance().setLevelId(jsonLevel.getString("level_id"));
                    DataSource.getInstance().setLevelName(jsonLevel.getString("level_name"));
                }
                // Replaces this user's stored child-system accounts: every existing row for the
                // current staff id is deleted, then each array entry is inserted. The id is quoted
                // with DatabaseUtils.sqlEscapeString before it is put into the SQL text.
                if(jsonBody.has("ChildStaff")){
                    ChildAppStaffDao childAppStaffDao = new ChildAppStaffDao(this);
                    JSONArray ChildStaffArray = jsonBody.optJSONArray("ChildStaff");
                    //先删除之前的子系统数据列表
                    childAppStaffDao.execSql("delete from t_ChildAppStaff where StaffId= "
                            + DatabaseUtils.sqlEscapeString(String.valueOf(DataSource.getInstance().getSuserId())), null);
                    for(int i=0; i< ChildStaffArray.length(); i++){
                        JSONObject ChildStaff = ChildStaffArray.optJSONObject(i);
                        ChildAppStaff childAppStaff = new ChildAppStaff();
                        childAppStaff.setId(ChildStaff.getInt("CHILD_APP_STAFF_ID"));
                        childAppStaff.setStaffId(ChildStaff.getInt("STAFF_ID"));
                        childAppStaff.setModuleId(ChildStaff.getInt("MODULE_ID"));
                        childAppStaff.setChildUser(ChildStaff.getString("CHILD_USER"));
                        childAppStaff.setChildPassWord(ChildStaff
                                .getString("CHILD_PASSWORD"));
                        childAppStaffDao.insert(childAppStaff);
                    }
                }
                // Each of these global lists is rebuilt only when its key is in the reply; when
                // the key is absent the static list keeps whatever it held before.
                if(jsonBody.has("groupIdList")){
                    MobliePlatform_GlobalVariable.groupIdList = new ArrayList<HashMap<String,String>>();
                    JSONArray groupIdArray = jsonBody.optJSONArray("groupIdList");
                    for(int i=0; i<groupIdArray.length(); i++){
                        JSONObject groupId = groupIdArray.optJSONObject(i);
                        HashMap<String, String> hashmap = new HashMap<String, String>();
                        hashmap.put("work_group_id", groupId.optString("work_group_id", ""));
                        MobliePlatform_GlobalVariable.groupIdList.add(hashmap);
                    }
                }
                if(jsonBody.has("regionList")){
                    MobliePlatform_GlobalVariable.regionList = new ArrayList<HashMap<String, String>>();
                    JSONArray regionArray = jsonBody.optJSONArray("regionList");
                    if(regionArray!=null){
                        for(int i=0; i<regionArray.length(); i++){
                            JSONObject region = regionArray.optJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("areaid", region.optString("REGION_ID", ""));
                            map.put("areaname", region.optString("REGION_NAME", ""));
                            MobliePlatform_GlobalVariable.regionList.add(map);
                        }
                    }
                }
                //过滤区域
                if (jsonBody.has("choiceRegionList")){
                    MobliePlatform_GlobalVariable.localRegionList = new ArrayList<HashMap<String, String>>();
                    MobliePlatform_GlobalVariable.countyRegionList = new ArrayList<HashMap<String, String>>();
                    JSONArray choiceRegionArray = jsonBody.optJSONArray("choiceRegionList");
                    // A present but empty or null list clears the saved "region_setting"
                    // preferences, the same as when the key is missing.
                    if(choiceRegionArray==null||choiceRegionArray.length()<=0){
                        getApplicationContext().getSharedPreferences("region_setting", Context.MODE_PRIVATE)
                                .edit().clear().commit();
                    }else{
                        for (int i = 0; i < choiceRegionArray.length(); i++) {
                            JSONObject choiceRegionObject = choiceRegionArray.optJSONObject(i);
                            HashMap<String, String> map = new HashMap<String,String>();
                            String qyId = choiceRegionObject.optString("QYID","");
                            String gradeId = choiceRegionObject.optString("GRADE_ID","");
                            // A QYID of "-1" stands for the whole province: the entry gets grade
                            // "2000004", an empty region id and a fixed province name, so it lands
                            // in the local-network list.
                            if("-1".equals(qyId)){
                                gradeId = "2000004";
                                map.put("gradeId", "2000004");
                                map.put("qyId", qyId);
                                map.put("regionId", "");
                                map.put("regionName","福建省");
                            }else{
                                map.put("gradeId", choiceRegionObject.optString("GRADE_ID",""));
                                map.put("qyId", qyId);
                                map.put("regionId", choiceRegionObject.optString("REGION_ID", ""));
                                map.put("regionName",choiceRegionObject.optString("REGION_NAME", ""));

                            }

                            // Only two grades are kept: "2000004" goes to localRegionList and
                            // "2000011" to countyRegionList; entries with any other grade are
                            // dropped. For example, {QYID "12", GRADE_ID "2000011"} is added to
                            // the county list.
                            if("2000004".equals(gradeId)){//本地网
                                MobliePlatform_GlobalVariable.localRegionList.add(map);
                            }else if("2000011".equals(gradeId)){//区县
                                MobliePlatform_GlobalVariable.countyRegionList.add(map);
                            }
                        }
                    }
                }else{//过滤区域缓存信息清空
                    SharedPreferences settings = getApplicationContext().getSharedPreferences(
                            "region_setting", Context.MODE_PRIVATE);
                    settings.edit().clear().commit();
                }

                if(jsonBody.has("ossMapping")){
                    MobliePlatform_GlobalVariable.ossMapping = new ArrayList<HashMap<String,String>>();
                    JSONArray ossMappingArray = jsonBody.optJSONArray("ossMapping");
                    if(ossMappingArray!=null){
                        for(int i=0; i<ossMappingArray.length(); i++){
                            JSONObject ossMapping = ossMappingArray.optJSONObject(i);
                            HashMap<String, String> hashmap = new HashMap<String, String>();
                            hashmap.put("sysId", ossMapping.optString("sysId", ""));
                            hashmap.put("staffId", ossMapping.optString("staffId", ""));
                            MobliePlatform_GlobalVariable.ossMapping.add(hashmap);
                        }
                    }
                }

                // In MOP mode a successful login sets RESULT_OK for the activity that started this
                // one.
                if(!TextUtils.isEmpty(randCode)){
                    setResult(RESULT_OK);
                }
            } else {
                goLogin();
                return;
            }
            if (type == TYPE_LOGIN_IMSI) {
                // The version from the "new_version" block decides between offering the new client
                // through UpdateClient and going straight home.
                if (isNeedUpdate(DataSource.getInstance().getEngineVersion())) {
                    UpdateClient(DataSource.getInstance().getNewEngineUrl(),MobliePlatform_GlobalVariable.UPDATE_Edition);
                } else {
                    goHome();
                }
            }
            // The head photo check runs after either branch, so it also starts when goHome has
            // already been called.
            downLoadHeadPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a local copy of the user's head photo in HEAD_IMAGE_DIR as "<user id>.jpg". A download
     * starts when the file is missing, or when the file exists but the URL saved under
     * "headPhotoUrl" differs from the one in DataSource. An empty or null URL never starts a
     * download.
     */
    public void downLoadHeadPhoto(){
        SharedPreferences share = getSharedPreferences(SHARED_HEAD_PHOTO_URL, Context.MODE_PRIVATE);
        String cacheUrl = share.getString("headPhotoUrl","");
        headPhotoUrl = DataSource.getInstance().getUserHeadPhotoUrl();
        File userHeadFile = new File(StaticData.HEAD_IMAGE_DIR,DataSource.getInstance().getSuserId()+".jpg");
        com.welvitor.android.frameworkbaseproject.log.Log.e("userHeadFile ----->>>>",""+userHeadFile.getPath());
        if(!userHeadFile.exists()){
            if(headPhotoUrl!=null&&!"".equals(headPhotoUrl)){
                Thread thread = new Thread(downloadImageRunnable);
                thread.start();
            }
        }else{//当缓存文件已存在
            if(!cacheUrl.equals(headPhotoUrl)){//判断缓存地址与服务器的一致，不同就下载
                if(headPhotoUrl!=null&&!"".equals(headPhotoUrl)){
                    Thread thread = new Thread(downloadImageRunnable);
                    thread.start();
                }
            }
        }
    }
    /**
     * Runs on its own thread. It fetches the photo bytes by file ID from the file server set up in
     * parseImeiLogin and saves them as "<user id>.jpg". A failed fetch or save is only printed,
     * and message 51 is then not sent.
     */
    Runnable downloadImageRunnable = new Runnable() {
        @Override
        public void run() {
            // Prepares a Looper on this background thread; the thread never calls loop(), so
            // prepare only gives it a looper.
            Looper.prepare();
            try {
                FileMgr fileMgr = FileMgr.getFileMgrInstance(StaticData.FASTDFS_IP, StaticData.FASTDFS_UP_PORT, StaticData.FASTDFS_DOWN_PORT);
                byte[] temp = fileMgr.getFileByID(headPhotoUrl);
                FileUtil.saveFile(InitActivity.this, "", DataSource.getInstance().getSuserId() + ".jpg", temp);
                handler.sendEmptyMessage(51);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created with the no-argument constructor while the activity object is built, so it is bound
     * to the main thread's looper. Message 2 shows the login progress dialog, which needs
     * dlgManager, and dlgManager is only created once EnterTask has run.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 2:
                    String cancel=getResources().getString(android.R.string.cancel);
                    dlgManager.getProgressDialog("登录", "登录中，请稍后...", cancel, null).show();
                    break;
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Shows the update notice with the download URL and the change notes; this activity is passed
     * as the callback, so either answer continues to MainTabActivity.
     */
    public void UpdateClient(String url,String Edition) {
        UpdateManager mUpdMgr = UpdateManager.getUpdateManager();
        mUpdMgr.showNoticeDialog(InitActivity.this, url, Edition,this);
    }
    /**
     * Scheduled once, 1500 ms after being created, on the Timer's thread.
     */
    public class EnterTask extends TimerTask {
        @Override
        public void run() {
            // Gives the timer thread a message loop before the login request and dialog manager
            // are created there. Looper.loop() then keeps the thread alive until onDestroy calls
            // quit on the saved looper.
            Looper.prepare();
            enterLooper = Looper.myLooper();
            dlgManager = new OSSDlgManager(InitActivity.this);
            // Skipped while an update prompt is showing; in that case the prompt's positive button
            // sends the login instead.
            if(!isUpdate){
                ImsiLogin();
            }
            Looper.loop();
        }
    }
    @Override
    protected void onDestroy() {
        // Quitting the saved looper ends Looper.loop() in EnterTask so its thread can finish.
        // Cancelling the timer drops a task that has not run yet.
        if (enterLooper != null) {
            enterLooper.quit();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result","0");
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    /**
     * Collects the Wi-Fi MAC address and the telephony identifiers and stores them in DataSource
     * for getImsiLoginJson. Each telephony read has its own try, so one that throws (for example
     * for a missing permission) leaves that value as "" while the others are still read.
     */
    public void getPhoneNum() {
        WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        DataSource.getInstance().setMacAddress(mac);

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String imei = "";
        String tel = "";
        String iccid = "";
        String imsi = "";
        try {
            imei = telephonyManager.getDeviceId();
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "========imei: " + imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tel = telephonyManager.getLine1Number();
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "========tel: " + tel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iccid = telephonyManager.getSimSerialNumber();
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "========iccid: " + iccid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            imsi = telephonyManager.getSubscriberId();
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "========imsi: " + imsi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataSource.getInstance().setPhoneNumber(tel);//获取本机手机号码
        DataSource.setImis(iccid);//获取本机SIM卡序列号
        DataSource.getInstance().setImsi(imsi);//获取本机SIM模块subscriber id
        DataSource.setImei(imei);//获取本机设备ID,IMEI
    }
}
