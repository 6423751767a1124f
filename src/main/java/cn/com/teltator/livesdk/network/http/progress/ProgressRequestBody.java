/*
 * Wraps a RequestBody so bytes written during an upload are counted and passed to a
 * ProgressPublisher. writeTo buffers a fresh counting sink around the network sink, and the
 * wrapped body writes through it. Each write reports the running total against the body's declared
 * length.
 */
package cn.com.teltator.livesdk.network.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度监听封装RequestBody
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressPublisher publisher;

    public ProgressRequestBody(RequestBody requestBody, ProgressPublisher publisher) {
        this.requestBody = requestBody;
        this.publisher = publisher;
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //写入字节进度长度回调
            long bytesWritten = 0L;

            //请求的总长度
            long contentLength = -1;

            //发布进度
            long publishSize = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                //第一次回调进度监听统一初始化流程
                if (bytesWritten == 0) {
                    // Runs while nothing has been counted yet; flagStart resets the publisher's
                    // start time and initial position before the first chunk.
                    publisher.flagStart();
                }

                try {
                    super.write(source, byteCount);
                } catch (IOException e) {
                    if (publisher != null) {
                        // A failed write clears queued progress callbacks before the error
                        // propagates.
                        publisher.cancel();
                    }
                    throw e;
                }

                //增加当前写入的字节数
                bytesWritten += byteCount;

                // The length is cached once known; while it is -1 (unknown), it is asked for again
                // on every write and nothing is published.
                if (contentLength < 0) {
                    //获得contentLength的值
                    contentLength = contentLength();
                }

                //回调
                if (publisher != null && contentLength >= 0 && publishSize != bytesWritten) {
                    // publishSize skips a repeat report when a write adds no bytes.
                    publishSize = bytesWritten;
                    publisher.publishProgress(publishSize, contentLength);
                }
            }
        };
    }

    /**
     * 返回实际的RequestBody的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        // Delegates, so a wrapped body that reports -1 leaves upload progress unpublished.
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 通过包装后的Sink写入请求体以回调进度
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装完成的BufferedSink，每次写入包装本次的sink（重试或重定向会给新的sink）
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
}
