/*
 * Backs the staff search screen with four requests: the user's cities, staff by phone within a
 * city, fuzzy city-name matches, and a search through the EOMS service. Each builds a parameter
 * map and posts it under a service name. On resultCode 1000 it passes resultData to a matching
 * parse method on the SearchActivity held as context. Because every callback casts context to
 * SearchActivity, an instance built with any other Context throws ClassCastException on its first
 * success. Non-1000 replies and failures reach the activity only through the base class's fail
 * handling.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.jsdw.activities.search.SearchActivity;
import com.welvitor.jsdw.util.AppConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SearchInf extends BaseInf implements AppConstants {
    public SearchInf(Context context) {
        super(context);
    }

    /**
     * 获取地市
     */
    public void findByIdToRegion() {
        Map<String, Object> param = new HashMap<>();
        // Only the signed-in staff id is sent, so the city list depends on who is logged in, not
        // on any argument.
        param.put("staffId", SessionManager.getInstance().getStaffId());

        post("10.1105.findByIdToRegion_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    SearchActivity activity = (SearchActivity) context;
                    // parseRegion receives the whole resultData object; reading the city list from
                    // it is left to the activity.
                    activity.parseRegion(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }

    /**
     * 通过区域搜索员工信息
     *
     * @param phone    搜索的电话号码
     * @param regionNo 地市编号
     */
    public void searchTabByStaffInfos(String phone, String regionNo) {
        Map<String, Object> param = new HashMap<>();
        // The searcher's own staff id is sent along with the phone and city filters.
        param.put("staffId", SessionManager.getInstance().getStaffId());
        param.put("phone", phone);
        // regionNo is passed unchanged; HashMap accepts null as a value, so a null city still
        // reaches post.
        param.put("regionNo", regionNo);

        post("10.1105.searchTabByStaffInfos_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    SearchActivity activity = (SearchActivity) context;
                    // Results go to parseData, separate from the EOMS path's parseDataEOMS, so the
                    // activity can tell the two searches apart.
                    activity.parseData(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }

    /**
     * 通过地市简称模糊搜索地市信息
     *
     * @param regionName 地市简称
     */
    public void mistinessFindByIdToRegion(String regionName) {
        Map<String, Object> param = new HashMap<>();
        // Only the partial name is sent, with no session value, so the match does not depend on
        // who is signed in.
        param.put("regionName", regionName);

        post("10.1105.mistinessFindByIdToRegion_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    SearchActivity activity = (SearchActivity) context;
                    // Goes to parseRegionList rather than parseRegion, keeping fuzzy matches apart
                    // from the user's own city list.
                    activity.parseRegionList(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }

    /**
     * 通过EOMS搜索员工信息
     *
     * @param mobileTel  搜索的电话号码
     * @param regionName 地市名称
     * @param accNbr     接入号码
     */
    public void searchTabByStaffInfosEOMS(String mobileTel, String regionName, String accNbr) {
        Map<String, Object> param = new HashMap<>();
        // opType is a fixed operation code sent with every EOMS call.
        param.put("opType", "fj_zw002");
        // A UUID string has 36 characters including four dashes; stripping them leaves 32 hex
        // characters, giving each call a fresh serialId.
        param.put("serialId", UUID.randomUUID().toString().replaceAll("-", ""));
        param.put("mobileTel", mobileTel);
        param.put("regionName", regionName);
        param.put("accNbr", accNbr);

        // Unlike the other three calls, this one adds nothing from the session; all identifying
        // data comes from the arguments.
        post("10.1105.EOMS_sync", null, param, new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = parseJsonObject(result);
                String resultCode = jsonObject.get("resultCode").getAsString();

                if (resultCode.equals("1000")) {
                    JsonObject resultData = jsonObject.get("resultData").getAsJsonObject();
                    SearchActivity activity = (SearchActivity) context;
                    activity.parseDataEOMS(resultData);
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }
}
