package cn.com.teltator.livesdk.liveness;

import android.util.Log;

/**
 * Log工具类
 */
public class LogUtil2 {
    /***
     * 日志类型调试
     *
     * @param clazz 日志标签
     * @param info  日志内容
     */
    public static void debug(String clazz, String info) {
        // Also echoes to standard output as tag, arrow and text; error writes to logcat only.
        System.out.print(clazz + "----->" + info + "\n");
        Log.d(clazz, info);
    }

    /***
     * 错误日志
     *
     * @param clazz 日志标签
     * @param info  日志内容
     */
    public static void error(String clazz, String info) {
        Log.e(clazz, info);
    }
}
