// Stand-in for the brimero face SDK (native, not served): the engine's start parameters.
package com.brimero.sdk;

import java.io.InputStream;
import java.util.List;

public class FaceEngineIntiParams {
    String key;
    int degree;
    int[] timeController;
    InputStream[] modelInput;
    List<Integer> actionList;
    int width;
    int height;
    float[] faceRect;
    int cameraType;

    public void setKey(String key) {
        this.key = key;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setTimeController(int[] timeController) {
        this.timeController = timeController;
    }

    public void setModelInput(InputStream[] modelInput) {
        this.modelInput = modelInput;
    }

    public void setActionList(List<Integer> actionList) {
        this.actionList = actionList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFaceRect(float[] faceRect) {
        this.faceRect = faceRect;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }
}
