/*
 * Wraps a ResponseBody so bytes read by the consumer are counted and passed to a
 * ProgressPublisher. source() lazily builds one buffered counting source over the wrapped body.
 * Each read reports the running total against contentLength(), which prefers the wrapped body's
 * length and otherwise uses a value given through setContentLength.
 */
package cn.com.teltator.livesdk.network.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度监听封装ResponseBody
 */
public class ProgressResponseBody extends ResponseBody {
    private BufferedSource bufferedSource;

    /**
     * Fallback length, -1 until setContentLength supplies one, such as the Content-Length header
     * value.
     */
    private long contentLength = -1;

    private final ResponseBody responseBody;
    private final ProgressPublisher publisher;

    public ProgressResponseBody(ResponseBody responseBody, ProgressPublisher publisher) {
        this.responseBody = responseBody;
        this.publisher = publisher;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long bytesRead = 0L;

            // Caches the first non-negative total; it shadows the outer field, so the call below
            // reaches the outer contentLength() method.
            long contentLength = -1;

            //发布进度
            long publishSize = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                //第一次回调进度监听统一初始化流程
                if (bytesRead == 0) {
                    publisher.flagStart();
                }

                long bytesIn;
                try {
                    bytesIn = super.read(sink, byteCount);
                } catch (IOException e) {
                    if (publisher != null) {
                        publisher.cancel();
                    }
                    throw e;
                }

                //增加当前读取的字节数，如果读取完成了bytesIn=-1
                bytesRead += bytesIn != -1 ? bytesIn : 0;

                if (contentLength < 0) {
                    //获得contentLength的值
                    contentLength = contentLength();
                }

                // End of stream returns -1 and adds nothing, so publishSize stops a duplicate
                // final report.
                if (publisher != null && contentLength >= 0 && publishSize != bytesRead) {
                    publishSize = bytesRead;
                    publisher.publishProgress(publishSize, contentLength);
                }
                return bytesIn;
            }
        };
    }

    /**
     * 返回实际的responseBody的contentLength
     */
    @Override
    public long contentLength() {
        long length = responseBody.contentLength();
        // If the wrapped length is -1 and 2048 was set from the header, this returns 2048; with
        // neither known it returns -1 and nothing is published.
        return length == -1 ? contentLength : length;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    public void setContentLength(long length) {
        this.contentLength = length;
    }

    /**
     * 通过包装后的Source读取响应体以回调进度
     */
    @Override
    public BufferedSource source() {
        // Cached so every call shares one counter; a second wrapper would restart the count and
        // call flagStart again.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }
}
