/*
 * Runs one Wi-Fi scan on a background thread and reports it through SearchWifiListener callbacks
 * that are all posted to the main looper, and offers helpers that read, disconnect or forget the
 * current and saved networks. search() checks the context, WifiManager, location service and Wi-Fi
 * state, then registers mWifiReceiver for scan-result broadcasts. It starts a scan and blocks on
 * mCondition for up to WIFI_SEARCH_TIMEOUT seconds. The receiver collects new results, posts the
 * final report and calls stopSearch(), which sets mIsWifiScanCompleted and wakes the waiting
 * thread. mLock guards the shared list and flags, and isSearching decides whether the receiver or
 * the search thread delivers the closing callback.
 */
package com.ixvodor.wewinprinter_connect.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @ClassName WifiSearchHelper
 * @Description Wifi搜索
 */
public class WifiSearchHelper {

    /**
     * Used as the await limit in search(); when it runs out with no stopSearch() call, the thread
     * reports SEARCH_WIFI_TIMEOUT if no results were collected.
     */
    private static final int WIFI_SEARCH_TIMEOUT = 5; // 搜索WIFI超时，单位：秒

    /**
     * wifi条目状态类型
     */
    public enum StateType {
        connected,          // 已连接
        unconnected,        // 未连接
        unknown             // 未知状态
    }

    public enum ErrorType {
        SEARCH_WIFI_TIMEOUT,            // 搜索Wifi线程超时退出
        NO_WIFI_FOUND,                  // 未搜索到设备
        WIFI_ENABLE_ERROR,              // 未启动WIFI
        WIFI_ADAPTER_ERROR,             // 无wifi适配器错误
        NO_CONTEXT,                     // WIFI搜索时未传入正确的Context
        SEARCH_WIFI_CANCEL,             // 搜索被取消
        LOCATION_SERVICE_UNENABLE,      // 位置服务未启动
    }

    private Context mContext;
    private WifiManager mWifiManager;
    /**
     * Starts true so isScanning() is false before any search; only stopSearch() sets it back to
     * true, which lets the search thread tell a signal apart from a timeout.
     */
    private boolean mIsWifiScanCompleted = true;        // WIFI扫描线程是否结束
    private SearchWifiListener mSearchWifiListener;
    /**
     * True from the start of the wait until one side posts the closing callback; whichever side
     * clears it first owns that report, so only one of onSearchWifiOver or the failure is sent per
     * search.
     */
    private boolean isSearching = false;                // WIFI是否正在搜索
    /**
     * The same list object is handed to every listener call, so listeners see it keep growing
     * while the scan runs.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private boolean hasRegisterReceiver = false;         // 是否注册了接收器

    /**
     * Every listener callback is posted through this handler, so listeners always run on the main
     * thread whatever thread found the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Lock mLock = new ReentrantLock();
    /**
     * The search thread waits on this condition and stopSearch() signals it; both must hold mLock.
     */
    private Condition mCondition = mLock.newCondition();

    /**
     * Registered without a handler, so it runs on the main thread; it takes mLock, which the
     * search thread gives up inside await(), then finishes the search and wakes that thread
     * through stopSearch().
     */
    private BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLock.lock();
            try {
            if (getWifiManager() != null) {
                List<ScanResult> scanResults = getWifiManager().getScanResults();
                for (final ScanResult result : scanResults) {
                    // Skips results the list already holds, so a repeated broadcast does not add
                    // them again.
                    if (WifiSearchHelper.this.scanResults.contains(result)) {
                        continue;
                    }
                    WifiSearchHelper.this.scanResults.add(result);
                    // One success post per new result, each carrying the whole list; with 3 new
                    // results the listener gets 3 onSearchWifiSuccess calls and then one closing
                    // call.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchWifiListener != null) {
                                mSearchWifiListener.onSearchWifiSuccess(WifiSearchHelper.this.scanResults);
                            }
                        }
                    });
                }
            }
            // Clearing isSearching here stops the search thread from posting a second closing
            // callback after it wakes.
            if (mSearchWifiListener != null && isSearching) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (WifiSearchHelper.this.scanResults == null || WifiSearchHelper.this.scanResults.isEmpty()) {
                            mSearchWifiListener.onSearchWifiFailed(ErrorType.NO_WIFI_FOUND);
                        } else {
                            mSearchWifiListener.onSearchWifiOver(WifiSearchHelper.this.scanResults);
                        }
                    }
                });
                isSearching = false;
            }
            // Wakes the waiting search thread; mLock is reentrant, so calling this while still
            // holding the lock is allowed.
            stopSearch();
            } finally {
                mLock.unlock();
            }
        }
    };

    /**
     * 获取Context
     */
    private Context getContext() {
        return mContext;
    }

    /**
     * 设置Context
     */
    private void setContext(Context context) {
        // Keeps the application context of any non-null argument; null clears it, which later
        // makes search() report NO_CONTEXT.
        if (context != null && context instanceof Context) {
            this.mContext = context.getApplicationContext();
        } else {
            mContext = null;
        }
    }

    public boolean isScanning() {
        // True only between the start of the wait in search() and the next stopSearch() call.
        return !mIsWifiScanCompleted;
    }

    /**
     * 获取当前连接的WIFI名（SSID）
     */
    public String getConnectedSSID() {
        if (getWifiManager() == null) {
            System.out.println("获取当前连接的SSID失败，未获取到WIFI设备！");
            return "";
        }
        String currentSSID = getWifiManager().getConnectionInfo().getSSID();

        if (currentSSID == null || currentSSID.isEmpty()) {
            return "";
        }

        // Strips the double quotes that wrap the SSID, so a value of "\"Lab\"" becomes "Lab".
        return currentSSID.replace("\"" , "");
    }

    /**
     * 获取WifiManager
     */
    public WifiManager getWifiManager() {
        // Fetched once and cached; it stays null while no context is set, and every caller checks
        // for that.
        if (mWifiManager == null) {
            if (getContext() != null) {
                mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            }
        }
        return mWifiManager;
    }

    /**
     * 搜索Wifi
     */
    public void search(Context context, SearchWifiListener mSearchWifiListener) {
        // The runnables read this field when they run, so starting a new search also redirects
        // callbacks still pending from the previous one.
        this.mSearchWifiListener = mSearchWifiListener;
        setContext(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread a Looper; loop() is never called on it.
                Looper.prepare();

                try {
                    if (getContext() == null) {
                        System.out.println("启动WIFI搜索失败，Context为null！");

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (WifiSearchHelper.this.mSearchWifiListener != null) {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.NO_CONTEXT);
                                }
                            }
                        });

                        return;
                    }
                    if (getWifiManager() == null) {
                        System.out.println("启动WIFI搜索失败，未获取到WIFI设备！");

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (WifiSearchHelper.this.mSearchWifiListener != null) {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.WIFI_ADAPTER_ERROR);
                                }
                            }
                        });

                        return;
                    }

                    // 判断是否开启了位置服务
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!isEnabledLocationService(getContext())) {
                            System.out.println("GPS定位未开启！");

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (WifiSearchHelper.this.mSearchWifiListener != null) {
                                        WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.LOCATION_SERVICE_UNENABLE);
                                    }
                                }
                            });

                            return;
                        }
                    }

                    if (!getWifiManager().isWifiEnabled()) {
                        // Only a request; the loop below polls for the real state.
                        getWifiManager().setWifiEnabled(true);
                    }

                    Date oldDate = new Date();
                    Date newDate = null;
                    long time = 0;

                    // 等待WIFI开启，最多约3秒
                    while (true) {
                        if (getWifiManager().isWifiEnabled()) {
                            break;
                        }

                        newDate = new Date(); //获取当前时间
                        // Whole seconds by integer division, so 3900 ms gives 3 and the loop goes
                        // on, while 4000 ms gives 4 and stops it; polling at 100 ms, this allows
                        // about 4 seconds.
                        time = (newDate.getTime() - oldDate.getTime()) / 1000;
                        if (time > 3) {
                            break;
                        }

                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!getWifiManager().isWifiEnabled()) {
                        System.out.println("WIFI设备未开启！");

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (WifiSearchHelper.this.mSearchWifiListener != null) {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.WIFI_ENABLE_ERROR);
                                }
                            }
                        });

                        return;
                    }

                    // Wakes any thread still waiting from an earlier search before this one resets
                    // the flag.
                    stopSearch();

                    // 注册广播接收器
                    try {
                        // Set before registering and reset on failure, so the finally block
                        // unregisters only a receiver that was registered.
                        hasRegisterReceiver = true;
                        getContext().registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                    } catch (Exception e) {
                        hasRegisterReceiver = false;
                        System.out.println("注册WIFI接收器异常，原因：" + e.getMessage());
                    }

                    // 搜索WIFI
                    getWifiManager().startScan();
                    // The scan is started just before this point; the list is cleared and the
                    // flags reset under the lock, so a broadcast the receiver handles then sees a
                    // fresh search.
                    mLock.lock();
                    scanResults.clear();
                    mIsWifiScanCompleted = false;
                    isSearching = true;
                    try {
                        // await() releases mLock while waiting, which lets the receiver run, and
                        // takes it back on return; the wait ends on a signal, after 5 seconds, or
                        // on a spurious wake-up.
                        mCondition.await(WIFI_SEARCH_TIMEOUT, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        System.out.println("搜索WIFI时阻塞异常，原因：" + e.getMessage());
                    }

                    // Only stopSearch() sets the flag true, so if it is still false nothing
                    // signalled and the wait ran out.
                    final boolean scanTimedOut = !mIsWifiScanCompleted;
                    // Reached with isSearching still true only if the receiver did not report; for
                    // example, an external stopSearch() with no results gives SEARCH_WIFI_CANCEL,
                    // while a timeout with no results gives SEARCH_WIFI_TIMEOUT.
                    if (WifiSearchHelper.this.mSearchWifiListener != null && isSearching) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (WifiSearchHelper.this.scanResults != null && !WifiSearchHelper.this.scanResults.isEmpty()) {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiOver(WifiSearchHelper.this.scanResults);
                                } else if (scanTimedOut) {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.SEARCH_WIFI_TIMEOUT);
                                } else {
                                    WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.SEARCH_WIFI_CANCEL);
                                }
                            }
                        });
                        isSearching = false;
                    }

                    stopSearch();
                    mLock.unlock();
                } catch (Exception e) {
                    System.out.println("搜索WIFI线程异常，原因：" + e.getMessage());
                    // Any exception in the search body is reported to the listener as
                    // WIFI_ADAPTER_ERROR.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (WifiSearchHelper.this.mSearchWifiListener != null) {
                                WifiSearchHelper.this.mSearchWifiListener.onSearchWifiFailed(ErrorType.WIFI_ADAPTER_ERROR);
                            }
                        }
                    });
                } finally {
                    // 反注册接收器
                    try {
                        if (hasRegisterReceiver) {
                            getContext().unregisterReceiver(mWifiReceiver);
                        }
                    } catch (Exception e) {
                        System.out.println("卸载WIFI接收器异常，原因：" + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 停止搜索Wifi
     */
    public void stopSearch() {
        mLock.lock();
        // Callable from any thread as a cancel; if a search is still waiting with isSearching set,
        // it then reports its results or SEARCH_WIFI_CANCEL.
        mIsWifiScanCompleted = true;
        mCondition.signalAll();
        mLock.unlock();
    }

    /**
     * 获取扫描结果条目状态
     * 关于条目状态的意义见{@link WifiSearchHelper.StateType}
     *
     * @param scanResult 扫描结果
     * @return 返回 AP 在连接列表中的条目状态;
     */
    public StateType getScanResultState(ScanResult scanResult) {
        if (getWifiManager() == null) {
            System.out.println("获取WIFI扫描结果状态失败，未获取到WIFI设备！");
            return StateType.unknown;
        }

        StateType type = StateType.unknown;

        // Both SSIDs have their quotes stripped before they are compared.
        String scanResultSSID = scanResult.SSID.replace("\"", "");

        String currentSSID = getWifiManager().getConnectionInfo().getSSID();

        currentSSID = currentSSID.replace("\"" , "");

        // With no current SSID, the result is unknown even when the network is saved.
        if (currentSSID == null || currentSSID.isEmpty()) {
            return type;
        }

        // 当前连接的SSID不等于扫描结果的SSID
        if (!scanResultSSID.equals(currentSSID)) {
            // 判断是否是之前连接过的网络
            List<WifiConfiguration> wifiConfiguratedList = getWifiManager().getConfiguredNetworks();
            if (wifiConfiguratedList == null) {
                return type;
            }
            for (WifiConfiguration wifiConfiguration : wifiConfiguratedList) {
                String ssid = wifiConfiguration.SSID.replace("\"", "");
                if (scanResultSSID.equals(ssid)) {
                    type = StateType.unconnected;
                    break;
                }
            }
        }
        // 当前连接的SSID等于扫描结果的SSID则为已连接
        else {
            type = StateType.connected;
        }

        return type;
    }

    /**
     * 断开当前网络连接
     */
    public void disconnectConfiguration() {
        if (getWifiManager() == null) {
            System.out.println("断开当前网络连接失败，未获取到WIFI设备！");
            return;
        }
        int networkId = getWifiManager().getConnectionInfo().getNetworkId();
        // A network id of -1 means there is no current network, so nothing is disabled or
        // disconnected.
        if (networkId != -1) {
            getWifiManager().disableNetwork(networkId);
            getWifiManager().disconnect();
        }
    }

    /**
     * 忘记指定SSID的网络
     */
    public void forgetConfiguration(String ssid) {
        if (getWifiManager() == null) {
            System.out.println("忘记指定SSID网络失败，未获取到WIFI设备！");
            return;
        }

        // 首先检测当前连接的SSID是否要忘记的，如果是则断开连接
        int networkId = getWifiManager().getConnectionInfo().getNetworkId();
        // When the current network matches the SSID, its id is kept for removal after
        // disconnecting; otherwise the id is reset to -1 so the saved list is searched instead.
        if (networkId != -1 && getWifiManager().getConnectionInfo().getSSID().replace("\"", "").equals(ssid)) {
            // 断开当前连接
            disconnectConfiguration();
        } else {
            networkId = -1;
        }

        // 在之前连接过的网络列表中查找要忘记的网络
        if (networkId == -1) {
            List<WifiConfiguration> wifiConfiguratedList = getWifiManager().getConfiguredNetworks();

            for (WifiConfiguration wifiConfiguration : wifiConfiguratedList) {
                if (wifiConfiguration == null) {
                    continue;
                }

                String netSSID = wifiConfiguration.SSID.replace("\"", "");
                // Saved SSIDs are compared without quotes, and the first match wins.
                if (netSSID.equals(ssid)) {
                    networkId = wifiConfiguration.networkId;
                    break;
                }
            }
        }

        // 删除网络配置并保存
        if (networkId != -1) {
            // Removal happens only when an id was found; saveConfiguration() is then called to
            // keep the change.
            getWifiManager().removeNetwork(networkId);
            getWifiManager().saveConfiguration();
        }
    }

    /**
     * 是否启用了位置服务
     */
    public boolean isEnabledLocationService(Context context) {
        if (context == null) {
            System.out.println("判断是否启动了GPS定位失败，Context为null！");
            return false;
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }

        // Either the GPS or the network provider being on counts as enabled.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every method is called on the main thread: onSearchWifiSuccess once for each newly found
     * result, then either onSearchWifiOver or onSearchWifiFailed to close the search.
     */
    public interface SearchWifiListener {
        /**
         * 搜索到WIFI
         */
        void onSearchWifiSuccess(List<ScanResult> scanResults);

        /**
         * 搜索完所有的WIFI后回调
         */
        void onSearchWifiOver(List<ScanResult> scanResults);

        /**
         * 搜索失败
         */
        void onSearchWifiFailed(ErrorType errorType);
    }
}
