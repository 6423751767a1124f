/*
 * Holds what is needed to build an OkHttp request body: url, media type, payload, optional byte
 * range, tag and upload progress listener. Instances come only from the static factories.
 * toRequestBody converts the payload by its runtime type, and adds progress reporting when
 * setProgressListener has supplied a listener.
 */
package cn.com.teltator.livesdk.network.http;

import cn.com.teltator.livesdk.network.http.progress.HttpProgressHelper;
import cn.com.teltator.livesdk.network.http.progress.HttpUploadListener;
import cn.com.teltator.livesdk.network.http.progress.ProgressPublisher;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.ByteString;

class RequestData<T> {

    private MediaType mediaType;
    private T payload;
    private String tag;
    /**
     * Passed to ProgressPublisher; the factories without a payload use owner as the payload too.
     */
    private T owner;
    private String url;
    /**
     * -1 in offset or byteCount means the whole payload is sent.
     */
    private int offset = -1;
    private int byteCount = -1;
    private HttpUploadListener uploadListener;
    private long offsetSize;
    private long totalSize;

    private RequestData() {
    }

    public static <T> RequestData<T> create(String url, T owner, T payload, MediaType mediaType) {
        return createRanged(url, owner, payload, mediaType, -1, -1);
    }

    /**
     * The range only affects byte[] payloads; other payload types ignore it.
     */
    public static <T> RequestData<T> createRanged(String url, T owner, T payload, MediaType mediaType, int offset, int byteCount) {
        RequestData<T> requestData = new RequestData<T>();
        requestData.url = url;
        requestData.mediaType = mediaType;
        requestData.owner = owner;
        requestData.payload = payload;
        requestData.offset = offset;
        requestData.byteCount = byteCount;
        return requestData;
    }

    public static <T> RequestData<T> create(String url,T owner, MediaType mediaType) {
        return createRanged(url,owner, owner, mediaType, -1, -1);
    }

    public static <T> RequestData<T> createRanged(String url,T owner, MediaType mediaType, int offset, int byteCount) {
        return createRanged(url, owner, owner, mediaType, offset, byteCount);
    }

    /**
     * Returns this for chaining, cast to whatever type the caller expects.
     */
    public <T> RequestData<T> setTag(String tag) {
        this.tag = tag;
        return (RequestData<T>) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * offsetSize and totalSize are handed unchanged to ProgressPublisher when the body is built.
     */
    public void setProgressListener(HttpUploadListener<T> listener, long offsetSize, long totalSize) {
        this.uploadListener = listener;
        this.offsetSize = offsetSize;
        this.totalSize = totalSize;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A File, ByteString or byte[] is sent as is; anything else goes through String.valueOf, so an
     * Integer 42 becomes "42" and null becomes "null".
     */
    public RequestBody toRequestBody() {
        RequestBody body = null;
        if (payload instanceof File) {
            body = RequestBody.create(mediaType, (File) payload);
        } else if (payload instanceof ByteString) {
            body = RequestBody.create(mediaType, (ByteString) payload);
        } else if (payload instanceof byte[]) {
            // The range is used only when both values are set.
            if (offset == -1 || byteCount == -1) {
                body = RequestBody.create(mediaType, (byte[]) payload);
            } else {
                body = RequestBody.create(mediaType, (byte[]) payload, offset, byteCount);
            }
        } else {
            body = RequestBody.create(mediaType, String.valueOf(payload));
        }
        // Without a listener the plain body is returned.
        if (uploadListener != null) {
            ProgressPublisher publisher = new ProgressPublisher(owner, uploadListener, 0L, offsetSize, totalSize);
            body = HttpProgressHelper.addProgressUp(body, publisher);
        }
        return body;
    }
}
