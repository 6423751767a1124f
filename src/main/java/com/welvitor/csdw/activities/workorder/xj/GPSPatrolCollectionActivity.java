/*
 * Screen for the patrol GPS collection switch and its upload statistics. On creation it starts one
 * background location service (GPSJobHandleService from API 21, GPSPatrolCollectionService below),
 * reads cached and sent counts from the local database and restores the on/off switch stored in
 * TABLE_GPS_SWITH. While the switch is on, NurseThread posts a message every five seconds and
 * mHandler re-reads the counters on the UI thread. A broadcast with ACTION_LOCATION_RECEIVER
 * brings new latitude and longitude, which are shown and saved to preferences. The button flips
 * the switch, persists it and sends a GPS_RECEIVER broadcast; isContinueRun is the flag shared
 * with the worker thread.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.Service.GPSJobHandleService;
import com.welvitor.csdw.activities.workorder.xj.Service.GPSPatrolCollectionService;
import com.welvitor.csdw.db.DBUtil;
import com.welvitor.csdw.entity.CoordinateInfo;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.NetWorkUtils;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.Watermark;

import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GPSPatrolCollectionActivity extends BaseActivity {

	private static final String TAG = "GPSPatrolCollectionActivity";
	public String GPS_RECEIVER = "GPSNoteReceiver";
	public String ACTION_LOCATION_RECEIVER = "RegisterNoteReceiver";// 百度坐标上传服务返回

	private String currentTime = "";

	public static BDLocation mLocation;

	private NurseThread mNurseThread;
	/**
	 * Mirrors the persisted switch and decides whether the button starts or stops collection.
	 */
	private boolean taskIsStart = false;

	@BindView(R.id.titleTextView)
	TextView titleTextView;
	@BindView(R.id.tvLongitude)
	TextView tvLongitude;
	@BindView(R.id.tvLatitude)
	TextView tvLatitude;

	@BindView(R.id.tvYfs)
	TextView tvYfs;//已发数
	@BindView(R.id.tvCgl)
	TextView tvCgl;//成功率
	@BindView(R.id.tvHcs)
	TextView tvHcs;//缓存数

	@BindView(R.id.btn_confirm)
	Button btnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK is initialised with the application context before the layout is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_gps_collection);
		ButterKnife.bind(this);
		Watermark.getInstance().show(this);

		// initDb must run before startTaskThread, which reads the switch through dbUtil;
		// ButterKnife.bind must run before initData and initDb because they write to bound views.
		startService();
		initData();
		initDb();
		startTaskThread();
		RegisterNoteReceiver();
		showGPSContacts();
	}

	/**
	 * Checks the GPS provider first: if it is on, API 23+ devices without fine location permission
	 * are asked for it with request code 200. If it is off, the user gets a toast and the location
	 * settings screen is opened with PRIVATE_CODE.
	 */
	public void showGPSContacts() {
		//获取地理位置管理器
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		//判断是否开启GPS定位
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (Build.VERSION.SDK_INT >= 23) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {

					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
							200);
				}
			}
		} else {
			Toast.makeText(this, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
			startActivityForResult(intent, PRIVATE_CODE);
		}
	}


	/**
	 * Starts only the service that matches the API level, and only when ActivityManager does not
	 * already list it as running, so reopening the screen does not start it twice.
	 */
	private void startService() {
		if (Build.VERSION.SDK_INT >= 21) {
			// The match is on the fully qualified class name as a string, so this text must follow
			// any rename or move of the service class.
			if (!isServiceWork(this, "com.welvitor.csdw.activities.workorder.xj.Service.GPSJobHandleService")) {
				openJobService();
			}
		} else {
			if (!isServiceWork(this, "com.welvitor.csdw.activities.workorder.xj.Service.GPSPatrolCollectionService")) {
				openTwoService();
			}
		}
	}

	private void stopService() {
		if (jobService != null) {
			stopService(jobService);
		}
		if (gpsPatrolService != null) {
			stopService(gpsPatrolService);
		}
	}

	Intent gpsPatrolService;

	private void openTwoService() {
		gpsPatrolService = new Intent(this, GPSPatrolCollectionService.class);
		startService(gpsPatrolService);
	}

	Intent jobService;

	private void openJobService() {
		jobService = new Intent(this, GPSJobHandleService.class);
		startService(jobService);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

			case 200:
				// An empty result array, as when the request is cancelled, shows no message.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	DBUtil dbUtil;
	/**
	 * Counters taken from the database: rows cached locally, packets sent in total, and packets
	 * sent successfully.
	 */
	int gpsCount = 0;
	int sendAllCount;
	int sendSuccessCount;

	/**
	 * Opens the database helper, then fills the three counters. The success row is a string
	 * "all,success": for "10,7", sendAllCount is 10, sendSuccessCount is 7 and the rate shows 70%.
	 */
	private void initDb() {
		dbUtil = new DBUtil();
		dbUtil.iniAssetInfoDBHelper(this);
		gpsCount = dbUtil.qryGPSAllList(this, "TABLE_GPS_COORDINATE_INFO");
		String sendCount = dbUtil.qryGPSSuccessCount(this, "TABLE_GPS_SUCCESS_COUNT");
		// With a null or empty row the two send counters keep their current values, zero on first
		// load.
		if (sendCount != null && !sendCount.equals("")) {
			String[] t = sendCount.split(",");
			sendAllCount = Integer.parseInt(t[0]);
			sendSuccessCount = Integer.parseInt(t[1]);
		}
		tvHcs.setText("缓存GPS数：" + gpsCount);
		tvYfs.setText("已发送包数：" + sendSuccessCount);
		tvCgl.setText("发送成功率：" + getSuccess() + "%");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GPSPatrolCollectionActivity.this.finish();
			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void initData() {
		titleTextView.setText("巡检坐标管理");
		mGson = new Gson();
		// Shows the last coordinates that MsgNoteReceiver saved, or empty text if none was saved
		// yet.
		tvLatitude.setText("维度: " + PrefUtils.getString("维度", "", GPSPatrolCollectionActivity.this));
		tvLongitude.setText("经度: " + PrefUtils.getString("经度", "", GPSPatrolCollectionActivity.this));
	}

	/**
	 * Restores the collection switch from the database: "1" turns the button orange, sets
	 * isContinueRun and starts the refresh thread. Any other value interrupts an existing thread
	 * and shows the start state.
	 */
	private void startTaskThread() {
		//按数据库中保存的采集开关恢复界面状态和刷新线程
		String isTaskIsStart = dbUtil.qryGPSState(this, "TABLE_GPS_SWITH");
		if (isTaskIsStart.equals("1")) {//开启
			taskIsStart = true;
			btnConfirm.setText("结束巡检GPS采集");
			btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_selector_corners_org));
			isContinueRun = true;
			// The null guard keeps a second refresh thread from starting if this runs while one
			// already exists.
			if (mNurseThread == null) {
				mNurseThread = new NurseThread();
				mNurseThread.start();
			}
		} else {//关闭
			if (mNurseThread != null) {
				mNurseThread.interrupt();
			}
			taskIsStart = false;
			isContinueRun = false;
			btnConfirm.setText("开始巡检GPS采集");
			btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_selector_corners_blue));
		}
		// The broadcast carries no extras; it only signals that the switch state may have changed.
		Intent intent = new Intent();
		intent.setAction(GPS_RECEIVER);
		this.sendBroadcast(intent);
	}

	@OnClick(R.id.btn_confirm)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_confirm:
				// Neither starting nor stopping is allowed while GPS is off.
				if (!NetWorkUtils.isGPSEnabled(this)) {
					showToast("请打开GPS");
					return;
				}
				if (!taskIsStart) {
					//开启
					ContentValues values = new ContentValues();
					// Saving "1" makes startTaskThread resume collection the next time the screen
					// opens.
					values.put("isTaskIsStartStr", "1");         //下次启动程序时启动值班线程
					values.put("staffId", SessionManager.getInstance().getStaffId());
					dbUtil.updateGPSState(this, values, "TABLE_GPS_SWITH");
					taskIsStart = true;
					btnConfirm.setText("结束巡检GPS采集");
					btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_selector_corners_org));
					isContinueRun = true;
					// Each start creates a fresh thread, since a finished Thread cannot be
					// restarted.
					mNurseThread = new NurseThread();
					mNurseThread.start();
				} else {
					//结束
					if (mNurseThread != null) {
						taskIsStart = false;
						isContinueRun = false;
						mNurseThread.interrupt();
						btnConfirm.setText("开始巡检GPS采集");
						btnConfirm.setBackground(getResources().getDrawable(R.drawable.button_selector_corners_blue));
						ContentValues values = new ContentValues();
						values.put("isTaskIsStartStr", "0");
						values.put("staffId", SessionManager.getInstance().getStaffId());
						dbUtil.updateGPSState(this, values, "TABLE_GPS_SWITH");
					}
				}
				Intent intent = new Intent();
				intent.setAction(GPS_RECEIVER);
				this.sendBroadcast(intent);
				break;
		}
	}

	/**
	 * Posts message 1 to mHandler every five seconds while isContinueRun is true, so database
	 * reads and view updates happen on the UI thread. An interrupt during sleep throws, which ends
	 * run.
	 */
	class NurseThread extends Thread {
		@Override
		public void run() {
			try {
				while (isContinueRun) {
					mHandler.sendEmptyMessage(1);
					Thread.sleep(5 * 1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				LogUtil.d(TAG, "==========Thread.sleep被打断了 ");
			}
		}
	}


	/**
	 * Shared between the UI thread, which sets it, and NurseThread, which polls it at the top of
	 * each loop.
	 */
	public boolean isContinueRun = true;

	private ArrayList<CoordinateInfo> getCoordinateListBySqlite() {
		ArrayList<CoordinateInfo> coordinateInfos = dbUtil.qryGPSCoodinateList(this, limit,
				"TABLE_GPS_COORDINATE_INFO");
		LogUtil.e("coordinateInfos.size==", String.valueOf(coordinateInfos == null ? 0 : coordinateInfos.size()));
		return coordinateInfos;
	}

	int limit = 6;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					updateView();
					super.handleMessage(msg);
					break;
				case 2:
					//5分钟未获取到定位信息
					new AlertDialog.Builder(GPSPatrolCollectionActivity.this).setTitle("消息提示").setMessage(
							"5分钟没有定位到经纬度信息，请检查网络或gps信息").setPositiveButton("确定", null).show();
					break;
			}
		}
	};

	/**
	 * Percentage of successful sends with no decimals: 6 of 8 gives 75, 2 of 3 gives 66.67 and is
	 * formatted as 67. Zero total sends returns "0" instead of dividing by zero.
	 */
	private String getSuccess() {
		NumberFormat numberFormat = NumberFormat.getInstance();
		// 不保留小数
		numberFormat.setMaximumFractionDigits(0);
		if (sendAllCount == 0) {
			return "0";
		}
		String result = numberFormat.format((float) sendSuccessCount / (float) sendAllCount * 100);
		return result;
	}


	/**
	 * Same counter refresh as initDb, repeated on each tick of NurseThread and on each coordinate
	 * broadcast.
	 */
	public void updateView() {
		gpsCount = dbUtil.qryGPSAllList(this, "TABLE_GPS_COORDINATE_INFO");
		String sendCount = dbUtil.qryGPSSuccessCount(this, "TABLE_GPS_SUCCESS_COUNT");
		if (sendCount != null && !sendCount.equals("")) {
			String[] t = sendCount.split(",");
			sendAllCount = Integer.parseInt(t[0]);
			sendSuccessCount = Integer.parseInt(t[1]);
		}
		tvHcs.setText("缓存GPS数：" + gpsCount);
		tvYfs.setText("已发送包数：" + sendSuccessCount);
		tvCgl.setText("发送成功率：" + getSuccess() + "%");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the refresh thread before the views go away and unregisters the receiver
		// registered in onCreate.
		if (null != mNurseThread) {
			isContinueRun = false;
			mNurseThread.interrupt();
		}
		if (timeThread != null) {
			timeThread.interrupt();
		}
		relaseRegisterHeadResultReceiver();
	}

	private TimeThread timeThread = new TimeThread();

	public class TimeThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (true) {
				try {
					getNetWorkTime();//网络http获取时间
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 访问网络获取网络时间
	 */
	public void getNetWorkTime() {
		if (NetWorkUtils.isNetworkConnected(this)) {
			try {
				URL url = new URL("http://www.baidu.com");
				URLConnection uc = url.openConnection();
				uc.connect();
				long ld = uc.getDate();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(ld);
				String timeStr = sdf.format(calendar.getTime());
				currentTime = timeStr;
				LogUtil.d("网络时间", timeStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			currentTime = DateUtils.getCurrentDateStr();
			LogUtil.d("系统时间", currentTime);
		}
	}

	/**
	 * Paired with relaseRegisterHeadResultReceiver in onDestroy.
	 */
	private void RegisterNoteReceiver() {
		// 注册坐标上传结果广播
		IntentFilter label = new IntentFilter();
		label.addAction(ACTION_LOCATION_RECEIVER);
		registerReceiver(noteReceiver, label);
	}

	private void relaseRegisterHeadResultReceiver() {
		if (noteReceiver != null) {
			unregisterReceiver(noteReceiver);
		}
	}

	/**
	 * Handles each coordinate-upload broadcast: refreshes the counters, shows the "Latitude" and
	 * "Longitude" extras and stores them in preferences under the same keys that initData reads.
	 */
	private class MsgNoteReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			updateView();
			tvLatitude.setText("维度: " + extras.getString("Latitude"));
			tvLongitude.setText("经度: " + extras.getString("Longitude"));

			PrefUtils.putString("维度", extras.getString("Latitude"), GPSPatrolCollectionActivity.this);
			PrefUtils.putString("经度", extras.getString("Longitude"), GPSPatrolCollectionActivity.this);

		}
	}

	MsgNoteReceiver noteReceiver = new MsgNoteReceiver();

	Gson mGson;

	private static final int PRIVATE_CODE = 1315;// 打开GPS设置界面的请求码
	private static final int BAIDU_READ_PHONE_STATE = 100;
	ArrayList<CoordinateInfo> coordinateInfos;

	private static int interval = 1 * 60 * 1000;// 上传的时间间隔interval(ms)  1分钟
	public LocationManager lm;

	/**
	 * Asks ActivityManager for at most 100 running services and compares each class name with
	 * serviceName. A null manager, a null list or an empty list gives false.
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM != null ? myAM.getRunningServices(100) : null;
		if ((myList != null && myList.size() <= 0) || myList == null) {
			return false;
		}
		if (myList != null) {
			for (int i = 0; i < myList.size(); i++) {
				String mName = myList.get(i).service.getClassName().toString();
				if (mName.equals(serviceName)) {
					isWork = true;
					break;
				}
			}
		}
		return isWork;
	}

}
