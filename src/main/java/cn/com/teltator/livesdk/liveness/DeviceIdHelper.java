/*
 * Returns the telephony device id when it can be read and is non-empty, otherwise the ANDROID_ID
 * setting, which may itself be null.
 */
package cn.com.teltator.livesdk.liveness;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识：IMEI；无权限或取不到时用 ANDROID_ID。
 */
public class DeviceIdHelper {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can throw or return null depending on permission and device; either
                // case falls through to the ANDROID_ID lookup below.
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限，或系统不再提供 IMEI
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
