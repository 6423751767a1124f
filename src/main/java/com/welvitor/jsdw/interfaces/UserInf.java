/*
 * Defines a verify-code request that extends AbstractUtils directly rather than BaseInf, and reads
 * the raw Ion result without the parseJsonObject step the other request classes use. The
 * constructor is protected, so only this package or subclasses can create instances.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.appcore.util.AbstractUtils;
import com.welvitor.appcore.util.Constants;

import java.util.HashMap;

public class UserInf extends AbstractUtils implements Constants {

    protected UserInf(Context context) {
        super(context);
    }

    public void sendVerifyCode(String phoneNum) {
        post("", new HashMap<String, Object>(), new AbstractUtils.HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject jsonObject = result.getResult();
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String message) {
                super.fail(e, result, message);
            }
        }, true);
    }
}
