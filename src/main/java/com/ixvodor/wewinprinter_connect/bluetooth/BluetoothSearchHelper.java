/*
 * Finds nearby classic Bluetooth devices with BluetoothAdapter.startDiscovery and reports results
 * to a SearchBluetoothListener, posting every callback to the main thread. search hands
 * _discoveryWorker either to the progress-dialog helper or to a new thread. The worker turns the
 * adapter on, registers the two broadcast receivers and starts discovery. It then blocks on
 * mCondition for at most five seconds. _foundReceiver collects named, distinct devices, and
 * _discoveryFinishedReceiver or stopSearch wakes the worker early. The isSearching flag lets
 * whichever of the worker and the finished receiver ends a search first send the closing callback,
 * so the other one skips it.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ixvodor.wewinprinter_utils.ixvodorPrinterAsyncProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 蓝牙扫描工具类-基于BluetoothAdapter.startDiscovery
 */
public class BluetoothSearchHelper {

    /**
     * 蓝牙搜索错误类型
     */
    public enum BluetoothErrorType {
        /**
         * 蓝牙搜索超时
         */
        SEARCH_BLUETOOTH_TIMEOUT,
        /**
         * 蓝牙搜索完但未找到设备
         */
        NO_BLUETOOTH_FOUND,
        /**
         * 蓝牙未开启
         */
        BLUETOOTH_ENABLE_ERROR,
        /**
         * 蓝牙适配器不可用
         */
        BLUETOOTH_ADAPTER_ERROR,
        /**
         * 请传递上下文
         */
        NO_CONTEXT,
        /**
         * 取消搜索
         */
        SEARCH_BLUETOOTH_CANCEL
    }

    /**
     * SPP蓝牙设备搜索完成接口
     */
    public interface SearchBluetoothListener {
        /**
         * 搜索到蓝牙设备，搜索未结束
         * 如果只需等搜索结束，可以不处理
         *
         * @param devices devices
         */
        void onSearchBluetoothSuccess(List<BluetoothDevice> devices);

        /**
         * 搜索到蓝牙设备，搜索结束
         *
         * @param devices devices
         */
        void onSearchBluetoothOver(List<BluetoothDevice> devices);

        /**
         * 未搜索到蓝牙设备，搜索结束
         *
         * @param type 错误类型
         */
        void onSearchBluetoothFailed(BluetoothErrorType type);
    }

    /**
     * Filled by _foundReceiver and cleared at the start of each search. The list itself, not a
     * copy, is passed to every listener callback, so a listener holding it sees later additions
     * and the next search's clear.
     */
    private List<BluetoothDevice> lstDevices = new ArrayList<BluetoothDevice>();//蓝牙设备返回集合
    /**
     * stopSearch sets this to true, and the worker sets it to false just before waiting. After the
     * wait, true means the worker was woken and false means the five-second wait ran out.
     */
    private boolean mDiscoveryFinished = true;
    /**
     * Set when the worker starts waiting. It is cleared by whichever of the worker or
     * _discoveryFinishedReceiver sends the closing callback first.
     */
    private boolean isSearching = false;
    private Context mContext;
    private SearchBluetoothListener mSearchBluetoothListener;
    /**
     * Read once in the constructor; a language containing "zh" selects the Chinese dialog text.
     */
    private String localeLanguage = "";


    private Context getContext() {
        return mContext;
    }

    /**
     * Keeps the application context, so the receivers registered on it are not tied to an
     * activity. A null argument clears the context, which search then reports as NO_CONTEXT.
     */
    private void setContext(Context context) {
        if (context != null && context instanceof Context) {
            this.mContext = context.getApplicationContext();
        } else {
            this.mContext = null;
        }
    }

    public BluetoothSearchHelper() {
        localeLanguage = Locale.getDefault().getLanguage();
    }

    /**
     * 判断当前设备是否支持蓝牙
     *
     * @return bool
     */
    public Boolean hasAdapter() {
        return getBluetoothAdapter() == null ? false : true;
    }

    /**
     * 判断蓝牙是否已开启
     *
     * @return bool
     */
    public boolean isEnabled() {
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 获取蓝牙适配器
     *
     * @return BluetoothAdapter
     */
    @SuppressLint("NewApi")
    public BluetoothAdapter getBluetoothAdapter() {
        // The adapter is cached on the first successful lookup, so a later search with another
        // context reuses it. BluetoothManager is used on API 18+ when a context exists, with
        // getDefaultAdapter as the fallback.
        if (mBluetoothAdapter == null) {
            if (getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager = (BluetoothManager)
                        getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    mBluetoothAdapter = bluetoothManager.getAdapter();
                }
            }
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
        return mBluetoothAdapter;
    }

    /**
     * 当前是否正在扫描
     *
     * @return bool
     */
    public boolean isScanning() {
        // True only from the worker's flag reset until the next stopSearch, that is, during the
        // bounded wait.
        return !mDiscoveryFinished;
    }

    /**
     * 默认超时取消搜索时间，单位-秒
     */
    private static final int BLUETOOTH_SEARCH_TIMEOUT = 5;

    /**
     * Set before registering and reset if registration throws, so the worker's finally block
     * unregisters only when registration did not fail.
     */
    private boolean hasRegisterReceiver = false;

    /**
     * 搜索蓝牙设备
     *
     * @param context 上下文
     * @param listener 监听者
     * @param type     搜索方式
     */
    public void search(Context context, SearchBluetoothListener listener, SearchType type) {
        // The listener is stored before the context check so that the NO_CONTEXT failure can reach
        // it.
        mSearchBluetoothListener = listener;
        setContext(context);
        try {
            if (getContext() == null) {
                System.out.println("启动蓝牙SPP搜索失败，Context为null！");
                // Like every listener callback in this class, the failure is posted to the
                // main-looper handler rather than called on the current thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothListener != null) {
                            mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.NO_CONTEXT);
                        }
                    }
                });
                return;
            }
            switch (type) {
                case Search:
                    // The dismiss listener cancels discovery and calls stopSearch. That wakes the
                    // waiting worker, which then reports the devices found so far or
                    // SEARCH_BLUETOOTH_CANCEL.
                    ixvodorPrinterAsyncProgress.progressRingShowCancelButton(getContext(), mHandler, "", localeLanguage.contains("zh") ? "正在搜索..." : "Searching...",
                            "", _discoveryWorker, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (getBluetoothAdapter() != null && getBluetoothAdapter().isDiscovering()) {
                                        getBluetoothAdapter().cancelDiscovery();
                                    }
                                    stopSearch();
                                }
                            }, null);
                    break;
                default:
                    // SearchByThread, and any other value, runs the worker on a new background
                    // thread with no dialog. search returns at once, and results arrive only
                    // through the listener.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker gets a Looper; the thread ends when it returns.
                            Looper.prepare();
                            _discoveryWorker.run();
                        }
                    }).start();
                    break;
            }
        } catch (Exception e) {
            System.out.println("搜索蓝牙设备列表异常，原因：" + e.getMessage());
        }
    }

    /**
     * Marks the search finished and wakes every waiter under mLock. The worker calls this while
     * already holding mLock, which works because the lock is reentrant.
     */
    public void stopSearch() {
        mLock.lock();
        mDiscoveryFinished = true;
        mCondition.signalAll();
        mLock.unlock();
    }

    private Lock mLock = new ReentrantLock();
    private Condition mCondition = mLock.newCondition();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /// <summary>
    /// 启动蓝牙搜索过程的实际动作
    /// </summary>
    private Runnable _discoveryWorker = new Runnable() {
        @Override
        public void run() {
            try {
                if (!hasAdapter()) {
                    System.out.println("获取蓝牙设备失败！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothListener != null) {
                                mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ADAPTER_ERROR);
                            }
                        }
                    });
                    return;
                }
                // The adapter is switched on without asking the user, and the loop below polls
                // until it reports enabled.
                if (!getBluetoothAdapter().isEnabled()) {
                    getBluetoothAdapter().enable();
                }
                Date dtStartTime = new Date();
                while (true) {
                    if (getBluetoothAdapter().isEnabled()) {
                        break;
                    }
                    // 等待3秒，如果蓝牙未开启则直接返回错误
                    if ((new Date().getTime() - dtStartTime.getTime()) / 1000 > 3) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!getBluetoothAdapter().isEnabled()) {
                    System.out.println("蓝牙设备未开启！");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSearchBluetoothListener != null) {
                                mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ENABLE_ERROR);
                            }
                        }
                    });
                    return;
                }
                //初始化监听
                stopSearch();
                lstDevices.clear();
                try {
                    hasRegisterReceiver = true;
                    IntentFilter discovery_finished = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    getContext().registerReceiver(_discoveryFinishedReceiver, discovery_finished);
                    IntentFilter found = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                    getContext().registerReceiver(_foundReceiver, found);
                } catch (Exception e) {
                    hasRegisterReceiver = false;
                    System.out.println("注册蓝牙接收器异常，原因：" + e.getMessage());
                }
                // Discovery starts only after the receivers are registered, so no ACTION_FOUND
                // broadcast arrives before they can catch it.
                getBluetoothAdapter().startDiscovery();
                // The flags are reset while holding mLock, so stopSearch cannot
                // interleave between the reset and the await.
                mLock.lock();
                mDiscoveryFinished = false;
                isSearching = true;
                try {
                    // Releases mLock while waiting, so stopSearch can take it. The wait returns on
                    // signalAll, after five seconds, or if interrupted.
                    mCondition.await(BLUETOOTH_SEARCH_TIMEOUT, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    System.out.println("搜索蓝牙时阻塞异常，原因：" + ex.getMessage());
                }
                // 发送搜索结束回调
                if (mSearchBluetoothListener != null && isSearching) {
                    // Captured now because the posted runnable runs later, after stopSearch below
                    // has set the flag to true. Devices always come first: two devices after a
                    // timeout give onSearchBluetoothOver. An empty list gives TIMEOUT if no signal
                    // arrived, and CANCEL if stopSearch woke the worker.
                    final boolean timedOut = !mDiscoveryFinished;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lstDevices != null && !lstDevices.isEmpty()) {
                                mSearchBluetoothListener.onSearchBluetoothOver(lstDevices);
                            } else if (timedOut) {
                                mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.SEARCH_BLUETOOTH_TIMEOUT);
                            } else {
                                mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.SEARCH_BLUETOOTH_CANCEL);
                            }
                        }
                    });
                    isSearching = false;
                }
                // Leaves mDiscoveryFinished true so isScanning reads false, then releases the lock
                // taken before the wait.
                stopSearch();
                mLock.unlock();
                //确保取消搜索
                if (getBluetoothAdapter().isDiscovering()) {
                    getBluetoothAdapter().cancelDiscovery();
                }
            } catch (Exception e) {
                System.out.println("搜索蓝牙线程异常，原因：" + e.getMessage());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchBluetoothListener != null) {
                            mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.BLUETOOTH_ADAPTER_ERROR);
                        }
                    }
                });
            } finally {
                try {
                    // The finally block also runs after the early returns. Unregister errors are
                    // caught and only printed.
                    if (hasRegisterReceiver) {
                        getContext().unregisterReceiver(_foundReceiver);
                        getContext().unregisterReceiver(_discoveryFinishedReceiver);
                    }
                } catch (Exception e) {
                    System.out.println("卸载蓝牙接收器异常，原因：" + e.getMessage());
                }
            }
        }
    };


    /**
     * 蓝牙搜到工作异步回调
     */
    private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {

                final String deviceName = device.getName();
                // Devices without a name are dropped, so only named devices reach the listener.
                if (deviceName == null || deviceName.isEmpty()) {
                    return;
                }
                // Uses BluetoothDevice.equals, so a device reported several times during one
                // discovery is listed once.
                if (lstDevices.contains(device)) {
                    return;
                }
                lstDevices.add(device);
                // Each newly added device posts the whole accumulated list, not just the new
                // device.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 发送蓝牙搜索到了一个设备的结果
                        if (mSearchBluetoothListener != null) {
                            mSearchBluetoothListener.onSearchBluetoothSuccess(lstDevices);
                        }
                    }
                });
            }
        }
    };

    /**
     * 蓝牙搜索完成工作异步回调
     */
    private BroadcastReceiver _discoveryFinishedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 发送搜索结束回调
            if (mSearchBluetoothListener != null && isSearching) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (lstDevices != null && !lstDevices.isEmpty()) {
                            mSearchBluetoothListener.onSearchBluetoothOver(lstDevices);
                        } else {
                            mSearchBluetoothListener.onSearchBluetoothFailed(BluetoothErrorType.NO_BLUETOOTH_FOUND);
                        }
                    }
                });
                isSearching = false;
            }
            // Always wakes the worker early. Since isSearching is now false, the worker skips its
            // own callback and goes on to cleanup.
            stopSearch();
        }
    };

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        // Only requests the state change and returns without waiting for it; does nothing when
        // there is no adapter.
        if (getBluetoothAdapter() != null) {
            if (!getBluetoothAdapter().isEnabled()) {
                getBluetoothAdapter().enable();
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        if (getBluetoothAdapter() != null) {
            if (getBluetoothAdapter().isEnabled()) {
                getBluetoothAdapter().disable();
            }
        }
    }


    /**
     * 定义搜索方式
     */
    public enum SearchType {
        /**
         * Search shows a progress dialog with a cancel button; SearchByThread runs the same worker
         * on a background thread.
         */
        Search,
        SearchByThread
    }

}
