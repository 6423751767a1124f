/*
 * Collects location fixes in the background for as long as the service exists. onCreate opens the
 * database helper, registers a receiver for staff id updates and starts a periodic Baidu location
 * client whose callback hands every fix to saveLocation. The switch is checked per fix, so turning
 * collection on or off needs no service restart. onDestroy undoes both registrations.
 */
package com.welvitor.csdw.activities.workorder.jc.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 集客工单计时采集服务：回单页面以 "JCNoteReceiver" 广播开关变化；开关（TABLE_JC_GPS_SWITH）开启时，
 * 把每次定位的坐标存入 TABLE_JC_GPS_COORDINATE_INFO。
 */
public class JcTimeCollectionService extends Service {

    /**
     * Action matched by noteReceiver; a sender must use this exact string for staffId updates to
     * arrive.
     */
    public String GPS_RECEIVER = "JCNoteReceiver";

    private LocationClient mLocationClient;
    private DBUtil dbUtil;
    private String staffId;

    /**
     * Only the staffId extra is read. A broadcast without it leaves the current value unchanged.
     */
    private BroadcastReceiver noteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("staffId") != null) {
                staffId = intent.getStringExtra("staffId");
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        dbUtil = new DBUtil();
        dbUtil.iniAssetInfoDBHelper(this);
        // Seeded from the session. After a START_STICKY restart, onCreate runs again and this
        // overwrites any staffId received by broadcast.
        staffId = String.valueOf(SessionManager.getInstance().getStaffId());
        registerReceiver(noteReceiver, new IntentFilter(GPS_RECEIVER));

        LocationClientOption option = new LocationClientOption();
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
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent. That is harmless here because the intent is not read.
        return START_STICKY;
    }

    private void saveLocation(BDLocation location) {
        // A fix is dropped when it is null, when the switch value is anything but "1", or when its
        // type is not GPS, network or offline. For example, a switch stored as "0" discards every
        // fix.
        if (location == null || !"1".equals(dbUtil.qryJcState(this, "TABLE_JC_GPS_SWITH"))
                || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation)) {
            return;
        }
        CoordinateInfo info = new CoordinateInfo();
        info.setStaffId(staffId);
        info.setGatherDate(DateUtils.getCurrentDateStr());
        info.setLatitude(String.valueOf(location.getLatitude()));
        info.setLongitude(String.valueOf(location.getLongitude()));
        dbUtil.updateGPSCoordItem(this, info, "TABLE_JC_GPS_COORDINATE_INFO");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(noteReceiver);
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
