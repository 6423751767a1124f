// Stand-in for the Pgyer update SDK: the check result callback, with the helpers callers use on an update.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONObject;

public abstract class UpdateManagerListener {

	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	/** 从更新信息 JSON（data.versionName、data.downloadURL）取出版本 */
	public static AppBean getAppBeanFromString(String result) {
		AppBean bean = new AppBean();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
			bean.setVersionName(data.optString("versionName"));
			bean.setDownloadURL(data.optString("downloadURL"));
		} catch (Exception e) {
			android.util.Log.e("UpdateManagerListener", "getAppBeanFromString", e);
		}
		return bean;
	}

	/** 交给系统下载（浏览器打开下载地址） */
	public static void startDownloadTask(Activity activity, String downloadURL) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
	}
}
