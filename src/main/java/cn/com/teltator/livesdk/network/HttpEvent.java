/*
 * Carries the outcome of a tagged HTTP request as one serializable object: the request code, a
 * state constant for success, failure, timeout or cancel, the decoded data, and an error that only
 * subclasses or same-package code can attach after construction.
 */
package cn.com.teltator.livesdk.network;

import java.io.Serializable;

public class HttpEvent<T extends Serializable> implements Serializable {
    public static final int STATE_CANCEL = 0x0004;
    public static final int STATE_FAILURE = 0x0002;
    public static final int STATE_SUCCESS = 0x0001;
    public static final int STATE_TIMEOUT = 0x0003;
    public static final int STATE_UNKNOWN = 0xFFFFFFFF;
    private Throwable error;
    private T data;
    private int requestCode;
    private int state = STATE_UNKNOWN;

    public HttpEvent(Integer requestCode, int state, T data) {
        // A null request code is stored as 0.
        this.requestCode = (null != requestCode ? requestCode : 0);
        this.state = state;
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public Throwable getError() {
        return this.error;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public int getState() {
        return this.state;
    }

    protected void setError(Throwable error) {
        this.error = error;
    }
}
