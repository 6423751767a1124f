/*
 * Starts an activity only when AppDomain.resSuccess is set; otherwise it shows a short toast and
 * launches nothing, so with startActivityForResult no result ever comes back to the caller.
 */
package com.welvitor.appcore.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class ResCommonUtil {
    public static void startActivity(Activity activity, Intent intent) {
        if(AppDomain.resSuccess) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "获取资源信息失败", Toast.LENGTH_SHORT).show();
        }
    }
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if(AppDomain.resSuccess) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(activity, "获取资源信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
