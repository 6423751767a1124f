/*
 * Answers whether the device has a connected active network, and whether that network is WiFi, by
 * asking ConnectivityManager. The instance check uses the context given to the constructor, or the
 * one from the latest broadcast. The static WiFi check takes its context as an argument.
 */
package com.welvitor.android.platform_manager.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStateReceiver extends BroadcastReceiver {
	private Context mContext;

	public NetStateReceiver(Context context) {
		this.mContext = context;
	}

	/**
	 * 是否已连上网络
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// No active network (null info) counts as not connected.
			return info != null && info.isConnected();
		}
		return false;
	}

	/**
	 * 是否已连上WiFi
	 */
	public static boolean wifiIsAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// Only the active network is looked at, so WiFi counts only when it is the network
			// currently in use.
			return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast replaces the stored context with the one it was delivered with; nothing
		// else is done.
		mContext = context;
	}
}
