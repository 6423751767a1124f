/*
 * Starts the SDK's capture screens from the host app. Each entry point first calls applyServerUrl,
 * which reads the server address the host saved in its shared preferences and writes it into the
 * four static URL fields of BuildConfig, then launches the activity with its extras.
 * collectUserInfo and collectCard open the same capture activity and differ only by the
 * "opeartion" extra; discernPlateNumber opens the plate capture screen instead.
 */
package cn.com.teltator.livesdk.publicutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.LivenessCaptureNewActivity;
import cn.com.teltator.livesdk.api.bean.BuildConfig;

import vehiclenum.activity.CaptureActivity;

/**
 * 宿主应用调用活体SDK的入口。结果以广播返回：action 见下面的常量，结果码在
 * LIVENESS_RESULT_CODE 中，数据在 "data" 中。
 */
public class LivenessStart {

    public static final String LIVENESS_RESULT_CODE = "cn.com.teltator.liveness.result_code";
    public static final String LIVENESS_ACTION = "cn.com.teltator.liveness.action";
    public static final String LIVENESS_LOGIN_ACTION = "cn.com.teltator.liveness.login";
    public static final String LIVENESS_LEGGAL_ACTION = "cn.com.teltator.liveness.leggal";
    public static final String CARD_COLLECT_ACTION = "cn.com.teltator.liveness.cardcollect";
    public static final String PLATENUMBER_ACTION = "cn.com.teltator.liveness.platenumber";

    /**
     * 采集客户信息：人脸采集并上传，结果以 LIVENESS_LOGIN_ACTION 返回。
     */
    public static void collectUserInfo(Activity activity, String username) {
        Intent intent = new Intent(activity, LivenessCaptureNewActivity.class);
        // "login" selects the face collection flow, and userid goes with it.
        intent.putExtra("opeartion", "login");
        intent.putExtra("userid", username);
        // applyServerUrl runs before startActivity, so the URL fields are set before the screen
        // opens; its result also travels as "uua".
        intent.putExtra("uua", applyServerUrl(activity));
        activity.startActivity(intent);
    }

    /**
     * 识别车牌号并校验车辆与代维公司，结果以 PLATENUMBER_ACTION 返回。
     */
    public static void discernPlateNumber(Activity activity, String contractor, String regionId) {
        // Called only to set the URL fields; this screen gets no "uua" extra.
        applyServerUrl(activity);
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("Contractor", contractor);
        intent.putExtra("regionId", regionId);
        activity.startActivity(intent);
    }

    /**
     * 采集集团大客户数据：人脸验证后采集证件，结果以 CARD_COLLECT_ACTION 返回。
     */
    public static void collectCard(Activity activity) {
        Intent intent = new Intent(activity, LivenessCaptureNewActivity.class);
        // Same activity as collectUserInfo, told apart by this value; no userid is sent.
        intent.putExtra("opeartion", "collectCard");
        intent.putExtra("uua", applyServerUrl(activity));
        activity.startActivity(intent);
    }

    /**
     * 服务地址取宿主应用的服务器设置（IP 设置页保存的协议、IP、端口），并设为SDK各接口的地址。
     */
    private static String applyServerUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                context.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE);
        String http = preferences.getString(context.getString(R.string.sharedPreference_http), "http");
        String ip = preferences.getString(context.getString(R.string.sharedPreference_ip), "0.0.0.0");
        String port = preferences.getString(context.getString(R.string.sharedPreference_port), "8080");
        String url = (http == null || http.length() == 0 ? "http" : http) + "://" + ip + ":" + port;
        // The fields are static and are overwritten on each entry call, so the most recently saved
        // setting is used from then on.
        BuildConfig.API_BASE_URL = url;
        BuildConfig.API_EXAM_URL = url;
        BuildConfig.API_FILE_URL = url;
        BuildConfig.API_FACE_SETTING_URL = url;
        return url;
    }
}
