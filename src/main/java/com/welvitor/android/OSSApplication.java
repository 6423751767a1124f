/*
 * Sets up process-wide state when the app starts. onCreate resolves the server base URL from saved
 * preferences, parses a bundled JSON asset into JsonDemo.GlobalJson, initializes the Baidu map SDK
 * and the log service, and then builds the location client and the Boxing image loader. Each
 * location fix reaches MyLocationListener, which stores it in DataSource and in the
 * "uploadlocation" preferences. getBaiduLocationJson later reads those preferences back into a
 * JSON payload. openLocationTask and closeLocation start and stop updates, with isOpenLocation
 * guarding against a double start.
 */
package com.welvitor.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.bilibili.boxing.BoxingMediaLoader;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseApplication;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.http.IJson;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.ContextUtils;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.IniConfig;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.interfacelist.BaiduPushCallBack;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.selectimg.BoxingGlideLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSApplication extends BaseApplication implements BaiduPushCallBack, IJson{
    private static final String                          TAG = OSSApplication.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static OSSApplication                        mApp;
    private boolean                     isOpenLocationTask = false; // 是否开启了定位任务
    /**
     * Stays true between a successful start in openLocationTask and closeLocation, so repeated
     * openLocationTask calls do not start the client again.
     */
    private boolean                     isOpenLocation = false;     // 是否开启了定位

    public static OSSApplication getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before config() and the later steps, so any code they reach through getInstance sees
        // this instance rather than null.
        mApp = OSSApplication.this;
        config();
        initData();
        // The asset is decoded as GBK and joined line by line. If opening, reading or parsing
        // fails, the error is logged and GlobalJson keeps its previous value, because the
        // assignment is the last step.
        BufferedReader br = null;
        try {
            AssetManager am = getApplicationContext().getAssets();
            InputStream is;
            is = am.open("demo.json");
            br = new BufferedReader(new InputStreamReader(is, "gbk"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                // readLine strips line terminators, so the lines are concatenated with nothing
                // between them before parsing.
                buffer.append(line);
            }
            String fileString = buffer.toString();
            JsonDemo.GlobalJson = new JSONObject(fileString);
        } catch (Exception e) {
            Log.e(TAG, "onCreate exception", e);
        } finally {
            // br is still null if the asset could not be opened. Closing the reader also closes
            // the wrapped asset stream.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		// The Baidu map SDK has to be initialized with the application context before any of its
		// map components are used.
		SDKInitializer.initialize(getApplicationContext());
        Log.startService();
        // This runs last and is what creates mLocationClient. An openLocationTask call made before
        // this point hits a null client, and that exception is caught and logged there.
        otherInit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.stopService();
    }

    @Override
    public void config() {
        ContextUtils.init(getApplicationContext());
        SharedPreferences sp = getSharedPreferences(getString(R.string.sharedPreference_config),
                Context.MODE_PRIVATE);
        String ip = sp.getString(getString(R.string.sharedPreference_ip), "-1");
        String port = sp.getString(getString(R.string.sharedPreference_port), "-1");
        if (ip.equals("-1") || port.equals("-1")) {
            IniConfig.setIP("", this);
        } else {
            String serverbase = "http://" + ip + ":" + port;
            IniConfig.setIP(serverbase, this);
        }
        MobliePlatform_GlobalVariable.hasFromOtherInit = true;
    }

    /**
     * Public and null until otherInit runs during onCreate.
     */
    public LocationClient        mLocationClient;
    public MyLocationListener    mMyLocationListener;

    private void otherInit() {

        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        // Registering the listener and applying options does not request any fixes. Updates begin
        // only when openLocationTask calls start().
        mLocationClient.registerLocationListener(mMyLocationListener);
        initLocation();
        BoxingGlideLoader loader = new BoxingGlideLoader();
        BoxingMediaLoader.getInstance().init(loader);
    }

    @Override
    public void finish() {
        // Records the package version name, or "" if the lookup fails.
        GlobalVariable.CLIENT_VERSION = getVersionName();
    }

    /**
     * @Title: getPhoneNum
     * @Description: 获得手机号码
     */
    private void getPhoneNum() {
        TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = tel.getLine1Number();
        tel.getDeviceId();
        tel.getSimSerialNumber();
        // Only a non-null, non-empty number overwrites the phone number held in DataSource.
        if (phoneNum != null && !phoneNum.equals("")) {
            DataSource.getInstance().setPhoneNumber(phoneNum);
        }

    }

    /**
     * @Title: getDeviceInfo
     * @Description: 获得设备相关信息
     */
    private void getDeviceInfo() {
        Resources resources = this.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;// 密度（比例系数）
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        // Copies the current display size in pixels and its density scale into the shared globals.
        GlobalVariable.DEVICE_HEIGHT = heightPixels;
        GlobalVariable.DEVICE_WIDTH = widthPixels;
        GlobalVariable.DEVICE_DENSITY = density;
    }

    /**
     * @Title: getVersionName
     * @Description: 获得版本信息
     * @return 版本号
     */
    private String getVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, "getVersionName exception", e);
        }
        return versionName;
    }

    @Override
    public void onParseResponse(int url, String result) {
        try {
            JSONObject json = new JSONObject(result);
            String res = json.getString("result");
            Log.e("百度定位返回---->>", res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaiduNotificationArrived(String title, String description) {

    }

    @Override
    public boolean parseResponse(int url, String result) {
        // Reports success for every response, whatever url and result hold.
        return true;
    }

    private void initLocation() {
        // Requests high accuracy, a fix every 1000 * 30 = 30000 ms (30 s), address lookup and GPS.
        // The options are only stored on the client, so nothing runs until start().
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        );
        option.setCoorType("bd09ll");
        // 可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000 * 30);
        // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);
        // 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);
        // 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);
        // 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        mLocationClient.setLocOption(option);
    }

    /**
     * ***************************************** 实现定位回调 ****
     * ***************************************
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Fixes that are null, or whose type is not GPS, network or offline, are dropped without
         * changing any stored value.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            if (location == null)
                return;
            try {
                // 得到经纬度
                int locType = location.getLocType();
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    return;
                }
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();

                DataSource.getInstance().setLongitude(longitude);
                DataSource.getInstance().setLatitude(latitude);
                // Without an address, DataSource keeps its previous address, and that older
                // address is what gets saved below alongside the new coordinates.
                if (location.hasAddr()) {
                    String address = location.getAddrStr();// 获取地址信息
                    String city = location.getCity();// 市
                    String province = location.getProvince();// 省
                    String dist = location.getDistrict();// 获取县
                    DataSource.getInstance().setAddress(address);

                }
                // Coordinates are saved as strings, for example 119.3 becomes "119.3", and
                // getBaiduLocationJson parses them back with Double.parseDouble. commit() writes
                // synchronously.
                SharedPreferences sp = OSSApplication.this
                        .getSharedPreferences("uploadlocation", Context.MODE_PRIVATE);
                // 保存给 getBaiduLocationJson 读取
                sp.edit().putString("Location_longitude", "" + longitude).putString("Location_latitude", "" + latitude)
                        .putString("Location_address", DataSource.getInstance().getAddress()).commit();

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "  保存经纬度，到本地失败" + e.toString());
                // If saving fails, DataSource may already hold the new coordinates while the
                // preferences still hold the old ones.
                return;
            }

        }
    }

    /**
     * 打开定位定时器线程
     */
    public void openLocationTask() {
        try {

            // The flag is set only after start() returns, so if start throws, the flag stays false
            // and the next call tries again.
            if (isOpenLocation != true) {
                // 开启定位
                mLocationClient.start();
                // 设置初始状态
                isOpenLocation = true;
                Log.e("Start--->>", "定位开始。。。");
            }

        } catch (Exception e) {
            Log.i(TAG, "打开定位定时器线程 异常" + e.toString());
        }
    }

    /**
     * 关闭定位
     * 
     */
    @SuppressWarnings("unused")
    private void closeLocation() {
        // Clearing the flag lets openLocationTask start the client again. If stop() throws, the
        // flag stays true.
        try {
            // 关闭定位
            mLocationClient.stop();
            // 设置初始状态
            isOpenLocation = false;
        } catch (Exception e) {
            Log.e(TAG, "结束定位异常" + e.toString());
        }
    }

    /**
     * 获取百度定位参数 json
     * 
     * @return 定位参数的 json 字符串，出错时为 null
     */
    public String getBaiduLocationJson() {
        // Before any fix has been saved, the "0" defaults give 0.0 for both coordinates and the
        // address is "".
        SharedPreferences sp = getApplicationContext().getSharedPreferences("uploadlocation", Context.MODE_PRIVATE);
        double longitude = Double.parseDouble(sp.getString("Location_longitude", "0"));
        double latitude = Double.parseDouble(sp.getString("Location_latitude", "0"));
        String address = sp.getString("Location_address", "");

        JSONObject jsonobject = new JSONObject();
        try {
            // The coordinates go out as strings of the parsed doubles, so the default 0 is sent as
            // "0.0".
            jsonobject.put("longitude", "" + longitude);
            jsonobject.put("latitude", "" + latitude);
            jsonobject.put("place_desc", address);
            // The staff and session ids are taken from DataSource at call time, not when the fix
            // was saved.
            jsonobject.put("staff_id", DataSource.getInstance().getSuserId());
            jsonobject.put("session_id", DataSource.getInstance().getSessionId());
            Log.e("LocationJson----->>>>>>>>", "" + jsonobject);
            return jsonobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws a JSONException.
        return null;
    }

    private void initData() {
    }

    /**
     * This method and the IJson members after it return fixed values ("" or null) or do nothing.
     */
    @Override
    public String getRequestContent(int url) {
        return "";
    }

    @Override
    public String getDemoString(int url) {
        return null;
    }

    @Override
    public HashMap<String, String> getRequestContent() {
        return null;
    }

    @Override
    public void onHttpError(String response) {

    }

}
