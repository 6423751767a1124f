/*
 * Draws a circle, an oval or a rounded rectangle on a canvas with a fresh black paint. In every
 * method, type 1 fills the shape and any other value strokes its outline with the given width.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class shape_bmp {

    public static void drawcircular(Canvas canvas, int x, int y, int size, float strokeWidth,int type) {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        if (type == 1) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        // x and y are the centre and size is the radius, all in pixels.
        canvas.drawCircle(x, y, size, paint);
    }

    public static void drawellipse(Canvas canvas, int left, int top, int right, int bottom, float strokeWidth, int type) {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        if(type == 1) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        RectF rect = new RectF(left,top,right,bottom);
        // The oval is inscribed in the given box.
        canvas.drawOval(rect, paint);
    }

    public static void drawrectangle(Canvas canvas, int left, int top, int right, int bottom, int round,float strokeWidth, int type) {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        if(type == 1) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        RectF rect = new RectF(left,top,right,bottom);
        // round serves as both corner radii; 0 gives square corners.
        canvas.drawRoundRect(rect, round, round, paint);
    }
}
