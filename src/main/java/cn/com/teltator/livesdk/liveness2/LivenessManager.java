/*
 * Static entry points to the LivenessCore singleton. start applies a nonzero time limit, leaving
 * the core's current limit when given zero, then starts the core with the listener; stop releases
 * it.
 */
package cn.com.teltator.livesdk.liveness2;

import android.content.Context;

public class LivenessManager {

    public static void stop() {
        LivenessCore core = LivenessCore.getInstance();
        // 释放资源
        core.release();
    }

    public static void start(Context context, long timeLimit, CoordinateListener listener) {
        LivenessCore core = LivenessCore.getInstance();
        if (timeLimit != 0) {
            core.setTimeLimit(timeLimit);
        }
        core.start(context, listener);
    }
}
