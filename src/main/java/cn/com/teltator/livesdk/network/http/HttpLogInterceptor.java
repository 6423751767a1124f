/*
 * Callback that receives log output passed as an arbitrary object.
 */
package cn.com.teltator.livesdk.network.http;

public interface HttpLogInterceptor {
    void onLog(Object text);
}
