/*
 * Sends JSON POST requests for the interface classes and points each URL at the server host the
 * user configured. getMobile_url reads the scheme, IP and port from private preferences and puts
 * them in place of the URL's own origin. post and postUnencrypt both pass the URL through it, set
 * a JSON content type, build a RequestEntity with ParamHelper and hand it to ajax. post also
 * accepts bare action codes and sends those through postHttps against the service base URL
 * instead.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvitor.appcore.entity.RequestEntity;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.Constants;
import com.welvitor.appcore.util.ParamHelper;
import com.welvitor.jsdw.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BaseInf extends AbstractUtils implements Constants {
    final String TAG = BaseInf.class.getName();

    public BaseInf(Context context) {
        super(context);
    }

    public String getMobile_url(String url) {
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE);
        String http = preferences.getString(context.getString(R.string.sharedPreference_http), "http");
        String ip = preferences.getString(context.getString(R.string.sharedPreference_ip), "0.0.0.0");
        String port = preferences.getString(context.getString(R.string.sharedPreference_port), "8080");
        String addr = ip + ":" + port;
        if (addr == null || addr.equals("") || addr.contains("0.0.0.0")) {
            return url;

        } else {
            return http+"://" + addr + url.replaceFirst("^\\w+://[^/]+", "");
        }
    }

    @Override
    protected void post(String url, Map<String, Object> headers, Map<String, Object> params, HttpHandler handler,
                        boolean showDialog) {
        if (!url.contains("://")) { // a gateway action code (10.1105.*_sync): the gateway's own call
            // Headers are ignored on this branch; the action code is passed as its own argument
            // and the base URL comes from serviceUrl("").
            postHttps(getMobile_url(serviceUrl("")), url, params, handler, showDialog);
            return;
        }
        // 转换 url
        url = getMobile_url(url);
        // 初始化 headers
        if (headers == null) {
            // A new map is created only when none was passed; a caller's map is changed in place
            // by the put below.
            headers = new HashMap<String, Object>();
        }
        // 消息类型为 json
        headers.put("Content-Type", "application/json");
        // 转换 params
        RequestEntity entity = null;
        try {
            // If the JSON cannot be built, the stack trace is printed and ajax is still called
            // with a null entity.
            entity = ParamHelper.buildJSONEntity(url, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ajax(url, headers, entity, handler, "POST", showDialog);
    }

    /**
     * Same path as post, but with no action-code branch, and the parameters go through
     * buildJSONEntityNotEncrypt.
     */
    protected void postUnencrypt(String url, Map<String, Object> headers, Map<String, Object> params, HttpHandler handler, boolean showDialog) {
        // 转换 url
        url = getMobile_url(url);
        // 初始化 headers
        if (headers == null) {
            headers = new HashMap<String, Object>();
        }
        // 消息类型为 json
        headers.put("Content-Type", "application/json");
        // 转换 params
        RequestEntity entity = null;
        try {
            entity = ParamHelper.buildJSONEntityNotEncrypt(url, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 参数不加密传送
        ajax(url, headers, entity, handler, "POST", showDialog);
    }
}
