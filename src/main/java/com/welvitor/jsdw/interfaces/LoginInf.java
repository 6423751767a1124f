/*
 * Runs the login flows against the staff service: by IMSI, by username and encrypted password, by
 * username alone, and by mobile number and activation code. It also runs the version check and the
 * activation-code request. Every request goes through BaseInf.post, and each reply handler reads
 * resultCode, where 1000 means success. Results reach the caller in three ways: by checking the
 * context's concrete type (LoginActivity, AppSplash or SettingActivity) and calling its parse
 * method, through the optional InfCallBack, or, for getActivationCode, through a listener passed
 * in. In the IMSI, password and mobile flows a rejection is shown as a Toast of resultMsg, and a
 * transport failure clears AppDomain.mobile.
 */
package com.welvitor.jsdw.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.CryptUtils;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.activities.AppSplash;
import com.welvitor.jsdw.activities.login.LoginActivity;
import com.welvitor.jsdw.activities.mine.SettingActivity;
import com.welvitor.jsdw.util.GetIMSIUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginInf extends BaseInf {
    /**
     * Optional; it is set through setInfCallBack and checked for null before each use.
     */
    private InfCallBack infCallBack;
    private static DataSource mDataSource = DataSource.getInstance();

    public LoginInf(Context context) {
        super(context);
    }

    /**
     * Success is routed by context type: LoginActivity gets parseResult and AppSplash gets
     * parseStaff, each with resultData. For any other context the reply is dropped.
     */
    public void loginWithImsi(String imsi) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("imsi", imsi);
            post("https://203.0.113.9:8901/isa-service-app/app/loginWithImsi", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("LoginWithImsi", root.toString());
                    JsonElement element = root.get("resultCode");
                    int code = element.getAsInt();
                    if (code == 1000) {
                        if (context instanceof LoginActivity) {
                            ((LoginActivity) context).parseResult(root.get("resultData").getAsJsonObject());
                        } else if (context instanceof AppSplash) {
                            ((AppSplash) context).parseStaff(root.get("resultData").getAsJsonObject());
                        }

                    } else {
                        // A rejection only shows the message and does not call fail, so
                        // AppDomain.mobile keeps its value.
                        Toast.makeText(context, root.get("resultMsg").getAsString(), Toast.LENGTH_SHORT).show();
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

    public void login(String username, String password) {
        // The device IMSI is read first and sent along with the credentials.
        String imsi = GetIMSIUtil.getImsi(context);
        try {
            Map<String, Object> params = new HashMap<>();
            // The password is encrypted with CryptUtils before it goes into the parameters, which
            // post then serialises with ParamHelper.buildJSONEntity.
            params.put("password", CryptUtils.encryptString(password));
            params.put("username", username);
            params.put("imsi", imsi);
            LogUtil.e("imsi==", imsi);
            post("https://203.0.113.9:8901/isa-service-app/app/staff/login", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("LoginInf", root.toString());
                    JsonElement element = root.get("resultCode");
                    int code = element.getAsInt();
                    // Unlike loginWithImsi, success casts the context to LoginActivity without
                    // checking its type, so login must be called from that activity.
                    if (code == 1000) {
                        ((LoginActivity) context).parseResult(root.get("resultData").getAsJsonObject());
                    } else {
                        Toast.makeText(context, root.get("resultMsg").getAsString(), Toast.LENGTH_SHORT).show();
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
     * No parameters are sent, and the reply is dispatched by context type.
     */
    public void getVersion() {
        Map<String, Object> params = new HashMap<>();
        post("https://203.0.113.9:8901/isa-service-app/app/init/checkVersion", null, params, new HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                JsonObject root = parseJsonObject(result);
                String code = root.get("resultCode").getAsString();
                if (code.equals("1000")) {
                    // The order of checks picks the receiver: AppSplash first, then LoginActivity,
                    // then SettingActivity. Only a context of some other type reaches the
                    // InfCallBack, so those three never trigger the callback.
                    if (context instanceof AppSplash) {
                        ((AppSplash) context).parseVersionResult(root.get("resultData").getAsJsonObject());
                    } else if (context instanceof LoginActivity) {
                        ((LoginActivity) context).parseVersionResult(root.get("resultData").getAsJsonObject());
                    } else if (context instanceof SettingActivity) {
                        ((SettingActivity) context).parseVersionResult(root.get("resultData").getAsJsonObject());
                    } else if (infCallBack != null) {
                        infCallBack.getVersionSccess(root.get("resultData").getAsJsonObject());
                    }
                } else {
                    // Both a non-1000 code and a transport failure end in getVersionFial, but only
                    // through the callback. This handler makes no failure call to the three
                    // activity types.
                    if (infCallBack != null) {
                        infCallBack.getVersionFial();
                    }
                }
            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
                if (infCallBack != null) {
                    infCallBack.getVersionFial();
                }
            }
        }, true);
    }

    /**
     * Same flow as ChangePwdInf.loginWithUsercode: a non-1000 code goes through the fail override,
     * so it and a transport failure both clear AppDomain.mobile and report loginFail.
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

    /**
     * The whole parsed reply goes to listener.updateData whatever its resultCode, so the listener
     * must check the code itself.
     */
    public void getActivationCode(String mobile, final BaseActivity.callBackListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", mobile);
        params.put("type", "appLogin");
        post("https://203.0.113.9:8901/isa-service-app/app/staff/getActivationCode4AppLogin", null, params, new HttpHandler<Response<JsonObject>>() {
            @Override
            protected void success(Response<JsonObject> result) {
                // Exceptions from parsing or from the listener are printed here instead of
                // reaching the HTTP handler.
                try {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("response", root.toString());
                    listener.updateData(root);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void fail(Exception e, Response<JsonObject> result, String msg) {
                super.fail(e, result, msg);
            }
        }, true);
    }

    /**
     * The activation code is sent under the key "password". The number is sent under "mobile", not
     * the "mobileNo" key that getActivationCode uses.
     */
    public void loginWithMobileNo(String mobile,String code) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("password", code);

            post("https://203.0.113.9:8901/isa-service-app/app/loginWithMobileNo", null, params, new HttpHandler<Response<JsonObject>>() {
                @Override
                protected void success(Response<JsonObject> result) {
                    JsonObject root = parseJsonObject(result);
                    LogUtil.e("response", root.toString());
                    JsonElement element = root.get("resultCode");
                    int code = element.getAsInt();
                    if (code == 1000) {
                        // Only a LoginActivity context gets the result; any other context gets
                        // nothing on success.
                        if (context instanceof LoginActivity) {
                            ((LoginActivity) context).parseResult(root.get("resultData").getAsJsonObject());
                        }
                    } else {
                        Toast.makeText(context, root.get("resultMsg").getAsString(), Toast.LENGTH_SHORT).show();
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

    public void setInfCallBack(InfCallBack infCallBack) {
        this.infCallBack = infCallBack;
    }

    public interface InfCallBack {
        public void loginSuccess(JsonObject resultData);

        public void loginFail(String msg);

        public void getVersionSccess(JsonObject resultData);

        public void getVersionFial();
    }
}
