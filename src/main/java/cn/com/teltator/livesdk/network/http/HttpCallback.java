/*
 * Base callback with empty lifecycle hooks, so subclasses override only the events they need;
 * failure alone does something by default, handing the exception to HttpUtils.debug.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;

@Keep
public class HttpCallback<T> extends Callback<T> {
    @Override
    protected void onCancel() {

    }

    @Override
    protected void onFailure(final Exception e) {
        HttpUtils.debug(e);
    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onSuccess(final T t) {

    }

    @Override
    protected void onTimeout(final Exception e) {

    }
}
