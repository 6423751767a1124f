/*
 * Receives tag data, position, total, fraction done and bytes-per-millisecond speed.
 */
package cn.com.teltator.livesdk.network.http.progress;

/**
 * Http进度回调接口
 */
public interface ProgressListener<T> {
    void onProgress(T data, long progress, long length, float rate, float speed);
}
