/*
 * Draws a picture element for preview from Base64 image bytes held in _content; the mContent
 * argument is not used. The decoded bitmap is optionally rotated, stretched into the element
 * rectangle, and recycled after drawing.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;

/**
 * 图片
 * ElementBase picture
 */
public class ElementPicture extends ElementBase {
    /**
     * 图片地址
     * ElementBase picture address
     */
    @LabelAnnotation(name = "imageUrlString", type = "String")
    public String imageUrlString;

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {
        // _content holds Base64 image bytes, and a null value skips drawing. Only null is checked
        // here; data that does not decode to an image also skips drawing below.
        if (null == _content) {
            return;
        }
        Paint p = new Paint();
        byte[] c = Base64.decode(_content, Base64.DEFAULT);
        // decodeByteArray gives null when the bytes are not a decodable image, and then nothing is
        // drawn.
        Bitmap bitmap1 = BitmapFactory.decodeByteArray(c, 0, c.length);
        if (null == bitmap1) {
            return;
        }
        if (this.rotation != 0) {
            bitmap1 = rotateBmp(this.rotation,
                    bitmap1);
        }
        int realwidth = Dimension.mm2px(ElementWidth);
        int realheight = Dimension.mm2px(ElementHeight);
        // Turning by 90 or 270 degrees swaps the bitmap's own width and height, so the destination
        // box is swapped to match. An element 200 px wide and 100 px tall rotated 90 is drawn 100
        // wide and 200 tall from the same top-left. Other angles keep the original box.
        if (90.0f == rotation || 270.0f == rotation) {
            int temp;
            temp = realheight;
            realheight = realwidth;
            realwidth = temp;
        }
        int realleft = Dimension.mm2px(ElementLeft);
        int realtop = Dimension.mm2px(ElementTop);
        mCanvas.drawBitmap(bitmap1,
                new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight()),
                new Rect(realleft, realtop, realleft + realwidth, realtop
                        + realheight), p);
        if (!bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
    }
}
