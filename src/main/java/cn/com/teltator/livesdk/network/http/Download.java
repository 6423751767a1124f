/*
 * Fluent builder collecting the options of a download: target file, overwrite flag, byte range,
 * and a progress listener with its reporting rates. Each setter returns the same instance for
 * chaining, and the data given to create() stays fixed for its lifetime.
 */
package cn.com.teltator.livesdk.network.http;

import cn.com.teltator.livesdk.network.http.progress.HttpDownloadListener;
import cn.com.teltator.livesdk.network.http.progress.ProgressPublisher;

import java.io.File;

public class Download<T> {
    private boolean overwrite;
    private HttpDownloadListener<T> progress;
    /**
     * Both range bounds default to 0; range(start) changes only the start, leaving any end set
     * earlier.
     */
    private long rangeStart = 0;
    private long rangeEnd = 0;

    private final T data;
    private long rateProgress;
    private long rateSpeed;
    private File target;

    private Download(final T data) {
        this.data = data;
    }

    public static <T> Download<T> create() {
        return new Download<>(null);
    }

    public static <T> Download<T> create(final T data) {
        return new Download<>(data);
    }

    /**
     * Builds a new ProgressPublisher from the current data, listener, range start and rates, so it
     * reflects settings made before the call; rangeEnd, target and overwrite are not passed to it.
     */
    protected ProgressPublisher crateProgressPublisher() {
        return new ProgressPublisher(this.data,
                this.progress,
                this.rangeStart,
                this.rateProgress,
                this.rateSpeed);
    }

    protected HttpDownloadListener<T> getProgress() {
        return this.progress;
    }

    protected long getRangeEnd() {
        return this.rangeEnd;
    }

    protected long getRangeStart() {
        return this.rangeStart;
    }

    protected File getTarget() {
        return this.target;
    }

    protected boolean isOverwrite() {
        return this.overwrite;
    }

    public Download<T> overwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public Download<T> progress(HttpDownloadListener<T> progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Rates stay 0 unless this overload sets them.
     */
    public Download<T> progress(HttpDownloadListener<T> progress, long rateProgress, long rateSpeed) {
        this.progress = progress;
        this.rateProgress = rateProgress;
        this.rateSpeed = rateSpeed;
        return this;
    }

    public Download<T> range(long start) {
        this.rangeStart = start;
        return this;
    }

    public Download<T> range(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        return this;
    }

    public Download<T> target(final File target) {
        this.target = target;
        return this;
    }
}
