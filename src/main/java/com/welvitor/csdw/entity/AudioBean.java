/*
 * Holds one recording as two strings: the call time and the URL of the audio.
 */
package com.welvitor.csdw.entity;

/**
 * 录音信息
 */
public class AudioBean {

    private String callTime;
    private String url;

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
