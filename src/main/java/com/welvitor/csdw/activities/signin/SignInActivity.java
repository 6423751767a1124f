/*
 * Shows a Baidu map with the device's live position and lets the logged-in staff member punch
 * today's attendance. onCreate builds the map, the location client and the orientation sensor
 * listener, then asks the server whether today is already signed, which sets the sign-in button's
 * text and enabled state. Location fixes and heading changes both write into shared fields
 * (mLocation, mCurrentLatitude, mCurrentLongitude, mXDirection), and each rebuilds the location
 * marker from the latest values of both. onStart and onStop start and stop the location client and
 * sensor, and onDestroy unregisters the listener and nulls mMapView, which the location callback
 * checks before doing anything.
 */
package com.welvitor.csdw.activities.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity {
    private static final String TAG = SignInActivity.class.getSimpleName();
    /**
     * Map handle taken from mMapView in initBaiduMapView; it stays null until onCreate has run, so
     * onStart and onStop rely on onCreate coming first.
     */
    private BaiduMap mBaiduMap = null;

    @BindView(R.id.bmapView)
    MapView mMapView;

    // 定位相关
    private LocationClient mLocClient;
    /**
     * One listener instance is kept in a field so onDestroy can unregister the exact object that
     * was registered.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    private MyOrientationListener myOrientationListener;
    private float mCurrentAccuracy; //定位的精度半径
    private double mCurrentLatitude;//纬度
    private double mCurrentLongitude;//经度
    /**
     * Last sensor heading in whole degrees, truncated from the sensor's float (123.9 becomes 123);
     * both marker updates read it.
     */
    private int mXDirection;

    /**
     * Lets only the first fix move the camera, so later fixes, arriving every 3 s, don't pull the
     * map back after the user pans.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    @BindView(R.id.tvLat)
    TextView tvLat;
    @BindView(R.id.tvLon)
    TextView tvLon;

    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.btnRecord)
    Button btnRecord;

    @BindView(R.id.lay_docenter)
    LinearLayout layDocenter;

    /**
     * Latest fix. It is null until the first callback, so punchSign and the center button both
     * check it before use.
     */
    private BDLocation mLocation; //定位的地址
    private WorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be initialized before setContentView inflates the layout that contains the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_sign_in);
        // Fills the @BindView fields and click handling; initBaiduMapView reads mMapView, so
        // binding must happen first.
        ButterKnife.bind(this);

        workOrderInf = new WorkOrderInf(this);

        initBaiduMapView();
        initOritationListener();
        // The server answer arrives later in the callback; until then the button keeps whatever
        // state the layout gives it.
        isPunchSign();
    }

    private void initBaiduMapView() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        BitmapDescriptorFactory.fromResource(R.drawable.ic_launcher);
        // NORMAL mode moves the marker without making the camera follow it; true shows the
        // direction arrow, and null keeps the default marker icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // Fixed starting center at zoom 18, shown until the first fix animates the camera to the
        // real position.
        LatLng ll = new LatLng(32.04, 118.78);
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(18.0f).build());

        mBaiduMap.setMapStatus(u);

        // 定位初始化
        mLocClient = new LocationClient(this);

        // Only registers the callback. The client itself is started in onStart, using the options
        // set just below.
        mLocClient.registerLocationListener(myListener); //注册监听函数

        initLocationOption();
    }

    /**
     * 定位参数初始化
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        option.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//设置启用GPS
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);//返回的定位结果是否包含周边POI信息
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);//设置是否收集Crash信息
        option.setEnableSimulateGps(false);

        mLocClient.setLocOption(option); //使用设置
    }

    @OnClick({R.id.btnSignIn, R.id.btnRecord, R.id.lay_docenter})
    public void onViewClicked(View view) {
        // All three bound views share this handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.btnSignIn: //考勤
                punchSign();
                break;
            case R.id.btnRecord: //考勤记录
                startActivity(new Intent(this, SignInRecordActivity.class));
                break;
            case R.id.lay_docenter: //定位到地图中心
                // Before the first fix this click does nothing.
                if (mLocation != null) {
                    // newLatLng moves only the center and keeps the user's current zoom.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                    mBaiduMap.animateMapStatus(u);
                }
                break;
        }
    }

    /**
     * 查询今日是否已签到
     */
    private void isPunchSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        // The date is the device's local calendar day in yyyy-MM-dd form, so "today" follows the
        // phone's clock and time zone.
        params.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/isPunchSign", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    LogUtil.e(TAG, result.toString());
                    JSONObject jo = new JSONObject(result.toString());
                    // getInt throws JSONException when resultCode is missing; the catch below
                    // swallows it and the button is left as it was.
                    int resultCode = jo.getInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        // Only the exact string "true" disables the button. Any other value,
                        // including a missing field, which optString returns as "", leaves it
                        // enabled.
                        String isSign = jo.optJSONObject("resultData").optString("isPunchSign");
                        if ("true".equals(isSign)) {
                            btnSignIn.setText("已签到");
                            btnSignIn.setEnabled(false);
                        } else {
                            btnSignIn.setText("签到");
                            btnSignIn.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 签到接口
     */
    private void punchSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        // Without a fix only staffId is sent, so a sign-in can go out with no coordinates.
        if (mLocation != null) {
            params.put("signInLatitude", mLocation.getLongitude() + "");
            params.put("signInLongitude", mLocation.getLatitude() + "");
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/punchSign", params, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    int resultCode = jo.getInt("resultCode");
                    // On any other result code nothing is shown and the button stays enabled, so
                    // the user can tap again.
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        showToast("签到成功!");
                        btnSignIn.setText("已签到");
                        btnSignIn.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化方向传感器
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(getApplicationContext());
        myOrientationListener.start();
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        // Rebuilds the marker with the new heading and the stored coordinates.
                        // Before the first fix those are still the field defaults, 0.0 and 0.0.
                        mXDirection = (int) x;

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .direction(mXDirection)
                                .latitude(mCurrentLatitude)
                                .longitude(mCurrentLongitude)//设置经纬度
                                .build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);

                    }
                });
    }

    //定位监听
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for each fix the client delivers, about every 3000 ms while started. It updates the
         * labels, shared fields, marker and popup, and moves the camera only on the first fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // Stored for punchSign and the center button, which read it later from the UI thread.
            mLocation = location;

            LogUtil.d("纬度：", "" + mLocation.getLatitude());
            LogUtil.d("经度：", "" + mLocation.getLongitude());

            tvLat.setText("纬度：" + mLocation.getLatitude());
            tvLon.setText("经度：" + mLocation.getLongitude());

            mCurrentAccuracy = location.getRadius();
            mCurrentLatitude = mLocation.getLatitude();
            mCurrentLongitude = mLocation.getLongitude();

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(mXDirection)
                    .latitude(mCurrentLatitude)
                    .longitude(mCurrentLongitude)//设置经纬度
                    .build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);


            // Popup text: a fixed title, then longitude and latitude on separate lines.
            String strPop = new StringBuffer()
                    .append("我的位置")
                    .append("\n")
                    .append("经度:" + mLocation.getLongitude())
                    .append("\n")
                    .append("纬度:" + mLocation.getLatitude())
                    .toString();

            LatLng point = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            TextView tv = new TextView(SignInActivity.this);
            tv.setBackgroundResource(R.drawable.map_pop_bg_corners);
            tv.setText(strPop);
            tv.setGravity(Gravity.LEFT);
            tv.setTextColor(0xFF5E5E5E);
            tv.setTextSize(12);
            tv.setPadding(15, 15, 15, 15);

            // The -46 y offset puts the popup above the marker point instead of on top of it.
            InfoWindow pop = new InfoWindow(tv, point, -46);
            mBaiduMap.showInfoWindow(pop);

            //定位到当前位置
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onStart() {
        // Runs after onCreate, so the map and client exist here. isStarted avoids a second start
        // if the client is already running.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        myOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mBaiduMap.setMyLocationEnabled(false);
        // Stopping here means no fixes or sensor events arrive while the screen is hidden; onStart
        // restarts both.
        mLocClient.stop();
        myOrientationListener.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered first, and mMapView is then nulled so any fix that still
        // arrives returns early in onReceiveLocation.
        mLocClient.unRegisterLocationListener(myListener);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
