/*
 * Draws a single straight line on a canvas with the default black paint, either solid or dashed.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class line_bmp {
    public static void draw(Canvas canvas, int x1, int y1, int x2, int y2, float strokeWidth,int dash,int space,int length){
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        // The first interval is drawn and the second skipped, so space sets the dash length and
        // length sets the gap; any dash value but 1 draws a solid line.
        if(dash == 1) paint.setPathEffect(new DashPathEffect(new float[]{space, length}, 1));
        canvas.drawLine(x1,y1,x2,y2,paint);
    }
}
