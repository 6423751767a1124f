/*
 * Wraps one process-wide Baidu LocationClient for one-shot fixes. startLocation starts the client
 * or asks it for another fix; the first non-null location is stored in AppContext.mLocation, stops
 * the client and is passed to the single registered listener. The listener set last stays in place
 * between requests.
 */
package com.welvitor.csdw.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvitor.android.OSSApplication;

/**
 * 单次定位：startLocation 后第一次取得位置即回调 BaiduLocationListener 并停止定位，
 * 位置同时存入 AppContext.mLocation
 */
public class LocationHelper {

    private static LocationHelper instance;

    private LocationClient mLocationClient;
    private BaiduLocationListener baiduLocationListener;

    public interface BaiduLocationListener {
        void onLocationChanged(BDLocation location);
    }

    /**
     * Lazily creates the single instance with double-checked locking; the client is built on the
     * application context.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    private LocationHelper() {
        mLocationClient = new LocationClient(OSSApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location is ignored and the client keeps running.
                if (location == null) {
                    return;
                }
                AppContext.mLocation = location;
                // Stopped before the callback, so a listener that calls startLocation again starts
                // the client afresh.
                stopLocation();
                if (baiduLocationListener != null) {
                    baiduLocationListener.onLocationChanged(location);
                }
            }
        });
    }

    public void setBaiduLocatinListener(BaiduLocationListener listener) {
        this.baiduLocationListener = listener;
    }

    public void startLocation() {
        // A client already running is asked for another fix instead of being started twice.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    public void stopLocation() {
        mLocationClient.stop();
    }
}
