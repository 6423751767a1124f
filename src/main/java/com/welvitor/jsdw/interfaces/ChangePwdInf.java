/*
 * Sends the staff requests for the password-change screen: getting an activation code for a mobile
 * number, changing the password with that code, and logging in by username. Each method posts
 * through BaseInf.post with a handler that treats resultCode 1000 as success. Any other code goes
 * into the handler's own fail override, which clears AppDomain.mobile after the base failure
 * handling. The first two methods report success by casting the context to ChangePwdActivity, so
 * this class must be built with that activity. The login reports through the optional InfCallBack
 * given to setInfCallBack.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.activities.login.ChangePwdActivity;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdInf extends BaseInf {
    /**
     * Stays null until setInfCallBack is called; every use checks for null, so without it the
     * login results are dropped.
     */
    private InfCallBack infCallBack;
    private static DataSource mDataSource = DataSource.getInstance();

    public ChangePwdInf(Context context) {
        super(context);
    }

    /**
     * On success the server's resultMsg text, not any data, goes to ChangePwdActivity.parseResult.
     */
    public void getCode(String mobile) {
        // Anything thrown inside this try, including by post, is caught by the empty catch and
        // dropped without a log.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("mobileNo", mobile);
            post("https://203.0.113.9:8901/isa-service-app/app/staff/getActivationCode", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("getCodeInf", root.toString());
                    JsonElement element = root.get("resultCode");
                    // getAsInt expects a numeric resultCode; if the field is missing, root.get
                    // returns null and this call throws.
                    int code = element.getAsInt();
                    if (code == 1000) {
                        ((ChangePwdActivity) context).parseResult(root.get("resultMsg").getAsString());
                    } else {
                        // Calling this.fail instead of super.fail runs the override below, so a
                        // non-1000 code also clears AppDomain.mobile, the same as a transport
                        // failure.
                        this.fail(null, result, root.get("resultMsg").getAsString());
                    }
                }

                @Override
                protected void fail(Exception e, Response<JsonObject> result, String msg) {
                    super.fail(e, result, msg);
                    AppDomain.mobile = "";
                }
            }, true);
        } catch (Exception e) {
        }
    }

    /**
     * The code from getCode is sent as "activationCode" along with the new password; success again
     * hands resultMsg to ChangePwdActivity.parseResult.
     */
    public void changePwd(String mobile, String code, String password) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("mobileNo", mobile);
            params.put("password", password);
            params.put("activationCode", code);
            post("https://203.0.113.9:8901/isa-service-app/app/staff/chgPasswd", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("ChangePwdInf", root.toString());
                    JsonElement element = root.get("resultCode");
                    int code = element.getAsInt();
                    if (code == 1000) {
                        ((ChangePwdActivity) context).parseResult(root.get("resultMsg").getAsString());
                    } else {
                        this.fail(null, result, root.get("resultMsg").getAsString());
                    }
                }

                @Override
                protected void fail(Exception e, Response<JsonObject> result, String msg) {
                    super.fail(e, result, msg);
                    AppDomain.mobile = "";
                }
            }, true);
        } catch (Exception e) {
        }
    }

    /**
     * With code 1000 the resultData object goes to InfCallBack.loginSuccess. Any other code, or a
     * transport failure, clears AppDomain.mobile and then calls loginFail with the message.
     */
    public void loginWithUsercode(final String username) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("username", username);
            post("https://203.0.113.9:8901/isa-service-app/app/loginFromOthers", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("LoginInf", root.toString());
                    JsonElement ele = root.get("resultCode");
                    int code = ele.getAsInt();
                    if (code == 1000) {
                        if (infCallBack != null) {
                            infCallBack.loginSuccess(root.get("resultData").getAsJsonObject());
                        }


                    } else {
                        this.fail(null, result, root.get("resultMsg").getAsString());
                    }
                }

                @Override
                protected void fail(Exception e, Response<JsonObject> result, String msg) {
                    super.fail(e, result, msg);
                    AppDomain.mobile = "";
                    if (infCallBack != null) {
                        infCallBack.loginFail(msg);
                    }
                }
            }, true);
        } catch (Exception e) {
        }
    }

    public void setInfCallBack(InfCallBack infCallBack) {
        this.infCallBack = infCallBack;
    }

    /**
     * Receives the login and version results; any implementer must supply all four methods.
     */
    public interface InfCallBack {
        public void loginSuccess(JsonObject resultData);

        public void loginFail(String msg);

        public void getVersionSccess(JsonObject resultData);

        public void getVersionFial();
    }
}
