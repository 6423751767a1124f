/*
 * Runs a location client and a background loop that checks for a current fix. The constructor
 * initializes the map SDK and starts the client. MyLocationListener stores each GPS, network or
 * offline fix in the static mLocation. run() loops while isContinueRun is true: with a fix it
 * calls uploadLocation and sleeps for interval, and without one it sleeps five seconds and checks
 * again. stopThread unregisters the listener and stops the client before the base class clears the
 * flag and interrupts.
 */
package com.welvitor.csdw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.util.AppContext;

public class StaffTrackThread extends BaseThreadForService {
	public static final String TAG = "StaffTrackThread";
	private Context mContext;

	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Static, so every instance shares one client; the most recent constructor's client is the one
	 * that any stopThread stops.
	 */
	public static LocationClient mLocationClient;

	public static String sysAddress;

	/**
	 * 1000 × 60 × 3 = 180000 ms, the pause between passes while a fix exists.
	 */
	private static int interval = 1000 * 60 * 3;

	public static String mID = "-1";
	public static final int UPLOAD_LOCATION = 12345;
	public static int mWhichUpload = UPLOAD_LOCATION;

	/**
	 * 最新的一次有效定位数据
	 */
	public static BDLocation mLocation;

	public StaffTrackThread(Context context) {
		mContext = context;
		// The SDK is initialized before initLocationClient because the client is created and
		// started there; the application context is passed.
		SDKInitializer.initialize(mContext.getApplicationContext());

		initLocationClient();
	}

	@Override
	public void run() {
		try {
			while (isContinueRun) {
				// The short five-second wait lets the loop notice the first fix soon. For example,
				// a fix arriving 12 s after start is seen on the check at 15 s, after the checks
				// at 0, 5 and 10 s.
				if (mLocation != null) {
					LogUtil.d(TAG, "==========location uploadLocation ");
					uploadLocation();
					Thread.sleep(interval);// 3分钟，单位：毫秒
				} else {
					LogUtil.d(TAG, "==========location is null ");
					//没有定位的时候 sleep 个小一点的
					Thread.sleep(1000 * 5);
				}

			}
		} catch (InterruptedException e) {
			// An interrupt during either sleep ends run(); WelviTorService interrupts right after
			// stopThread for this reason.
			e.printStackTrace();
			LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
		}
	}

	private void showNotification(String text) {
		NotificationManager mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notifyIntent = new Intent(AppContext.NOTIFY_BROADCAST);
		PendingIntent broadcastIntent = PendingIntent.getBroadcast(mContext, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.mipmap.ic_launcher_apps).setContentTitle("代维管理").setContentText(text)
				.setWhen(System.currentTimeMillis()).setTicker(text).setOngoing(false).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setContentIntent(broadcastIntent);

		mNM.notify(0, mBuilder.build());
	}

	@Override
	public void stopThread() {
		// The listener is unregistered and the client stopped whenever a client exists, whether
		// or not it is yet reported as started.
		if (null != mLocationClient) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
		super.stopThread();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Cleared first so that a null or failed callback leaves no stale fix, and run() falls back to
			// five-second polling.
			mLocation = null;
			// Only the GPS, network and offline location types are accepted; any other type leaves
			// mLocation null until the next callback.
			if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
					&& location.getLocType() != BDLocation.TypeNetWorkLocation && location.getLocType() != BDLocation.TypeOffLineLocation)) {
				return;
			}
			LogUtil.d(TAG, "========onReceiveLocation=" + "Latitude: " + location.getLatitude() + " ==" + "Longitude: "
					+ location.getLongitude());
			mLocation = location;
		}
	}

	public void initLocationClient() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		// 10 × 1000 = 10000 ms asks for a fix about every ten seconds, so mLocation is refreshed
		// far more often than the three-minute loop reads it.
		option.setScanSpan(10 * 1000);
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setLocationNotify(true);
		// 可选，默认false，设置是否需要位置语义化结果，
		// 可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationDescribe(true);
		// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIsNeedLocationPoiList(true);
		// 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，
		// 设置是否在stop的时候杀死这个进程，默认不杀死
		option.setIgnoreKillProcess(false);
		// 可选，默认false，设置是否收集CRASH信息，默认收集
		option.SetIgnoreCacheException(false);
		// 可选，默认false，设置是否需要过滤GPS仿真结果，
		// 默认需要，即参数为false
		option.setEnableSimulateGps(false);

		mLocationClient = new LocationClient(mContext);// 声明LocationClient类
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
		// An immediate requestLocation is made only if the client already reports itself started
		// right after start(); otherwise fixes come from the periodic scan.
		if (null != mLocationClient && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

	private void uploadLocation() {
	}
}
