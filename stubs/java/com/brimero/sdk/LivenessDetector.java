// Stand-in for the brimero face SDK (native, not served): a plain engine that judges no face. It announces the
// first action of its list as a tip once prepared, and gives a result for the first frame of that action:
// pass (110) when the frame holds a whole luminance plane of the prepared size, else no image (109).
package com.brimero.sdk;

import android.content.Context;

import com.brimero.baihe.LivenessEngine;

public class LivenessDetector extends FaceEngineObject implements FaceProduction {
    private FaceEngineIntiParams params;
    private int width;
    private int height;
    private boolean prepared;

    @Override
    public void init(Context context, FaceEngineIntiParams params) {
        this.params = params;
    }

    @Override
    public void prepare(byte[] previewData, int width, int height) {
        if (params == null) throw new IllegalStateException("init first");
        this.width = width;
        this.height = height;
        prepared = true;
        if (params.actionList != null && !params.actionList.isEmpty())
            notifyListenersOnProcessingTips(params.actionList.get(0));
    }

    @Override
    public void startAction(byte[] previewData, int width, int height) {
        if (!prepared) return;
        prepared = false;
        Anti_SpoofingResult result = new Anti_SpoofingResult();
        boolean whole = previewData != null && previewData.length >= this.width * this.height && width * height > 0;
        result.setTipsCode(whole ? 110 : 109);
        result.setAntiSpoofingResult(whole);
        notifyListenerOnAnti_Spoofing(result);
    }

    @Override
    public void stop() {
        prepared = false;
    }

    @Override
    public void destroy() {
        params = null;
        prepared = false;
    }

    @Override
    public LivenessEngine.LandMarkResult showLandMarks() {
        return null;
    }

    @Override
    public void registListener(FaceEngineListener listener) {
        registFaceEngineListener(listener);
    }

    @Override
    public void unRegistListener(FaceEngineListener listener) {
        unregistFaceEngineListener(listener);
    }
}
