/*
 * Hands a destination to any installed app that handles geo: URIs, or shows a toast when there is
 * none.
 */
package com.welvitor.android.gis.UI.functionModule.Navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 导航：把目的地（纬度 y、经度 x）交给手机上的地图应用
 */
public class ZteNavigation {
	public static void startNavigation(Activity activity, double y, double x) {
		// Latitude comes first: y 26.08 and x 119.3 give geo:26.08,119.3?q=26.08,119.3.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + y + "," + x + "?q=" + y + "," + x));
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "未找到可用的导航应用", Toast.LENGTH_SHORT).show();
		}
	}
}
