/*
 * Static helpers for views and strings: colouring an order-state label, reporting a language code
 * from the default locale, hex MD5 hashing and reading the app's version name. The class
 * implements CoreConstants to reach those constants unqualified. Every method shown is static and
 * needs no instance.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class CoreUtils extends AbstractUtils implements CoreConstants {

    /**
     * Protected, so instances come only from subclasses or this package; the context is passed on
     * to AbstractUtils.
     */
    protected CoreUtils(Context context) {
        super(context);
    }


    /**
     * 设置订单状态文字，并按状态码设置文字颜色
     */
    public static void setOrderState(String state,String color,TextView textView){
        // The text shown is the color argument; the colour itself comes only from state.
        textView.setText(color);
        // A String switch compares with equals, so a null state throws NullPointerException. An
        // unlisted code leaves the current colour; for example, "00C" gives #4AD7B1.
        switch (state){
            case "00X"://已报废
                textView.setTextColor(Color.parseColor("#999999"));
                break;
            case "00D"://无法办理
                textView.setTextColor(Color.parseColor("#F00000"));
                break;
            case "00C"://办理成功
                textView.setTextColor(Color.parseColor("#4AD7B1"));
                break;
            case "00B"://processing
                textView.setTextColor(Color.parseColor("#2099FF"));
                break;
            case "00T"://已撤销
                textView.setTextColor(Color.parseColor("#E3007F"));
                break;
            case "00S"://已完成
                textView.setTextColor(Color.parseColor("#003CA6"));
                break;
            case "00A"://已上报
                textView.setTextColor(Color.parseColor("#FC8709"));
                break;

        }
    }


    /***
     * is lunar setting
     */
    public static String isLunarSetting() {
        String lunarStatus = "";
        // Returns "en" for any non-Chinese default language, such as "fr", and "" when the
        // language is "zh".
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            // language is not Chinese
            lunarStatus = "en";
        }
        return lunarStatus;
    }


    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension, so byte -1 gives "ff" rather than
                // "ffffffff". The padding turns 0x0a's "a" into "0a", so the 16-byte digest
                // becomes 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getSysVersionName(Context context) {
        // Fallback returned when the package lookup throws. On success, versionName is returned as
        // is, which is null if none is declared.
        String version = "1.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


}
