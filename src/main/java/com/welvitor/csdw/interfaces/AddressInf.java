/*
 * Issues two JSON POST requests through BaseInf.postNotEncrypt and reports each outcome to a
 * RequestCallBack. requestServer wraps a caller-supplied data string with the session's IMSI user
 * flag and a request timestamp. requestSubmit sends the session's user name, staff id and job id
 * together with the work order, order and address identifiers. When a response arrives it is
 * re-parsed into a JsonObject for success, and any exception there is printed and reported through
 * fail. A transport failure runs the base handling and then calls fail with its message.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.csdw.util.CDConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddressInf extends BaseInf implements CDConstants {

    public AddressInf(Context mContext) {
        super(mContext);
    }

    /**
     * The data string goes in as one value under "data" and is not parsed or wrapped further here.
     */
    public void requestServer(String url, String data, final RequestCallBack callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("userFlag", SessionManager.getInstance().getStaffInfo().getImsi());

        // Formats the current time in the device's default time zone as year-month-day followed by
        // 24-hour hours, minutes and seconds. Creating a new formatter on each call keeps the
        // non-thread-safe SimpleDateFormat from being shared.
        String requestTime =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) ;
        params.put("requestTime", requestTime);
        params.put("data", data);

        // The trailing true is passed on as the accessBg argument of ajax.
        postNotEncrypt(url, null, params, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    // If getResult() is null or parsing throws, the exception is printed
                    // and callBack receives fail.
                    String data = result.getResult().toString();
                    // Converting the result to text and parsing it again hands the callback a
                    // separate JsonObject with the same content.
                    JsonObject datatobj = new Gson().fromJson(data, JsonObject.class);
                    callBack.success(datatobj);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The callback receives the exception's toString, not a fixed message.
                    callBack.fail(e.toString());
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                // The base handler runs first, and callBack.fail then gets the same message.
                super.fail(e, result, message);
                callBack.fail(message);

            }
        }, true);

    }

    public void requestSubmit(String url,String workOrderId,String orderId,String addrId,String addrName, final RequestCallBack callBack) {

        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("userName", SessionManager.getInstance().getUsername());
        // Appending "" sends the staff and job ids as strings.
        paramsMap.put("staffId", SessionManager.getInstance().getStaffId() + "");
        paramsMap.put("jobIds", SessionManager.getInstance().getJobId() + "");

        paramsMap.put("workOrderId",workOrderId);
        paramsMap.put("orderId",orderId);
        paramsMap.put("addrId",addrId);
        paramsMap.put("addrName",addrName);

        // With null headers, postNotEncrypt creates a header map that holds only the JSON
        // Content-Type.
        postNotEncrypt(url, null, paramsMap, new AbstractUtils.HttpHandlerWithoutDecode<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                try {
                    String data = result.getResult().toString();
                    JsonObject datatobj = new Gson().fromJson(data, JsonObject.class);
                    callBack.success(datatobj);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.fail(e.toString());
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
                callBack.fail(message);

            }
        }, true);

    }

}
