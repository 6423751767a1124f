/*
 * Checked exception for HTTP errors offering the standard Exception constructors for message,
 * cause and both.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;
import android.support.annotation.RequiresApi;

@Keep
public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(final String message) {
        super(message);
    }

    public HttpException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * This variant, which controls suppression and stack trace writability, is marked as needing
     * Android API level 24.
     */
    @RequiresApi(api = 24)
    public HttpException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public HttpException(final Throwable cause) {
        super(cause);
    }
}
