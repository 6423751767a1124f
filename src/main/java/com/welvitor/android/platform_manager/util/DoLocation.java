/*
 * Abstract activity base that gets one location fix through the Baidu location client and hands it
 * both to a broadcast and to the subclass. onCreate calls getView, configures and registers the
 * client, then calls beginDo. A subclass starts a fix by calling doLocation. MyLocationListener
 * then broadcasts WGS84-converted coordinates, passes the raw gcj02 latitude and longitude to
 * endDo, and stops the client.
 */
package com.welvitor.android.platform_manager.util;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.ui.checktools.ZTECoordinateConverter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class DoLocation extends MyManagerActivity {
    /**
     * Created in onCreate; onDestroy sets it back to null only when the client was still started.
     */
    private LocationClient locationClient = null;

    public String la;
    public String lo;

    public BDLocationListener myListener = new MyLocationListener();
    public static final String BROADCAST_ACTION = "com.welvitor.android.getlocation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getView();
        locationClient = new LocationClient(getApplicationContext());
        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("gcj02"); // 设置返回值的坐标类型。
        option.setScanSpan(1000); // 设置定位间隔（毫秒）
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.disableCache(false);// 不禁用缓存定位
        locationClient.setLocOption(option);
        // 注册位置监听器
        locationClient.registerLocationListener(myListener);

        beginDo();
    }

    /**
     * Needs onCreate to have run, since the client is built there; start begins the 1000 ms scan
     * and requestLocation asks for a fix right away.
     */
    public void doLocation() {
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * 在Activity的onDestroy里面将其停止
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null && locationClient.isStarted()){
            locationClient.stop();
            locationClient = null;
        }

    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // On a null result the client is stopped and a toast shown, and endDo is not called,
            // so the subclass gets no callback for this attempt.
            if (location == null) {
                locationClient.stop();
                showToast("地位失败，请重试！");
                return;
            }
            ZTECoordinateConverter.ZTEPoint zp = ZTECoordinateConverter
                    .gcj_To_Gps84(location.getLatitude(), location.getLongitude());
            // Keeps five fixed decimals and at least one integer digit, so 116.3 becomes
            // "116.30000".
            DecimalFormat df = new DecimalFormat("######0.00000");
            String formattedX = df.format(zp.getX());
            String formattedY = df.format(zp.getY());

            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION);
            // The converted getX goes out as "lo" and getY as "la", both as strings under the
            // BROADCAST_ACTION action.
            intent.putExtra("lo", formattedX);
            intent.putExtra("la", formattedY);
            sendBroadcast(intent);
            // The map carries the unconverted gcj02 values as Doubles, not the converted strings
            // sent in the broadcast.
            Map<String, Double> latitude_logintude_map = new HashMap<String, Double>();
            latitude_logintude_map.put("lo", location.getLongitude());
            latitude_logintude_map.put("la", location.getLatitude());
            endDo(latitude_logintude_map);
            // Stopping once a fix has been handled ends the periodic results set by the scan span
            // until doLocation is called again.
            locationClient.stop();
        }
    }

    public abstract void getView();

    public abstract void beginDo();

    public abstract void endDo(Map<String, Double> latitude_logintude_map);
}
