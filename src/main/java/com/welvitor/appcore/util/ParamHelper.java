/*
 * Packs a request payload into an envelope. parseObjectAsString turns a Map, List, Set, String,
 * JSONObject, JSONArray or RequestEntity into JSON text, and the build methods wrap that text in a
 * RequestEntity stamped with the current time, the given method name, sign method DES and a token
 * from the session's staff id, or -1 when none is set. buildJSONEntity and
 * buildJSONEntityNotEncrypt return that entity, while buildJSONParam serialises it again and
 * returns it as an Apache StringEntity in a map under the %entity key.
 */
package com.welvitor.appcore.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welvitor.appcore.entity.RequestEntity;
import com.welvitor.appcore.entity.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于利用‘Apache HTTPComponent’进行Post请求时的 参数封装的帮助类. 支持Map、List、Set、JSONObject、
 * JSONArray.
 */
public final class ParamHelper {
    private static final String TAG = "ParamHelper";

    private static final String DEFAULT_ENCODING = "UTF-8";
    // Http POST作为Entity时的参数键.
    private static final String POST_ENTITY = "%entity";

    /**
     * One mapper shared by all calls; the static block below configures it once, before any method
     * can use it.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // 在反序列化时接收POJO未知的属性时，不会抛出异常.
        mapper.configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * 将Map、List、JSONObject、JSONArray等对象封装成json字符串放入名为 POST_ENTITY 的name值中.
     */
    public static Map<String, Object> buildJSONParam(Object object)
            throws JSONException {
        // Passes a null method, so the envelope carries no method name.
        return buildJSONParam(null, object);
    }

    /**
     * 将Map、List、JSONObject、JSONArray等对象封装成json字符串放入名为 POST_ENTITY 的name值中.
     */
    private static Map<String, Object> buildJSONParam(String method, Object object)
            throws JSONException {
        String jsonString = parseObjectAsString(object);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        RequestEntity entity = new RequestEntity(jsonString);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setMethod(method);
        entity.setSignMethod("DES");
        // Here the staff id goes into the app token; the two public builders put it into the
        // access token instead and use AppDomain.TOKEN as the app token.
        Long staffId = SessionManager.getInstance().getStaffId();
        if (staffId != null) {
            // 传staff_id,作为唯一识别的access_token
            entity.setAppToken(String.valueOf(staffId));
        } else {
            // 未登录用户staff_id为-1
            entity.setAppToken(String.valueOf(-1L));
        }
        // The envelope is serialised through the RequestEntity branch of parseObjectAsString, so
        // the payload text ends up nested inside the outer JSON.
        jsonString = parseObjectAsString(entity);
        StringEntity se = null;
        try {
            se = new StringEntity(jsonString, "UTF-8");
            paramsMap.put(POST_ENTITY, se);
        } catch (Exception e) {
            // If building the StringEntity fails, the error is only printed and the map comes back
            // empty.
            e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * 将请求参数信息封装为json对象.
     *
     */
    public static RequestEntity buildJSONEntity(String method, Object object)
            throws JSONException {
        String jsonString = parseObjectAsString(object);

        RequestEntity entity = new RequestEntity(jsonString);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setMethod(method);
        entity.setSignMethod("DES");
        entity.setAppKey("A");
        entity.setSession(AppDomain.mobile);
        Long staffId = SessionManager.getInstance().getStaffId();
        if (staffId != null) {
            // 传staff_id,作为唯一识别的access_token
            entity.setAccessToken(String.valueOf(staffId));
        } else {
            // 未登录用户staff_id为-1
            entity.setAccessToken(String.valueOf(-1L));
        }
        entity.setAppToken(AppDomain.TOKEN);

        return entity;
    }

    /**
     * 将请求参数信息封装为json对象.
     *
     */
    public static RequestEntity buildJSONEntityNotEncrypt(String method, Object object)
            throws JSONException {
        String jsonString = parseObjectAsString(object);

        // The only difference from buildJSONEntity is the second constructor argument, false;
        // every other field is set the same way.
        RequestEntity entity = new RequestEntity(jsonString, false);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setMethod(method);
        entity.setSignMethod("DES");
        entity.setAppKey("A");
        entity.setSession(AppDomain.mobile);
        Long staffId = SessionManager.getInstance().getStaffId();
        if (staffId != null) {
            // 传staff_id,作为唯一识别的access_token
            entity.setAccessToken(String.valueOf(staffId));
        } else {
            // 未登录用户staff_id为-1
            entity.setAccessToken(String.valueOf(-1L));
        }
        entity.setAppToken(AppDomain.TOKEN);

        return entity;
    }

    /**
     * 将Map、List、Set、JSONObject、JSONArray或者Entity的子类转换成一个json字符串返回.
     */
    private static String parseObjectAsString(Object object)
            throws JSONException {
        // Runs before the try, so a null object throws NullPointerException here instead of the
        // JSONException the other failures become; every call is logged at error level.
        LogUtil.e("object", object.getClass().getSimpleName());
        try {
            String jsonString = null;
            if (object instanceof Map<?, ?>) {
                jsonString = mapper.writeValueAsString((Map<?, ?>) object);
            } else if (object instanceof JSONObject) {
                jsonString = object.toString();
            } else if (object instanceof JSONArray) {
                jsonString = object.toString();
            } else if (object instanceof String) {
                // Strings pass through unchanged, with no check that they hold valid JSON.
                jsonString = (String) object;
            } else if (object instanceof RequestEntity) {
                //如果object是Entity的子类，会将其属性封装为kv键值对，如需保留原对象结构，则object转化为Map修改为Sting
                jsonString = mapper.writeValueAsString(object);
            } else if (object instanceof List<?>) {
                jsonString = mapper.writeValueAsString(object);
            } else if (object instanceof Set<?>) {
                jsonString = mapper.writeValueAsString((Set<?>) object);
            } else {
                // Thrown inside the try, so it is caught below and callers receive a
                // JSONException, not this exception.
                throw new IllegalArgumentException(
                        "参数不正确，只支持：String、Map、List、Set、JSONObject、JSONArray和Entity的子类");
            }
            return jsonString;
        } catch (Exception e) {
            e.printStackTrace();
            throw new JSONException("JSON格式转换出错");
        }
    }
}
