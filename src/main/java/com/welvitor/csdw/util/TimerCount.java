package com.welvitor.csdw.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 看护计时：每秒检查一次 timeState，Start/Resume 时累加一秒并把 "HH:mm:ss" 交给监听者，
 * Pause 时不计，Stop 时停止并清零
 */
public class TimerCount {

    public static final String Start = "Start";
    public static final String Pause = "Pause";
    public static final String Resume = "Resume";
    public static final String Stop = "Stop";

    public static String timeState = Stop;

    private static TimerCount singleton;

    private Context context;
    private CallBack listener;
    private Timer timer;
    private long seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TimerCount getSingleton() {
        if (singleton == null) {
            synchronized (TimerCount.class) {
                if (singleton == null) {
                    singleton = new TimerCount();
                }
            }
        }
        return singleton;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(CallBack listener) {
        this.listener = listener;
    }

    public void startTimer() {
        stopTimer();
        seconds = 0;
        final Timer own = new Timer();
        timer = own;
        own.schedule(new TimerTask() {
            @Override
            public void run() {
                if (Start.equals(timeState) || Resume.equals(timeState)) {
                    seconds++;
                    final String text = format(seconds);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUpdateDate(text);
                            }
                        }
                    });
                } else if (Stop.equals(timeState)) {
                    own.cancel();
                }
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String format(long sec) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }
}
