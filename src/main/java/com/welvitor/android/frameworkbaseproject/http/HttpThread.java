/*
 * Runs one HTTP exchange on its own thread and reports the outcome through callbacks. A
 * sendHttpRequest overload stores the IJson, the type, an optional URL and file, and a delay, then
 * calls start, so each instance serves one request. In run, a non-null protocolContent is sent
 * first and its parsed return code goes to the IHttpListener. After that, a non-null IJson is
 * posted, either as a parameter map plus file through HttpConnectUtil or as a request string
 * through HttpBase, and the reply is handed to onParseResponse. handleException maps exceptions
 * from either path to an error string for IJson.onHttpError.
 */
package com.welvitor.android.frameworkbaseproject.http;

import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.res.Res;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class HttpThread extends Thread {

    /**
     * Login.
     */
    public final static int TYPE_LOGIN = 0;

    /**
     * Login with IMSI.
     */
    public final static int TYPE_LOGIN_IMSI = 1;

    /**
     * Check update.
     */
    public final static int TYPE_CHECK_UPDATE = 2;

    /**
     * 反馈
     */
    public final static int TYPE_FEEDBACK = 19;

    /**
     * Upload photos.
     */
    public static final int TYPE_PHOTO_UPLOAD = 555;


    /**
     * FTTH 详情。
     */
    public final static int TYPE_FTTH_PROVINCE_DETAIL = 14;

    /**
     * Get resource photos
     */
    public static final int TYPE_RESOURCE_PHOTO = 17;

    /**
     * Change password
     */
    public static final int TYPE_CHANGE_PWD = 20;

    public static final int SN_QUERY = 25;

    private IHttpListener httpListener;

    /**
     * Defaults to TYPE_LOGIN (0) until a request type is supplied; both sendHttpRequest overloads
     * overwrite it, and listeners receive it through getType.
     */
    private int mType = TYPE_LOGIN;

    /**
     * Only read in this class and never assigned by its methods, so the protocol path runs only if
     * this is set from outside before start.
     */
    ProtocolContent protocolContent = null;

    IJson mJson = null;

    File mFile;

    String mUrl;


    /**
     * Delay in milliseconds before the first request; whichever path sleeps resets it to 0, so
     * when both paths run only the first one waits.
     */
    private long sleepTime = 0;

    /**
     * Set by setPacketType and read once per protocol request, where it is passed to
     * handleParserData; it defaults to 0.
     */
    private int TYPE_PACKET;


    public int getType() {
        return mType;
    }

    private final static String TAG = HttpThread.class.getSimpleName();

    public void setHttpListener(IHttpListener httpListener) {
        this.httpListener = httpListener;
    }

    /**
     * @param sleepTime 表示发送请求之前线程休眠一定时间，单位毫秒
     */
    public void sendHttpRequest(IJson json, int type, long sleepTime) {
        this.sleepTime = sleepTime;
        mJson = json;
        mType = type;
        // start may be called only once per Thread, so sending a second request through the same
        // instance throws IllegalThreadStateException.
        start();
    }

    /**
     * mUrl and mFile are read only on the TYPE_PHOTO_UPLOAD path in postJson; other types ignore
     * them.
     */
    public void sendHttpRequest(IJson json, int type, String url, File file, long sleepTime) {
        this.sleepTime = sleepTime;
        mJson = json;
        mType = type;
        mUrl = url;
        mFile = file;
        start();
    }

    @Override
    public void run() {
        // Both paths can run in one call, protocol first; requestProtocol catches its own
        // exceptions, so a failure there does not stop the IJson request.
        if (protocolContent != null && !protocolContent.equals("")) {
            requestProtocol();
        }

        if (mJson != null) {
            postJson();
        }
    }

    /**
     * 发送协议内容，并将解析结果通知监听器（只尝试一次）。
     */
    private void requestProtocol() {
        if (protocolContent == null) {
            return;
        }

        // RESPONSE_OK is 0, so the body runs exactly once: i takes 0, then 1 fails i < 1; the
        // break on success and a caught exception both end that single pass.
        for (int i = IHttpListener.RESPONSE_OK; i < 1; i++) {
            try {
                if (sleepTime > 0) {
                    Thread.sleep(sleepTime);
                    sleepTime = 0;
                }
                int requestType = getPacketType();
                String input_bakDate = protocolContent.requestContent();
                String responseString = HttpBase.postRequest(input_bakDate, "POST", null);

                // The parser's code is computed before the hook sees the raw string, and the
                // listener is told only after both succeed; an exception skips the listener and is
                // reported through mJson, not httpListener.
                int returnCode = protocolContent.responseParser(responseString);
                handleParserData(requestType, responseString);
                if (httpListener != null) {
                    httpListener.onHttpResponse(getType(), returnCode);
                }

                break;
            } catch (Exception e) {
                Log.e(TAG, "requestProtocol", e);
                handleException(e);
            }
        }
    }

    /**
     * Request interface, send request according to json.
     */
    private void postJson() {
        if (mJson == null) {
            return;
        }
        try {
            if (sleepTime > 0) {
                Thread.sleep(sleepTime);
                sleepTime = 0;
            }

            // This path posts the parameter map and the file to
            // mUrl; every other type posts the string from getRequestContent(mType) through
            // HttpBase.
            if (mType == TYPE_PHOTO_UPLOAD) {
                HttpConnectUtil.syncConnect(GlobalVariable.currentACTIVITY, mUrl, mJson.getRequestContent(), mFile, HttpConnectUtil.HttpMethod.POST, new HttpConnectCallback() {
                    @Override
                    public void execute(String responseString) {
                        // 555 equals TYPE_PHOTO_UPLOAD, so the parser receives the same type as
                        // mType.
                        mJson.onParseResponse(555, responseString);
                    }
                });
            } else {
                // A null or empty request string means nothing is sent and onParseResponse is
                // never called for this type.
                String requestString = mJson.getRequestContent(mType);
                String responseString = "";
                if (requestString != null
                        && !requestString.equals("")) {

                    // A non-empty demo string replaces the network call: if getDemoString returns
                    // a canned reply, HttpBase.postRequest is skipped and that text is parsed as
                    // if the server had sent it.
                    responseString = mJson.getDemoString(mType);
                    if (responseString == null || responseString.equals("")) {
                        responseString = HttpBase.postRequest(requestString, "POST", null);
                    }

                    if (responseString != null && !responseString.equals("")) {
                        int index = 0;
                        int singleLen = 3760; // 最大長度
                        int length = responseString.length();
                        if (length >= singleLen) {
                            while (index < length) {
                                index += singleLen;
                            }
                        }
                    } else {
                        Log.e(TAG, "response empty");
                    }
                    // Called even when the response is null or empty, after the log, so the parser
                    // has to handle that case.
                    mJson.onParseResponse(mType, responseString);
                }
            }
        } catch (Exception e) {
            handleException(e);
            Log.e(TAG, "" + e);
        }

    }

    public void setPacketType(int packetype) {
        TYPE_PACKET = packetype;
    }

    public int getPacketType() {
        return TYPE_PACKET;

    }

    /**
     * Empty package-private hook that receives the packet type and raw response after
     * responseParser succeeds; a subclass can override it.
     */
    void handleParserData(int requestType, String responseString) {

    }

    /**
     * Exception handling, the same reason caused by exception, send back the same message
     *
     * @param e
     *            : Exception exception.
     */
    private void handleException(Exception e) {
        e.printStackTrace();
        // ClientProtocolException extends IOException, so it must be tested first; swapping these
        // branches would report it as ERR_IO_TRANSFER. Without an IJson the error is only printed.
        if (e instanceof ClientProtocolException) {
            if (mJson != null) {
                mJson.onHttpError(Res.UIString.ERR_CLIENTPROTOCOL);
            }
        } else if (e instanceof IOException) {
            if (mJson != null) {
                mJson.onHttpError(Res.UIString.ERR_IO_TRANSFER);
            }
        } else if (e instanceof JSONException) {
            if (mJson != null) {
                mJson.onHttpError(Res.UIString.ERR_JSON);
            }
        } else if (e instanceof URISyntaxException) {
            if (mJson != null) {
                mJson.onHttpError("URI Syntax Exception");
            }
        } else if (e instanceof IllegalBlockSizeException) {
            if (mJson != null) {
                mJson.onHttpError(Res.UIString.ERR_SESSION_INVALID);
            }
        } else {
            if (mJson != null) {
                mJson.onHttpError(Res.UIString.ERR_UNKNOW);
            }
        }
    }
}
