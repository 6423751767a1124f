/*
 * Holds the request plumbing shared by the request classes. Each post variant rewrites the URL
 * through getMobile_url, prepares a header map and hands the request to CoreUtils's ajax or
 * ajaxForPhotos. post and postNotEncrypt add a JSON Content-Type and differ only in which
 * ParamHelper builder turns params into the body, while postForPhotos passes the params map on as
 * it is. getMobile_url re-reads protocol, host and port from private SharedPreferences on every
 * call, so a settings change applies to the next request.
 */
package com.welvitor.csdw.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvitor.appcore.entity.RequestEntity;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.Constants;
import com.welvitor.appcore.util.CoreUtils;
import com.welvitor.appcore.util.ParamHelper;
import com.welvitor.csdw.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Package-private, so only classes in this package can extend it.
 */
class BaseInf extends CoreUtils implements Constants {

    BaseInf(Context mContext) {
        super(mContext);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void post(String url, Map<String, Object> headers, Map<String, Object> params, AbstractUtils.HttpHandler handler, boolean accessBg) {

        // The URL is rewritten first, so both the body builder and ajax receive the rewritten
        // address.
        url = getMobile_url(url);
        Map<String, Object> map = headers;
        if (null == headers) {
            // A caller-supplied map is used directly, so the Content-Type entry is written into
            // the caller's own map.
            map = new HashMap<>();
        }

        map.put("Content-Type", "application/json");

        RequestEntity requestEntity = null;
        try {
            requestEntity = ParamHelper.buildJSONEntity(url, params);
        } catch (JSONException e) {
            // On a JSONException the entity stays null, and ajax still runs with that null body.
            e.printStackTrace();
        }

        ajax(url, map, requestEntity, handler, "POST", accessBg);
    }


    protected void postNotEncrypt(String url, Map<String, Object> headers, Map<String, Object> params, AbstractUtils.HttpHandler handler, boolean accessBg) {

        url = getMobile_url(url);
        Map<String, Object> map = headers;
        if (null == headers) {
            map = new HashMap<>();
        }

        map.put("Content-Type", "application/json");
        RequestEntity requestEntity = null;
        try {
            requestEntity = ParamHelper.buildJSONEntityNotEncrypt(url, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ajax(url, map, requestEntity, handler, "POST", accessBg);
    }

    /**
     * 上传Photos
     *
     * @param url
     * @param headers
     * @param params
     * @param handler
     * @param accessBg
     */
    @SuppressLint("SimpleDateFormat")
    protected void postForPhotos(String url, Map<String, Object> headers, Map<String, Object> params, AbstractUtils.HttpHandler handler, boolean accessBg) {
        // Like post, the url goes through getMobile_url; no Content-Type is added.
        url = getMobile_url(url);
        Map<String, Object> map = headers;
        if (null == headers) {
            map = new HashMap<>();
        }
        // No Content-Type is set here, and params reach ajaxForPhotos without being built into an
        // entity.
        ajaxForPhotos(url, map, params, handler, "POST", accessBg);
    }


    /**
     * 根据配置的协议、IP和端口返回手机环境的Url，未配置时返回原地址
     *
     * @param url
     * @return
     */
    public String getMobile_url(String url) {
        SharedPreferences preference = context.getSharedPreferences(context.getString(R.string.sharedPreference_config), Context.MODE_PRIVATE);
        String the_Http = preference.getString(context.getString(R.string.sharedPreference_http), "http");
        String the_ISA_IP = preference.getString(context.getString(R.string.sharedPreference_ip), "0.0.0.0");
        String the_ISA_PORT = preference.getString(context.getString(R.string.sharedPreference_port), "8080");
        String ipport = the_ISA_IP + ":" + the_ISA_PORT;
        if (ipport != null && !ipport.equals("") && !ipport.contains("0.0.0.0") && url.contains("/isa-service"))
            return the_Http + "://" + ipport + "/isa-service" + url.substring(url.indexOf("/isa-service") + "/isa-service".length());
        else
            return url;
    }

}
