/*
 * Configuration passed to load(): an ordered list of response converters and an optional OkHttp
 * client.
 */
package cn.com.teltator.livesdk.network.http;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

@Keep
public class HttpAdapter {
    private final List<Converter> mConverters;
    private OkHttpClient mHttpClient;

    public HttpAdapter() {
        this.mConverters = new ArrayList<>();
    }

    /**
     * Null converters are ignored, so the list never holds null.
     */
    public void addConverter(final Converter converter) {
        if (converter != null) {
            this.mConverters.add(converter);
        }
    }

    protected List<Converter> getConverters() {
        return this.mConverters;
    }

    protected OkHttpClient getHttpClient() {
        // Without a configured client, each call builds a new OkHttpClient rather than caching
        // one.
        if (this.mHttpClient != null) {
            return this.mHttpClient;
        } else {
            return new OkHttpClient();
        }
    }

    public void setHttpClient(final OkHttpClient httpClient) {
        this.mHttpClient = httpClient;
    }

}
