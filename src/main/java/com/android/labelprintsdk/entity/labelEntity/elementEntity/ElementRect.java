package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;

/**
 * 长方形
 * rect
 */
public class ElementRect extends ElementBase {
    /**
     * 边框线宽
     * Border width
     */
    @LabelAnnotation(name = "lineStrokeWidth", type = "Float")
    public float lineStrokeWidth = 0.5f;

    /**
     * 0普通矩形，1圆角矩形，2椭圆形，3圆形
     * 0 ordinary rectangle, 1 rounded rectangle, 2 ellipse, 3 circle
     */
    @LabelAnnotation(name = "shapeType", type = "Integer")
    public int shapeType = 0;

    /**
     * 圆角幅度
     * rectRound
     */
    @LabelAnnotation(name = "rectRound", type = "Float")
    public float rectRound = 0;

    /**
     * 是否填充 0仅描边，其他填充
     * Whether the shape is filled: 0 outline only, other filled
     */
    @LabelAnnotation(name = "fillRect", type = "Integer")
    public int fillRect = 0;

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {
        int realwidth = Dimension.mm2px(ElementWidth);
        int realheight = Dimension.mm2px(ElementHeight);
        int realleft = Dimension.mm2px(ElementLeft);
        int realtop = Dimension.mm2px(ElementTop);

        // The stroke width is converted from mm to pixels like the other sizes.
        Bitmap bm = getFrame(realwidth, realheight, Dimension.mm2px(this.lineStrokeWidth));
        if (this.rotation != 0) {
            bm = rotateBmp(this.rotation, bm);
        }
        mCanvas.drawBitmap(bm, realleft, realtop, new Paint());
        if (!bm.isRecycled()) {
            bm.recycle();
        }

    }

    /**
     * 获取矩形 Get rectangle
     *
     * @param width  宽度 width
     * @param height 高度 height
     * @param stroke 笔宽 stroke
     * @return Bitmap
     */
    public Bitmap getFrame(int width, int height, int stroke) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(stroke);
        // fillRect 0 draws only the outline; any other value fills the shape.
        mPaint.setStyle(this.fillRect == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        Bitmap mBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        // The shape is inset by half the stroke so the outline stays inside the bitmap. stroke / 2
        // is integer division, so 3 gives 1.
        float adjust = stroke / 2;
        RectF mRectF = new RectF(adjust, adjust, width - adjust, height - adjust);
        // shapeType values other than 0 to 3 draw nothing, leaving a transparent bitmap.
        if (this.shapeType == 0) {
            mCanvas.drawRect(mRectF, mPaint);
        }
        if (this.shapeType == 1) {
            // rectRound is used directly as the pixel corner radius, without mm conversion.
            mCanvas.drawRoundRect(mRectF, this.rectRound, this.rectRound, mPaint);
        }
        if (this.shapeType == 2) {
            mCanvas.drawOval(mRectF, mPaint);
        }
        if (this.shapeType == 3) {
            // The circle is centred, with a radius of half the shorter side less the stroke inset;
            // for example, 200x120 with no stroke gives radius 60.
            float hiehgt = width > height ? height : width;
            mCanvas.drawCircle(width / 2.0f, height / 2.0f, hiehgt / 2 - adjust, mPaint);
        }
        return mBitmap;
    }
}
