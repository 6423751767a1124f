/*
 * Holds the drawing settings of one label block as plain mutable state: its kind, position, size
 * and rotation, plus the bitmap, text parameters and paint used for it. The paint is created once
 * per block, anti-aliased and black. Callers adjust it through getPaint, so getPaintTextAlign
 * reports whatever alignment was set on that same object.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One block of a label: a text, a rectangle line or an image, with its place, size and rotation.
 */
public class ixvodorPrinterBlockParamHelper {
    public enum ViewTypeEnum { text, rectangle_line, image }

    /**
     * A new block counts as an image until setViewType says otherwise.
     */
    private ViewTypeEnum viewType = ViewTypeEnum.image;
    private int left;
    private int top;
    private int width;
    private int height;
    private int rotation;
    private Bitmap bitmap;
    private String[] blockTextParamList;
    /**
     * The same Paint object lasts as long as the block. Only its properties change, never the
     * reference.
     */
    private final Paint paint;
    /**
     * Both of these start at 1, and this class offers only getters for them.
     */
    private float lineWidth = 1;
    private float imageScaleMultiple = 1;

    public ixvodorPrinterBlockParamHelper() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
    }

    public ViewTypeEnum getViewType() { return viewType; }
    public void setViewType(ViewTypeEnum viewType) { this.viewType = viewType; }
    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String[] getBlockTextParamList() { return blockTextParamList; }
    public Paint getPaint() { return paint; }
    public Paint.Align getPaintTextAlign() { return paint.getTextAlign(); }
    public float getLineWidth() { return lineWidth; }
    public float getImageScaleMultiple() { return imageScaleMultiple; }
}
