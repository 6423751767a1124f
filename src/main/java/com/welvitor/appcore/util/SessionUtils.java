/*
 * Keeps a username and password in a private SharedPreferences file and sends the user to a login
 * screen when the session has lapsed. checkSession asks AppDomain whether the session is valid; if
 * not, a user flagged as logged in first sees a re-login dialog whose button and close both lead
 * to doLogin, while others go there at once. doLogin needs the context to be an Activity, since it
 * finishes it and then starts the login activity.
 */
package com.welvitor.appcore.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.welvitor.appcore.R;
import com.welvitor.appcore.widget.dialog.BaseDialog;
import com.welvitor.appcore.widget.dialog.DialogUtil;

import java.util.Map;

/**
 * 用户登录状态检查
 */

public class SessionUtils extends AbstractUtils implements Constants{

    private static final String TAG = SessionUtils.class.getName();

    /**
     * Relative class name: doLogin appends it to the package name, so a package p gives
     * p.activities.LoginActivity. Subclasses may change it or the file name.
     */
    protected String loginActivityClassName = ".activities.LoginActivity";
    protected String sessionFileName = "sessionPrivate";

    public SessionUtils(Context context) {
        super(context);
    }

    public void saveSession(Map<String, Object> map){
        SharedPreferences sharedPreferences = context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys must be present in the map, since a missing one makes get return null and
        // toString then throws.
        editor.putString("username", map.get("username").toString());
        editor.putString("password", map.get("password").toString());
        editor.apply();
    }

    public Map<String, ?> readSession(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE);
        // Returns every entry in the file, not only the two keys saved above.
        Map<String, ?> map = sharedPreferences.getAll();
        return map;
    }

    public void removeSession(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(sessionFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("username");
        editor.remove("password");
        editor.apply();
    }

    public void removeSessionAttribute(String key){

    }

    /**
     * 检查登录是否认证
     */
    public void checkSession() {
        if (!AppDomain.isSessionValid()) {
            if(AppDomain.isLogin) {
                View.OnClickListener onClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLogin();
                    }
                };
                BaseDialog baseDialog = (BaseDialog)DialogUtil.getBaseDialog(context, context.getString(R.string.re_login));
                baseDialog.setConfirmBtn(context.getString(R.string.cancel_icon), onClick);
                baseDialog.setCloseDialogListener(onClick);
                baseDialog.show();
            } else {
                doLogin();
            }

            // Runs right after show returns, without waiting for the user, so the flag is already
            // false while the dialog is still open.
            AppDomain.isLogin = false;
        }
    }

    /**
     * 跳转到登录页面
     */
    protected void doLogin() {
        Log.d(TAG, "doLogin");
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.putExtra("origin_activity", context.getClass().getName());
        intent.setComponent(new ComponentName(packageName, packageName + loginActivityClassName));
        ((Activity)context).finish();
        context.startActivity(intent);
    }



}
