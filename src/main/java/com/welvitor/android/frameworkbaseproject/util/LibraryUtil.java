/*
 * The instance keeps a Context only for screen size; the other methods take their own context.
 * installApk and uninstallApk open system screens in a new task, and openOtherApk starts an
 * explicit component of another app and shows a toast if the launch fails.
 */
package com.welvitor.android.frameworkbaseproject.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;

/**
 * 屏幕尺寸、dip 换算、其他应用的安装/打开。
 */
public class LibraryUtil {

	private Context context;

	private LibraryUtil(Context context) {
		this.context = context;
	}

	public static LibraryUtil newInstance(Context context) {
		return new LibraryUtil(context);
	}

	/** 屏幕宽（像素） */
	public int getWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Follows the current orientation, so width and height swap when the screen rotates.
		return dm.widthPixels;
	}

	/** 屏幕高（像素） */
	public int getHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 已安装应用的包信息，未安装返回 null */
	public PackageInfo getAppInfo(Context context, String packageName) {
		try {
			// Flags 0 asks for basic package info only.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 打开安装界面 */
	public void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// setFlags replaces any other flags; NEW_TASK lets a non-Activity context start the
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** 打开卸载界面 */
	public void uninstallApk(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 打开其他应用的界面（包名 + 类名），bundle 作为附加数据；未安装时提示 */
	public static void openOtherApk(Context context, Bundle bundle, String packageName, String className) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// A non-Activity context can only start an activity with NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "应用未安装", Toast.LENGTH_SHORT).show();
		}
	}
}
