/*
 * Renders a straight horizontal line element for preview. The element's height in pixels becomes
 * both the bitmap height and the stroke width, so the line fills a bitmap the element's size. That
 * bitmap is optionally rotated and drawn unscaled at the element's top-left, then recycled.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;

/**
 * 线
 * line ElementBase
 */
public class ElementLine extends ElementBase {
    /**
     * 线段宽度
     * Line width
     */
    @LabelAnnotation(name = "lineStrokeWidth", type = "Float")
    public float lineStrokeWidth = 0.5f;

    /**
     * 线的类型
     * Line type
     */
    @LabelAnnotation(name = "lineType", type = "Integer")
    public int lineType;

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {
        int realwidth = Dimension.mm2px(ElementWidth);
        int realheight = Dimension.mm2px(ElementHeight);
        int realleft = Dimension.mm2px(ElementLeft);
        int realtop = Dimension.mm2px(ElementTop);

        Bitmap bm = getLine(realwidth, realheight);
        if (this.rotation != 0) {
            bm = rotateBmp(this.rotation, bm);
        }
        // Drawn at its natural size. After rotation the bitmap is the rotated bounding box,
        // anchored at the element's top-left rather than its centre.
        mCanvas.drawBitmap(bm, realleft, realtop, new Paint());
        if (!bm.isRecycled()) {
            bm.recycle();
        }

    }

    /**
     * 生成线条图片
     * Generate line art
     *
     * @param width     宽度 width
     * @param linewidth 线宽 line width
     * @return Bitmap
     */
    public Bitmap getLine(int width, int linewidth) {
        Bitmap bitmap = Bitmap.createBitmap(width, linewidth, Bitmap.Config.ARGB_8888);
        TextPaint textPaint = new TextPaint();
        textPaint.setStrokeWidth(linewidth);
        //抗锯齿
        textPaint.setAntiAlias(true);
        Canvas mCanvas = new Canvas(bitmap);
        // The line runs through the vertical middle with a stroke equal to the bitmap height, so
        // it covers the whole bitmap in the paint's default black. linewidth / 2 is integer
        // division, so 5 px gives y 2.
        mCanvas.drawLine(0, linewidth / 2, width, linewidth / 2, textPaint);
        return bitmap;
    }
}
