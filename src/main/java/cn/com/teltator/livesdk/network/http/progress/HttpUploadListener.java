package cn.com.teltator.livesdk.network.http.progress;

import android.support.annotation.Keep;

/**
 * Http上传进度监听
 */
@Keep
public interface HttpUploadListener<T> extends ProgressListener<T> {
}
