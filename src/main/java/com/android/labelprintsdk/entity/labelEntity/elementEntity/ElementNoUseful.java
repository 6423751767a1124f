/*
 * Element type whose preview drawing does nothing, so the label renders without it whatever
 * content it holds.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Canvas;

import com.android.labelprintsdk.entity.labelEntity.LabelEntity;

/**
 * 无用ElementBase
 */
public class ElementNoUseful extends ElementBase {

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {
        return;
    }
}
