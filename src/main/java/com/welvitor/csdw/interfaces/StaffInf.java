/*
 * Posts the caller's URL and parameter map through the inherited post helper with the progress
 * flag set to true. It then reads the REP string from the JSON reply, decrypts it with Des3Util,
 * parses the text into a JsonObject with Gson and passes that to the listener's updateData.
 */
package com.welvitor.csdw.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.Des3Util;
import com.welvitor.csdw.util.CDConstants;

import java.util.Map;

public class StaffInf extends BaseInf implements CDConstants {

	public StaffInf(Context ctx) {
		super(ctx);
	}

	public void queryTree( String url,Map<String, Object> params,final BaseActivity.callBackListener listener) {
		post(url,null,params, new AbstractUtils.HttpHandler<Response<JsonObject>>(){

			@Override
			protected void success(Response<JsonObject> response) {
				// A missing REP key, or a decrypt or parse failure, is printed and passed
				// on to fail.
				try {

					String REP = response.getResult().get("REP").getAsString();
					JsonObject t = new Gson().fromJson(Des3Util.decrypt(REP), JsonObject.class);
					listener.updateData(t);
				} catch (Exception e) {
					e.printStackTrace();
					fail(e, response, "解析错误");
				}
			}
			@Override
			protected void fail(Exception e, Response<JsonObject> result, String msg) {
				// Only forwards to the inherited handler; success calls it with a fixed message
				// when decoding the reply fails.
				super.fail(e, result, msg);
			}
		}, true);
	}
}
