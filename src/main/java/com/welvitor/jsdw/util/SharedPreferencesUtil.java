/*
 * Reads and writes values in SharedPreferences. Per-job menu lists go in file "menu" and the login
 * username and password go in "loginInfo"; all of these are passed through Des3Util. Plain
 * key/value strings go in the separate file "config". Menus are turned into JSON with Gson before
 * encryption and decrypted before parsing. Each read returns an empty list, "" or a default value
 * when nothing is stored.
 */
package com.welvitor.jsdw.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.Des3Util;
import com.welvitor.jsdw.entity.MenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要读取和保存配置信息
 */
public class SharedPreferencesUtil {

    /**
     * 读取当前岗位缓存的菜单
     */
    public static List<MenuInfo> getMenuList(Context context) {
        String menu = null;
        // Needs a current job in SessionManager. The key is "menu_list" followed by the job id, so
        // job 42 reads "menu_list42".
        Long jobId = SessionManager.getInstance().getCurrentJob().getJobId();
        List<MenuInfo> menuDataList = new ArrayList<MenuInfo>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("menu", context.MODE_PRIVATE);
        menu = sharedPreferences.getString("menu_list" + jobId, null);
        if (menu != null) {
            try {
                // If decryption throws, the stored text is passed to Gson unchanged.
                menu = Des3Util.decrypt(menu);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            menuDataList = gson.fromJson(menu, new TypeToken<ArrayList<MenuInfo>>() {
            }.getType());
        }

        // When no menu has been saved for this job, an empty list is returned.
        return menuDataList;
    }

    /**
     * 用jobid 作为key，保存不同岗位的菜单的json
     */
    public static void setMenuList(Context context, List<MenuInfo> list) {
        Long jobId = SessionManager.getInstance().getCurrentJob().getJobId();
        Gson gson = new Gson();
        String str = gson.toJson(list);
        try {
            // If encryption throws, the plain JSON is stored instead.
            str = Des3Util.encrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("menu", context.MODE_PRIVATE);
        // commit writes synchronously; its boolean result is not checked.
        sharedPreferences.edit().putString("menu_list" + jobId, str).commit();
    }


    /**
     * 读取缓存的登录帐号
     */
    public static String getLoginUsername(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", context.MODE_PRIVATE);
        String username = sharedPreferences.getString("username", null);
        // A missing key returns "" rather than null. If decryption fails, the stored text is
        // returned as it is.
        if (username != null) {
            try {
                username = Des3Util.decrypt(username);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return username;
        } else return "";
    }

    /**
     * 缓存登录默认帐号
     */
    public static void setLoginUsername(Context context, String username) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", context.MODE_PRIVATE);
        try {
            // If encryption throws, the username is stored as passed in.
            username = Des3Util.encrypt(username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPreferences.edit().putString("username", username).commit();
    }

    /**
     * 缓存登录密码
     */
    public static void setLoginUserPwd(Context context, String pwd) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", context.MODE_PRIVATE);
        try {
            pwd = Des3Util.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same file as the username. If encryption fails, the value passed in is stored.
        sharedPreferences.edit().putString("password", pwd).commit();
    }

    /**
     * 读取缓存的登录密码
     */
    public static String getLoginUserPwd(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginInfo", context.MODE_PRIVATE);
        String pwd = sharedPreferences.getString("password", null);
        // A missing key returns "". If decryption fails, the stored text is returned as it is.
        if (pwd != null) {
            try {
                pwd = Des3Util.decrypt(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pwd;
        } else return "";
    }


    /**
     * 保存字符串
     */
    public static void putString(String key, String value, Context c) {
        // With a null context nothing is written; getString then returns defaultValue.
        if (c != null) {
            SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
            sp.edit().putString(key, value).commit();
        }
    }

    /**
     * 获取字符串
     */
    public static String getString(String key, String defaultValue, Context c) {
        SharedPreferences sp = null;
        if (c != null) {
            sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        if (sp == null) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);

    }
}
