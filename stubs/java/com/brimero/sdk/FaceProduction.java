// Stand-in for the brimero face SDK (native, not served): the engine interface the capture screens drive.
package com.brimero.sdk;

import android.content.Context;

import com.brimero.baihe.LivenessEngine;

public interface FaceProduction {
    void init(Context context, FaceEngineIntiParams params);

    void prepare(byte[] previewData, int width, int height);

    void startAction(byte[] previewData, int width, int height);

    void stop();

    void destroy();

    LivenessEngine.LandMarkResult showLandMarks();

    void registListener(FaceEngineListener listener);

    void unRegistListener(FaceEngineListener listener);
}
