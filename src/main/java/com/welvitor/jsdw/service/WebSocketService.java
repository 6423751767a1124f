/*
 * Runs a background Android service that keeps a WebSocket push connection open and turns incoming
 * server messages into system notifications. onStartCommand replaces the static connection,
 * registers a network receiver once, starts a connect attempt and schedules a timer task. Every
 * timeInterval minutes the task sends a heartbeat, or reconnects if the socket is down.
 * webSocketConnect builds the host from the saved IP and port and, when the socket opens, sends a
 * connect message. Text frames go through the handler to handleMessageResult and showNotification.
 * onDestroy sets isDisconnectBySelf so reConnect stops, then cancels the timer, notifications and
 * receiver.
 */
package com.welvitor.jsdw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderListJCActivity;
import com.welvitor.jsdw.R;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * WebSocket 服务
 */
public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";

    /**
     * Static, so it is shared by every instance of the service. onStartCommand replaces it on each
     * start.
     */
    private static WebSocketConnection webSocketConnection;

    /**
     * Set false by onOpen and true by onClose.
     */
    private static boolean isClosed = true;

    public static final String WEBSOCKET_ACTION = "WEBSOCKET_ACTION";

    private NotificationManager notiNanager;

    /**
     * One minute in milliseconds (60000). It is both the timer's first delay and the unit that
     * timeInterval multiplies.
     */
    public static int MINUTE = 1 * 60 * 1000;// 1分钟

    /**
     * With the value 1, the heartbeat task runs every 1 * 60000 ms.
     */
    public static int timeInterval = 1;// 定时任务执行周期(分钟)

    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * Static and shared; webSocketConnect resets both timeouts before every connect attempt.
     */
    private static WebSocketOptions options = new WebSocketOptions();

    /**
     * Default push URL. Because it is static, a host built from saved settings in webSocketConnect
     * replaces it for all later connections too.
     */
    private static String websocketHost = "ws://203.0.113.9:8902/ztepush";

    /**
     * Set only in onDestroy. Once it is true, reConnect returns at once.
     */
    private boolean isDisconnectBySelf = false;// 服务销毁后不再重连

    /**
     * Last known network availability. Because it starts true, the first broadcast that reports no
     * network counts as a change, while one that reports a working network is ignored.
     */
    private boolean conncetState = true; // 默认网络连接状态为ture

    /**
     * Reset to 0 each time a connection opens.
     */
    private int reConnectTimes = 0;

    private int limitTimes = 5;

    //消息提示
    private NotificationCompat.Builder notifyBuilder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The timer is created once per service instance. The task built here is cancelled and
        // replaced in onStartCommand, which is where scheduling happens.
        notiNanager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mTimer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                taskData();
            }
        };
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drop a live socket before replacing the static reference, so that a repeated start does
        // not leave the old connection open.
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
        }
        webSocketConnection = new WebSocketConnection();
        // Only the first start command builds and registers the receiver; later starts reuse it.
        if (connectionReceiver == null) {
            connectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        NetworkInfo info = ((ConnectivityManager) WebSocketService.this
                                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        // No active network is treated the same as an unavailable one.
                        boolean availableState = info == null ? false : info.isAvailable();
                        // Only a change in availability is acted on, so repeated broadcasts with
                        // the same state do nothing.
                        if (conncetState != availableState) {
                            conncetState = availableState;// 更新连接状态
                            if (conncetState) { // 网络恢复可用
                                // When the network comes back, a socket the library still reports
                                // as connected is dropped; otherwise a new connection is
                                // attempted.
                                if (webSocketConnection.isConnected()) {
                                    webSocketConnection.disconnect();
                                } else {
                                    reConnect();
                                }
                            } else {
                                LogUtil.e(TAG, "网络不可用，请检查网络");
                            }
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(connectionReceiver, filter);
        }

        // The connection was just created, so sendMessage normally takes the reConnect branch and
        // starts connecting.
        sendMessage();
        // A TimerTask can only be scheduled once, so each start cancels the old task and schedules
        // a fresh one; otherwise heartbeats would stack up on the shared Timer.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                taskData();
            }
        };
        // The first run comes after 60000 ms and later runs every timeInterval * 60000 ms.
        mTimer.schedule(mTimerTask, MINUTE, timeInterval * MINUTE);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 定时发送心跳，未连接时重连
     */
    private void taskData() {
        // Runs on the Timer thread. It sends
        // {"actionName":"Common","method":"heartBeat","data":{"staffId":...,"userName":...}} with
        // the username upper-cased. Any exception, for example a null username, triggers
        // reConnect.
        if (webSocketConnection.isConnected()) {
            try {
                JSONObject json = new JSONObject();
                JSONObject contentJson = new JSONObject();
                contentJson.put("staffId", SessionManager.getInstance().getStaffId() + "");
                contentJson.put("userName", SessionManager.getInstance().getUsername().toUpperCase() + "");
                json.put("actionName", "Common");
                json.put("method", "heartBeat");
                json.put("data", contentJson);
                LogUtil.i("json", json.toString());
                webSocketConnection.sendTextMessage(json.toString());
                LogUtil.i("iom", "连接中。。。。。");
            } catch (Exception e) {
                Log.i(TAG, e.toString());
                e.printStackTrace();
                reConnect();
            }
        } else {
            reConnect();
        }
    }


    private void webSocketConnect() {
        //连接成功前
        options.setSocketConnectTimeout(1000 * 30);
        options.setSocketReceiveTimeout(1000 * 10);
        // 推送服务器与接口服务器同一地址（IPSettingActivity的设置），端口为接口端口加1
        SharedPreferences preferences = getSharedPreferences(getString(R.string.sharedPreference_config), Context.MODE_PRIVATE);
        String ip = preferences.getString(getString(R.string.sharedPreference_ip), "0.0.0.0");
        if (!ip.equals("0.0.0.0")) {
            int port = Integer.parseInt(preferences.getString(getString(R.string.sharedPreference_port), "8080")) + 1;
            websocketHost = "ws://" + ip + ":" + port + "/ztepush";
        }

        try {
            webSocketConnection.connect(websocketHost, new WebSocketHandler() {
                @Override
                public void onOpen() {
                    LogUtil.d(TAG, "open");
                    // Mark the socket open and reset the counter before announcing the user to the
                    // server.
                    isClosed = false;
                    reConnectTimes = 0;
                    sendConnectJson();//连接服务器
                }

                @Override
                public void onTextMessage(String payload) {
                    LogUtil.d(TAG, "payload = " + payload);
                    // The raw payload is handed to the handler with what = 1, so parsing and
                    // notifying happen on the handler's thread rather than in the socket callback.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = payload;
                    handler.sendMessage(message);
                }

                @Override
                public void onClose(int code, String reason) {
                    isClosed = true;
                    LogUtil.d(TAG, "code = " + code + " reason = " + reason);
                    switch (code) {
                        case 1001:
                        case 1006:
                            break;
                    }
                }
            }, options);
        } catch (WebSocketException e) {
            e.printStackTrace();
            reConnect();
        }
    }

    /**
     * 连接成功后自动发送给服务器一条消息通知已上线
     */
    private void sendConnectJson() {
        // Same message shape as the heartbeat but with method "connect". A build or send failure
        // triggers reConnect.
        try {
            JSONObject json = new JSONObject();
            JSONObject contentJson = new JSONObject();
            contentJson.put("staffId", SessionManager.getInstance().getStaffId() + "");
            contentJson.put("userName", SessionManager.getInstance().getUsername().toUpperCase() + "");
            json.put("actionName", "Common");
            json.put("method", "connect");
            json.put("data", contentJson);
            LogUtil.d("json", json.toString());
            webSocketConnection.sendTextMessage(json.toString());
            LogUtil.d("iom", "正在连接");
        } catch (Exception e) {
            Log.i(TAG, e.toString());
            e.printStackTrace();
            reConnect();
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the service. Code 1 is the
     * only value that onTextMessage sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String jsonResult = (String) msg.obj;
                    handleMessageResult(jsonResult);

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * 将返回的orderid，msg解析出来
     */
    private void handleMessageResult(String jsonResult) {
        try {
            // Expects {"type":T,"data":{"id":N,"msg":M}}. For example,
            // {"type":"A","data":{"id":12,"msg":"x"}} shows notification 12 titled "A". A missing
            // "data" causes a NullPointerException, which is caught, and no notification is shown.
            // A missing id gives 0 and a missing msg gives "".
            JSONObject jsonData = new JSONObject(jsonResult);
            JSONObject dataJson = jsonData.optJSONObject("data");
            int orderID = dataJson.optInt("id");
            String msg = dataJson.optString("msg");
            String title = jsonData.optString("type");
            Intent i = new Intent(this, WorkOrderListJCActivity.class);
            if (i != null) {
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
                // PendingIntent, which opens the work-order list activity with SINGLE_TOP.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        i, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(orderID, title, msg, pendingIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showNotification(int orderId, String title, String content, PendingIntent pi) {
        notifyBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setTicker(content)
                        //非常驻通知
                .setOngoing(false)
                        //将AutoCancel设为true后，当你点击通知栏的notification后，它会自动被取消消失
                .setAutoCancel(true)
                        //设置通知方式，这里通知方式为声音和震动
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setContentIntent(pi);
        // The order id is the notification id, so a later message for the same id replaces the
        // earlier notification, while different ids stack up.
        notiNanager.notify(orderId, notifyBuilder.build());
    }

    private void sendMessage() {
        if (webSocketConnection.isConnected()) {
            sendConnectJson();
        } else {
            Log.i(TAG, "no connection!!");
            reConnect();
        }
    }

    /**
     * 重连
     */
    private synchronized void reConnect() {
        if (isDisconnectBySelf) {
            return;
        }

        webSocketConnect();
    }



    /**
     * Created lazily in onStartCommand; null means it was never registered.
     */
    private BroadcastReceiver connectionReceiver;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before tearing anything down, so that a timer run or network broadcast arriving
        // meanwhile does not start a new connection.
        isDisconnectBySelf = true;
        notiNanager.cancelAll();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
            webSocketConnection = null;
        }

        if (connectionReceiver != null) {
            this.unregisterReceiver(connectionReceiver);
        }
    }


}
