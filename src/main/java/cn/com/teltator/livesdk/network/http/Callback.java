/*
 * Abstract lifecycle hooks for a request yielding typed data: start, success, failure, timeout,
 * cancel and finish.
 */
package cn.com.teltator.livesdk.network.http;

abstract class Callback<T> {

    protected abstract void onCancel();

    protected abstract void onFailure(Exception e);

    protected abstract void onFinish();

    protected abstract void onStart();

    protected abstract void onSuccess(T data);

    protected abstract void onTimeout(Exception e);
}
