/*
 * Draws a table element as a grid of rowcount by cellcount cells for preview. drawPreView converts
 * the element's millimetre box and line width to pixels and asks getTable for a bitmap holding
 * only the grid lines. It rotates that bitmap when rotation is nonzero, draws it onto the caller's
 * canvas at the element's left/top, then recycles it.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;

/**
 * 表格控件
 */
public class ElementTable extends ElementBase {
    /**
     * 列数
     */
    @LabelAnnotation(name = "cellcount", type = "Integer")
    public int cellcount;
    /**
     * 行数
     */
    @LabelAnnotation(name = "rowcount", type = "Integer")
    public int rowcount;

    /**
     * 线宽
     */
    @LabelAnnotation(name = "strokeWidth", type = "Float")
    public float strokeWidth = (float) 0.5;

    @Override
    public void drawPreView(Canvas mCanvas, String cont, LabelEntity parentlabel) {
        // A zero row or column count would make the cell size in getTable non-finite, so nothing
        // is drawn.
        if (cellcount == 0 || rowcount == 0)
            return;

        int iWidth = Dimension.mm2px((float) ElementWidth);
        int iHeight = Dimension.mm2px((float) ElementHeight);
        int iLeft = Dimension.mm2px((float) ElementLeft);
        int iTop = Dimension.mm2px((float) ElementTop);
        int iStrokeWidth = Dimension.mm2px(strokeWidth);

        TextPaint printPaint = new TextPaint();
        printPaint.setAntiAlias(true);

        Bitmap labBitmap = this.getTable(iWidth, iHeight, iStrokeWidth);
        if (rotation != 0.0f) {
            labBitmap = this.rotateBmp(rotation, labBitmap);
        }
        mCanvas.drawBitmap(labBitmap, iLeft, iTop, printPaint);

        // The bitmap is used once and then recycled, so nothing may keep a reference to it after
        // this call.
        if (!labBitmap.isRecycled()) {
            labBitmap.recycle();
        }
    }

    /**
     * @param width       外侧宽度
     * @param height      外侧高度
     * @param strokeWidth 线宽 px
     * @return Bitmap
     */
    public Bitmap getTable(int width, int height, int strokeWidth) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        Bitmap mybit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mybit);

        // Cells share the space left after the rowcount + 1 lines; e.g. height 100 px, 4 rows,
        // stroke 2 px gives (100 - 5*2)/4 = 22.5 px per cell.
        float cellHeight = (height - (this.rowcount + 1.0F) * strokeWidth) / this.rowcount;
        float cellWidth = (width - (cellcount + 1.0F) * strokeWidth) / cellcount;
        for (int i = 0; i <= cellcount; i++) {
            // Each line is centred in its own stroke-wide slot at i*(cell+stroke) + stroke/2. With
            // width 100, 4 cells and stroke 2, the lines fall at 1, 25.5, 50, 74.5 and 99, so the
            // last one ends exactly at the right edge.
            float x = i * (cellWidth + strokeWidth) + strokeWidth / 2.0F;
            canvas.drawLine(x, 0, x, height, paint);
        }

        for (int i = 0; i <= rowcount; i++) {
            float y = i * (cellHeight + strokeWidth) + strokeWidth / 2.0F;
            canvas.drawLine(0, y, width, y, paint);
        }
        return mybit;
    }

}
