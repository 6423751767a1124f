/*
 * A service that starts its background threads once and stops them when destroyed. The first
 * onStart, or an onBind, which calls onStart, sets alreadyStart and creates a StaffTrackThread,
 * which is started and kept in threadList. onDestroy clears the flag and calls stopThread and then
 * interrupt on each listed thread.
 */
package com.welvitor.csdw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.welvitor.appcore.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 说明:后台服务，启动并管理各后台线程
 */
public class WelviTorService extends Service {
	private static final String TAG = "WelviTorService";

	/**
	 * Stops repeated start or bind calls from creating another tracking thread; onDestroy resets
	 * it so a later start can run startAllService again.
	 */
	private boolean alreadyStart;

	private List<BaseThreadForService> threadList = new ArrayList<BaseThreadForService>();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.i(TAG, "========onBind");

		onStart(intent, 0);
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (!alreadyStart) {
			alreadyStart = true;

			LogUtil.d(TAG, "========启动各种服务");
			startAllService();

		}
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "========onDestroy");

		alreadyStart = false;

		Iterator<BaseThreadForService> iterator = threadList.iterator();
		if (null != iterator) {
			while (iterator.hasNext()) {
				BaseThreadForService thread = iterator.next();
				thread.stopThread();// 打上停止标记
				thread.interrupt();
			}
		}
		super.onDestroy();
	}

	/**
	 * 启动定位轨迹线程
	 */
	public void startAllService() {
		// The service itself is the context, so the thread's location client and notifications are
		// tied to this service.
		Context cxt = WelviTorService.this;

		StaffTrackThread recordThread = new StaffTrackThread(cxt);
		recordThread.start();
		threadList.add(recordThread);

	}

}
