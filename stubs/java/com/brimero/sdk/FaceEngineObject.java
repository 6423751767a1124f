// Stand-in for the brimero face SDK (native, not served): keeps the registered listeners and notifies them.
package com.brimero.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaceEngineObject {
    private final List<FaceEngineListener> listeners = new ArrayList<>();

    public void registFaceEngineListener(FaceEngineListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregistFaceEngineListener(FaceEngineListener listener) {
        listeners.remove(listener);
    }

    public void notifyListenerOnAnti_Spoofing(Anti_SpoofingResult result) {
        for (FaceEngineListener l : new ArrayList<>(listeners)) l.onAnti_Spoofing(result);
    }

    public void notifyListenerOnSliped(float value) {
        for (FaceEngineListener l : new ArrayList<>(listeners)) l.onSlipde(value);
    }

    public void notifyListenersOnProcessingTips(int tipsCode) {
        for (FaceEngineListener l : new ArrayList<>(listeners)) l.onProcessingTips(tipsCode);
    }
}
