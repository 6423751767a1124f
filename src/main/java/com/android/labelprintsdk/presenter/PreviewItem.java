/*
 * Holds one rendered preview bitmap with the indexes of the model and label it came from, plus
 * text, font and misc details set after construction.
 */
package com.android.labelprintsdk.presenter;

import android.graphics.Bitmap;

public class PreviewItem {
    public Bitmap bmp;
    public int modelid;//the id of the model
    public int labelid;

    public int textidx;
    public String fontsizeName;
    public String misc;
    public PreviewItem(Bitmap b, int modelid, int labelid){
        this.modelid = modelid;
        this.labelid = labelid;
        this.bmp = b;
    }
}
