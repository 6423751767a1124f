/*
 * Lazily creates one shared executor with an unbounded queue and thread names drawn from a
 * counter. After shutdown, the next getInstance call builds a new manager and pool. Above API 8
 * the pool has four core threads that may time out after one second idle. Otherwise it has two
 * core threads, and because the queue is unbounded, extra tasks wait in the queue rather than
 * adding threads.
 */
package cn.com.teltator.livesdk.liveness;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class ThreadPoolManager {

    private static final String TAG = "cn.com.teltator.livesdk.g.n";

    private static ThreadPoolManager instance = null;

    private ThreadPoolExecutor executor;

    private static AtomicBoolean shutdownFlag = new AtomicBoolean(false);

    private static AtomicBoolean resetFlag = new AtomicBoolean(false);

    private static String threadNamePrefix = null;

    /**
     * Threads are named "ThreadPool #<n>" followed by threadNamePrefix. The counter is static, so
     * numbering continues across recreated pools.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadPool #" + threadNumber.getAndIncrement() + threadNamePrefix);
        }

    };

    private ThreadPoolManager() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            executor = new ThreadPoolExecutor(4, 4, 1L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), threadFactory);
            executor.allowCoreThreadTimeOut(true);
        } else {
            executor = new ThreadPoolExecutor(2, 4, 1L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
    }

    /**
     * 单例获取ThreadPoolManager
     */
    public static ThreadPoolManager getInstance() {
        // A set shutdown flag makes this build a replacement manager, after which both flags are
        // cleared.
        if (instance == null || shutdownFlag.get()) {
            instance = new ThreadPoolManager();
            shutdownFlag.set(false);
            resetFlag.set(false);
        }
        return instance;
    }

    /**
     * executor.shutdown lets queued tasks finish but rejects new ones. Repeat calls do nothing
     * until getInstance creates a new manager.
     */
    public void shutdown() {
        if (!shutdownFlag.get()) {
            executor.shutdown();
            shutdownFlag.set(true);
            resetFlag.set(false);
        }
    }
}
