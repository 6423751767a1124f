package com.welvitor.csdw.util;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * 可暂停、继续的 Chronometer 计时；swithStatus 记录当前状态（start/pause/stop）
 */
public class Timeutils {

    public static String swithStatus = "pause";

    private Context context;
    private Chronometer chronometer;
    private long recordingTime = 0;// 暂停前已计的毫秒数

    public Timeutils(Context context, Chronometer chronometer) {
        this.context = context;
        this.chronometer = chronometer;
    }

    public void timeStart() {
        chronometer.setBase(SystemClock.elapsedRealtime());
        recordingTime = 0;
        chronometer.start();
        swithStatus = "start";
    }

    public void timePause() {
        if ("start".equals(swithStatus)) {
            chronometer.stop();
            recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
        }
        swithStatus = "pause";
    }

    public void timeGoOn() {
        chronometer.setBase(SystemClock.elapsedRealtime() - recordingTime);
        chronometer.start();
        swithStatus = "start";
    }

    public void timeStop() {
        chronometer.stop();
        swithStatus = "stop";
    }

    public void timeReset() {
        chronometer.stop();
        recordingTime = 0;
        chronometer.setBase(SystemClock.elapsedRealtime());
        swithStatus = "pause";
    }
}
