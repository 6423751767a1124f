package cn.com.teltator.livesdk.network.http.progress;

import android.support.annotation.Keep;

/**
 * Http下载进度监听
 */
@Keep
public interface HttpDownloadListener<T> extends ProgressListener<T> {
}
