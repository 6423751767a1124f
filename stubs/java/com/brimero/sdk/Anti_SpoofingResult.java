// Stand-in for the brimero face SDK (native, not served): one liveness result.
package com.brimero.sdk;

import android.graphics.Bitmap;

import com.brimero.baihe.LivenessEngine;

import java.util.HashMap;
import java.util.Map;

public class Anti_SpoofingResult {
    private int tipsCode;
    private boolean antiSpoofingResult;
    private Map<Bitmap, LivenessEngine.LandMarkResult> imageMap = new HashMap<>();

    public int getTipsCode() {
        return tipsCode;
    }

    public void setTipsCode(int tipsCode) {
        this.tipsCode = tipsCode;
    }

    public boolean isAntiSpoofingResult() {
        return antiSpoofingResult;
    }

    public void setAntiSpoofingResult(boolean antiSpoofingResult) {
        this.antiSpoofingResult = antiSpoofingResult;
    }

    public Map<Bitmap, LivenessEngine.LandMarkResult> getImageMap() {
        return imageMap;
    }

    public void setImageMap(Map<Bitmap, LivenessEngine.LandMarkResult> imageMap) {
        this.imageMap = imageMap;
    }
}
