/*
 * Wraps an HttpTask fixed at construction and forwards callback and tag to it, returning itself
 * from tag for chaining; url() reports the task's request URL as a string.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;

@Keep
public class Hook<T> {
    private final HttpTask mHttpTask;

    protected Hook(final HttpTask task) {
        this.mHttpTask = task;
    }

    public void callback(final HttpCallback<T> callback) {
        this.mHttpTask.callback(callback);
    }

    public HttpTask getHttpTask() {
        return this.mHttpTask;
    }

    public Hook<T> tag(final Object tag) {
        this.mHttpTask.tag(tag);
        return this;
    }

    public String url() {
        return String.valueOf(this.mHttpTask.request().url());
    }
}
