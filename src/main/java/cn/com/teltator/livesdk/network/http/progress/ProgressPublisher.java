/*
 * Throttles byte counts from an I/O thread and delivers them to a ProgressListener on the main
 * thread. A body wrapper calls flagStart before its first chunk and publishProgress after each
 * chunk. publishProgress stores offset-adjusted totals in shared fields and posts a message that
 * ProgressHandler reads on the main looper; the handler also estimates speed and re-polls itself
 * while the transfer continues. cancel drops every queued callback.
 */
package cn.com.teltator.livesdk.network.http.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ProgressPublisher {
    private long lastTime = System.currentTimeMillis();
    private long startTime, progress, length;
    /**
     * Offset added to both position and total, so a transfer starting partway reports overall
     * figures: with range 1000, 500 of 2000 bytes is reported as 1500 of 3000, rate 0.5.
     */
    private final long range;

    private static final long RATE_DEFAULT_PROGRESS = 100;            //默认进度回调间隔
    private static final long RATE_DEFAULT_SPEED = 500;               //默认Speed检测的周期时间
    private final long RATE_PROGRESS;
    private final long RATE_SPEED;

    private final Object data;
    private final ProgressListener listener;
    private final Handler handler;

    //检测次数消息
    private static final int MSG_PROGRESS = 0;

    /**
     * 构造
     *
     * @param data         回调标志数据
     * @param listener     监听
     * @param range        初始进度
     * @param rateProgress 回调间隔
     * @param rateSpeed    测速间隔
     */
    public ProgressPublisher(Object data, @NonNull ProgressListener listener, long range,
                             long rateProgress, long rateSpeed) {
        this.data = data;
        this.listener = listener;
        this.range = range;
        // Zero or negative intervals fall back to the defaults: 100 ms between reports and 500 ms
        // between speed samples.
        RATE_PROGRESS = rateProgress <= 0 ? RATE_DEFAULT_PROGRESS : rateProgress;
        RATE_SPEED = rateSpeed <= 0 ? RATE_DEFAULT_SPEED : rateSpeed;
        handler = new ProgressHandler(this, Looper.getMainLooper());
    }

    protected void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void flagStart() {
        progress = range;       //定义初始化进度
        startTime = System.currentTimeMillis();
        lastTime = startTime;   //首次回调相对延时小于周期
    }

    protected void publishProgress(long progress, long fileSize) throws IOException {
        // Thread.interrupted also clears the flag; queued callbacks are dropped and the transfer
        // fails with an IOException wrapping the interruption.
        if (Thread.interrupted()) {
            cancel();
            throw new IOException(new InterruptedException("线程已被中断"));
        }
        if (listener == null || handler == null) return;
        long currentTime = System.currentTimeMillis();

        // The final chunk, where position equals size, is always reported; other chunks are
        // reported only once the report interval has passed.
        if (progress == fileSize || currentTime - lastTime >= RATE_PROGRESS) {
            this.progress = range + progress;
            this.length = range + fileSize;
            lastTime = currentTime;

            // Replacing any pending message, including a delayed re-poll, leaves one queued report
            // that carries the newest values.
            if (handler.hasMessages(MSG_PROGRESS)) {
                handler.removeMessages(MSG_PROGRESS);
            }
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    private static final class ProgressHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the publisher alive; once it is collected,
         * messages are ignored.
         */
        private final WeakReference<ProgressPublisher> publisherRef;
        private long sampleTime, sampleProgress;
        private float speed;

        public ProgressHandler(ProgressPublisher progressCall, Looper looper) {
            super(looper);
            this.publisherRef = new WeakReference<>(progressCall);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressPublisher publisher = publisherRef.get();
            if (publisher == null) return;
            if (publisher.listener == null) return;

            if (sampleTime == 0) sampleTime = publisher.startTime;
            if (sampleProgress == 0) sampleProgress = publisher.range;

            switch (msg.what) {
                case MSG_PROGRESS: {
                    long currentTime = System.currentTimeMillis();
                    long sampleSpeed = currentTime - sampleTime;

                    //speed为0或测速间隔大于检测周期
                    if (speed == 0 || sampleSpeed >= publisher.RATE_SPEED) {
                        // Speed is bytes per millisecond since the last sample: 50000 bytes over
                        // 500 ms gives 100. A zero interval is treated as 1 ms.
                        speed = (1f * (publisher.progress - sampleProgress) / (sampleSpeed <= 0 ? 1 : sampleSpeed));
                        sampleProgress = publisher.progress;
                        sampleTime = currentTime;
                    }

                    if (publisher.length != 0) {
                        float rate = (1f * publisher.progress / publisher.length);
                        publisher.listener.onProgress(publisher.data, publisher.progress, publisher.length, (rate >= 0 ? rate : -1), speed);
                    }

                    //目标未达成需重复检测
                    if (speed > 0 && publisher.progress < publisher.length) {
                        // Re-polling at twice the speed period keeps updates coming between
                        // chunks; after a stall the next sample gives speed zero, which ends the
                        // loop.
                        sendEmptyMessageDelayed(MSG_PROGRESS, publisher.RATE_SPEED * 2);
                    }
                    break;
                }
            }
        }
    }
}
