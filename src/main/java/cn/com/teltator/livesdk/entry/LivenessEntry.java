/*
 * Eagerly created single instance reached through getInstance; it holds no state.
 */
package cn.com.teltator.livesdk.entry;

/**
 * 活体检测的共享入口。
 */
public class LivenessEntry {
    private static final LivenessEntry instance = new LivenessEntry();

    private LivenessEntry() {
    }

    public static LivenessEntry getInstance() {
        return instance;
    }
}
