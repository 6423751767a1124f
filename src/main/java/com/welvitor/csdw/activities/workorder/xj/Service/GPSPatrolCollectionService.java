/*
 * Runs a Baidu location client for the service's whole lifetime and passes every result to
 * saveLocation. Each accepted fix is both handed to DBUtil for storage and broadcast. Listeners
 * therefore only hear about fixes that passed the same checks as the stored ones.
 */
package com.welvitor.csdw.activities.workorder.xj.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.db.DBUtil;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.util.DateUtils;

/**
 * 巡检GPS采集服务：采集开关（TABLE_GPS_SWITH）开启时，把每次定位的坐标存入 TABLE_GPS_COORDINATE_INFO，
 * 并以 "RegisterNoteReceiver" 广播经纬度给巡检坐标管理页面。
 */
public class GPSPatrolCollectionService extends Service {

    public String ACTION_LOCATION_RECEIVER = "RegisterNoteReceiver";

    private LocationClient mLocationClient;
    private DBUtil dbUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        dbUtil = new DBUtil();
        dbUtil.iniAssetInfoDBHelper(this);

        LocationClientOption option = new LocationClientOption();
        // bd09ll yields latitude and longitude in Baidu's coordinate system, so stored and
        // broadcast values need conversion before use with WGS-84 maps.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000 * 10);// 10s发起定位请求
        option.setOpenGps(true);
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                saveLocation(location);
            }
        });
        mLocationClient.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void saveLocation(BDLocation location) {
        // The switch is re-read from the database on every fix, so turning it off stops both
        // storage and the broadcast from the next fix. Fixes of any other location type are
        // skipped.
        if (location == null || !"1".equals(dbUtil.qryGPSState(this, "TABLE_GPS_SWITH"))
                || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation)) {
            return;
        }
        CoordinateInfo info = new CoordinateInfo();
        // The staff id is read from the session on each fix, so a change of session user applies
        // from the next stored row.
        info.setStaffId(String.valueOf(SessionManager.getInstance().getStaffId()));
        info.setGatherDate(DateUtils.getCurrentDateStr());
        info.setLatitude(String.valueOf(location.getLatitude()));
        info.setLongitude(String.valueOf(location.getLongitude()));
        dbUtil.updateGPSCoordItem(this, info, "TABLE_GPS_COORDINATE_INFO");

        Intent intent = new Intent(ACTION_LOCATION_RECEIVER);
        // The extras carry the same strings written to the database, produced by String.valueOf on
        // the doubles, so receivers must parse them back.
        intent.putExtra("Latitude", info.getLatitude());
        intent.putExtra("Longitude", info.getLongitude());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Stopping the client ends the periodic requests started in onCreate.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
