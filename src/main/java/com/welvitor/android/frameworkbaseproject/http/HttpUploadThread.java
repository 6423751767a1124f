/*
 * Uploads a file with string parameters on a background thread and delivers the outcome on the
 * thread that built the object. sendRequest stores the URL, params, file, callback, type and
 * timeout, then starts the thread unless the context or URL is missing. post queues a delayed
 * HTTP_TIME_OUT message and then runs the blocking HttpConnectUtil call. A response or an
 * exception cancels that message and posts HTTP_RESPONSE or HTTP_ERR instead. mHandler turns each
 * message it gets into an HttpCallBack.onResponse call, shows a toast for a timeout or an error,
 * and interrupts the worker.
 */
package com.welvitor.android.frameworkbaseproject.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welvitor.android.frameworkbaseproject.res.Res;

import java.io.File;
import java.util.HashMap;

public class HttpUploadThread extends Thread {

    private String mUrl;
    private HashMap<String, String> mParams;
    private File mFile;
    private HttpCallBack mCallback;
    private int mType;
    private long mTimeout;
    private HttpConnectUtil.HttpMethod mMethod;
    private final static String TAG = "HttpUploadThread";
    private Context mContext;

    public final static int HTTP_RESPONSE = 0;
    public final static int HTTP_TIME_OUT = 1;
    public final static int HTTP_ERR = 2;

    /**
     * mHandler is created as a field during construction, so its Handler binds to the constructing
     * thread's Looper; that thread must have one, and callbacks, toasts and dialogs all run there.
     */
    public HttpUploadThread(Context context) {
        Log.e(TAG, "----Start a new http upload thread----");
        mContext = context;
    }

    /**
     * 异步请求。
     *
     * @param url
     * @param params
     * @param file
     * @param callback
     */
    public void sendRequest(String url, HashMap<String, String> params, File file, HttpCallBack callback) {
        sendRequest(url, params, file, callback, 0);
    }

    public void sendRequest(String url, HashMap<String, String> params, File file, HttpCallBack callback, int type) {
        // The shorter overload supplies type 0, and this one a 5000 ms timeout.
        sendRequest(url, params, file, callback, type, 5000L);
    }

    /**
     * 默认超时时间为 5 * 1000;<p/>
     *
     * @param timeout  超时时间, 为 {@code 0} 时不发送请求
     */
    public void sendRequest(String url, HashMap<String, String> params, File file, HttpCallBack callback, int type, long timeout) {
        mUrl = url;
        mParams = params;
        mFile = file;
        mCallback = callback;
        mType = type;
        mTimeout = timeout;

        // Returning here leaves the thread unstarted, so with a null context or an empty URL the
        // callback is never called.
        if (mContext == null || mUrl == null || mUrl.equals("")) {
            return;
        }

        start();
    }

    public void run() {
        post();

    }

    private boolean responseFalg = false;

    public void post() {
        // A zero timeout makes the started thread exit without sending a request or calling back.
        if (mTimeout == 0) {
            return;
        }
        // mFile must be non-null, since its path is read here before any request.
        Log.e(TAG, "" + mUrl + " - " + mFile.getPath());

        // what is HTTP_TIME_OUT, and obj is the URL. This message is queued before the request
        // and removed when a response or error comes first.
        Message okMsg = new Message();
        okMsg.what = HTTP_TIME_OUT;
        okMsg.obj = mUrl;
        mHandler.sendMessageDelayed(okMsg, mTimeout);

        try {
            HttpConnectUtil.syncConnect(mContext, mUrl, mParams,mFile,HttpConnectUtil.HttpMethod.POST, new HttpConnectCallback() {
                @Override
                public void execute(String responseString) {
                    // Marks that a reply arrived, which suppresses the timeout toast if
                    // HTTP_TIME_OUT is still delivered.
                    responseFalg = true;
                    mHandler.removeMessages(HTTP_TIME_OUT);
                    Message okMsg = new Message();
                    okMsg.what = HTTP_RESPONSE;
                    okMsg.obj = responseString;
                    mHandler.sendMessage(okMsg);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "" + e.toString());
            responseFalg = true;
            mHandler.removeMessages(HTTP_TIME_OUT);
            Message okMsg1 = new Message();
            okMsg1.what = HTTP_ERR;
            mHandler.sendMessage(okMsg1);
        }
    }

    /**
     * 处理请求结果。
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // msg.obj is passed on in every case: the reply for HTTP_RESPONSE, the URL for
            // HTTP_TIME_OUT, and null for HTTP_ERR, which sets no obj.
            int resultCode = HTTP_RESPONSE;
            String resposneString = (String) msg.obj;

            switch (msg.what) {
                case HTTP_RESPONSE:
                    resultCode = HTTP_RESPONSE;
                    Log.e(TAG, "Message HTTP_RESPONSE   " + resposneString);
                    break;
                case HTTP_TIME_OUT:
                    resultCode = HTTP_TIME_OUT;
                    String responseString = (String) msg.obj;
                    Log.e(TAG, "Message HTTP_TIME_OUT  " + responseString);
                    if (!responseFalg) {
                        Toast.makeText(mContext, "Http超时", Toast.LENGTH_LONG).show();
                    }
                    HttpUploadThread.this.interrupt();
                    break;
                case HTTP_ERR:
                    resultCode = HTTP_ERR;
                    String response = (String) msg.obj;
                    Log.e(TAG, "Message HTTP_ERR  " + response);
                    Toast.makeText(mContext, "Http错误", Toast.LENGTH_LONG).show();
                    break;
                // Unknown what values still reach the callback, with resultCode HTTP_ERR.
                default:
                    resultCode = HTTP_ERR;
                    break;
            }

            if (mCallback != null) {
                // An exception from the callback is caught and shown as a dialog on this handler's
                // thread instead of propagating.
                try {
                    mCallback.onResponse(resultCode, resposneString, mType);

                } catch (Exception e) {
                    showErrorDialog("Http", "HTTP解析错误");
                }
            }
            HttpUploadThread.this.interrupt();
        };
    };

    /**
     * resultCode is HTTP_RESPONSE, HTTP_TIME_OUT or HTTP_ERR, and t echoes the type passed to
     * sendRequest.
     */
    public interface HttpCallBack {
        void onResponse(int resultCode, String responseContent, int t);
    }

    /**
     * Does nothing without a context; the OK button has an empty listener, so clicking it only
     * dismisses the dialog.
     */
    private void showErrorDialog(String title, String message) {
        if (mContext == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setNeutralButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
