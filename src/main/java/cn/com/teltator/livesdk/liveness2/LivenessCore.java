/*
 * Lazily creates one shared instance under the class lock. The instance keeps a time limit, a
 * context and a coordinate listener. start stores the context and listener, and release clears
 * both while leaving the time limit set.
 */
package cn.com.teltator.livesdk.liveness2;

import android.content.Context;

/**
 * 共享的活体核心：持有检测时限与坐标回调。
 */
public class LivenessCore {
    private static LivenessCore instance;
    private long timeLimit;
    private Context context;
    private CoordinateListener listener;

    public static synchronized LivenessCore getInstance() {
        if (instance == null) {
            instance = new LivenessCore();
        }
        return instance;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void start(Context context, CoordinateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 释放上下文与回调。
     */
    public void release() {
        context = null;
        listener = null;
    }
}
