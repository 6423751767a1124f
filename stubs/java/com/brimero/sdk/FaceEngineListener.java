// Stand-in for the brimero face SDK (native, not served): the listener the engine reports to.
package com.brimero.sdk;

public interface FaceEngineListener {
    void onSlipde(float value);

    void onAnti_Spoofing(Anti_SpoofingResult result);

    void onProcessingTips(int tipsCode);
}
