/*
 * Gathers what one label needs: its width and height in dots, an optional background bitmap and an
 * ordered list of blocks. A caller adds blocks one at a time through setBlockParam and reads them
 * back in insertion order.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One label: its size (in dots), an optional background and its blocks.
 */
public class ixvodorPrinterLabelParamHelper {
    private int labelWidth;
    private int labelHeight;
    private Bitmap background;
    /**
     * setBlockParam appends rather than replaces, so adding the same block twice lists it twice.
     * getBlockParamList returns this live list, not a copy.
     */
    private final ArrayList<ixvodorPrinterBlockParamHelper> blockParamList = new ArrayList<>();

    public int getLabelWidth() { return labelWidth; }
    public void setLabelWidth(int labelWidth) { this.labelWidth = labelWidth; }
    public int getLabelHeight() { return labelHeight; }
    public void setLabelHeight(int labelHeight) { this.labelHeight = labelHeight; }
    public Bitmap getBackground() { return background; }
    public void setBackground(Bitmap background) { this.background = background; }
    public ArrayList<ixvodorPrinterBlockParamHelper> getBlockParamList() { return blockParamList; }
    public void setBlockParam(ixvodorPrinterBlockParamHelper blockParam) { blockParamList.add(blockParam); }
}
