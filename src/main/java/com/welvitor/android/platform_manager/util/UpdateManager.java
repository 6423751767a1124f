/*
 * Shows the app update prompt: one shared instance builds a dialog whose buttons report the choice
 * through UpdateAppCallBack, MakeSure for confirm and Cancel for cancel.
 */
package com.welvitor.android.platform_manager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvitor.android.platform_manager.interfacelist.UpdateAppCallBack;

/**
 * 客户端更新提示：确定时交给系统下载新版本，取消时继续使用当前版本
 */
public class UpdateManager {
	private static UpdateManager mUpdateManager;

	public static UpdateManager getUpdateManager() {
		if (mUpdateManager == null) {
			mUpdateManager = new UpdateManager();
		}
		return mUpdateManager;
	}

	public void showNoticeDialog(final Context context, final String url, String edition,
			final UpdateAppCallBack callBack) {
		// Not cancelable, so back and outside taps cannot close it; only one of the two buttons
		// closes it, and each runs its own callback.
		new AlertDialog.Builder(context)
				.setTitle("软件版本更新")
				.setMessage(TextUtils.isEmpty(edition) ? "有新版本，请更新！" : edition)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// An empty url skips the view step but still confirms; a url no app can
						// open throws, and that is caught and printed.
						if (!TextUtils.isEmpty(url)) {
							try {
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs after the view attempt whether or not it started anything.
						callBack.MakeSure();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						callBack.Cancel();
					}
				}).show();
	}
}
