/*
 * Builds one label as an in-memory bitmap and sends it to the printer held in
 * PrinterInstance.mPrinter. Every position and size passed in is in units of 8 pixels and is
 * multiplied by 8 before it reaches the helper classes that draw text, codes, lines and shapes. A
 * job must begin with startjob, which creates a white canvas and sets the output rotation; draw
 * calls made before that do nothing. commitjob then rotates a copy of the bitmap and passes it on,
 * with its size converted back into units.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.calvevik.com.calvevik.printsdk.PrinterInstance;

public class printdraw {
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private int canvas_rotate = 0;
    /**
     * Default stroke width in units, used by overloads without a stroke argument; 0.2 becomes 1.6
     * pixels.
     */
    private float linesize = 0.2f;
    /**
     * Default text size in units; 8 becomes a 64-pixel font.
     */
    private float textsize = 8;
    private int bmpH;
    private int bmpW;

    /**
     * Returns a rotated copy, so a 90 degree rotation turns a 400x240 bitmap into 240x400. Returns
     * null before startjob.
     */
    public Bitmap getprintbitmap(){
        if(mBitmap == null) return null;
        Matrix matrix1 = new Matrix();
        matrix1.postRotate(canvas_rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix1, true);
        return rotatedBitmap;
    }

    /**
     * Example: width 50 and height 30 give a 400x240 bitmap. Each call replaces the previous
     * bitmap, discarding earlier drawing, and resets the rotation to 0.
     */
    public void startjob(int width, int height){
        //Size
        int pixelH = 8 * height;
        int pixelW = 8 * width;
        //Bitmap
        mBitmap = Bitmap.createBitmap(pixelW,pixelH, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        //Paint
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);// 实心矩形
        // A new ARGB_8888 bitmap is transparent; filling it white gives the label an opaque
        // background.
        mCanvas.drawRect(new RectF(0, 0, pixelW, pixelH), paint);
        canvas_rotate = 0;
    }

    public void startjob(int width, int height, int rotate){
        //Size
        int pixelH = 8 * height;
        int pixelW = 8 * width;
        //Bitmap
        mBitmap = Bitmap.createBitmap(pixelW,pixelH, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        //Paint
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);// 实心矩形
        mCanvas.drawRect(new RectF(0, 0, pixelW, pixelH), paint);
        // The rotation is only stored here and is applied when the bitmap is read out, not while
        // drawing.
        canvas_rotate = rotate;
    }

    public boolean commitjob(){
        if(mBitmap == null || PrinterInstance.mPrinter == null) return false;
        // The rotation is applied to a copy, so mBitmap and mCanvas stay as drawn.
        Bitmap printBitmap = getprintbitmap();
        // Dividing by 8 turns pixels back into units after rotation, so a 90 degree job of 50x30
        // units is sent as 30x50.
        return  PrinterInstance.mPrinter.printLabel(printBitmap, printBitmap.getWidth()/8, printBitmap.getHeight()/8, 1, 1);
    }

    /**
     * The whole source bitmap is stretched into the target box without keeping its aspect ratio; x
     * 2, y 3, width 10 and height 5 map to pixels (16, 24) to (96, 64).
     */
    public void drawimage(Bitmap bitmap, int x, int y, int width, int height){
        if(mCanvas == null) return;
        //绘制图片
        mCanvas.drawBitmap(bitmap,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(x*8, y*8, (x+width)*8, (y + height)*8),
                new Paint());
    }

    /**
     * A width or height of 0 lets text_bmp size the box from the text; the font size comes from
     * textsize.
     */
    public void drawText(String text, int x, int y, int width, int height) {
        if(mCanvas == null) return;
        text_bmp.draw(mCanvas, text, x*8, y*8, width*8, height*8, textsize*8,0);
    }

    public void drawText(String text, int x, int y, int width, int height, float textSize) {
        if(mCanvas == null) return;
        text_bmp.draw(mCanvas, text, x*8, y*8, width*8, height*8, textSize*8,0);
    }

    /**
     * rotate is in degrees and turns the text bitmap before it is placed.
     */
    public void drawText(String text, int x, int y, int width, int height, int rotate) {
        if(mCanvas == null) return;
        text_bmp.draw(mCanvas, text, x*8, y*8, width*8, height*8, textsize*8,rotate);
    }

    public void drawText(String text, int x, int y, int width, int height, float textSize, int rotate) {
        if(mCanvas == null) return;
        text_bmp.draw(mCanvas, text, x*8, y*8, width*8, height*8, textSize*8,rotate);
    }


    /**
     * The code is stretched to fill a square of size units with its top-left corner at x, y.
     */
    public void drawqrcode(String text, int x, int y, int size) {
        if(mCanvas == null) return;
        //绘制二维码
        qrcode_bmp.draw(mCanvas, text, x*8, y*8, size*8);
    }

    /**
     * type is a BarcodeFormat ordinal; a failed encode leaves the canvas unchanged.
     */
    public void drawbarcode(String text, int x, int y, int width, int height, int type){
        if(mCanvas == null) return;
        barcode1d_bmp.draw(mCanvas, text,x*8, y*8, width*8, height*8,type,0);
    }

    public void drawbarcode(String text, int x, int y, int width, int height, int type, int rotate){
        if(mCanvas == null) return;
        barcode1d_bmp.draw(mCanvas, text,x*8, y*8, width*8, height*8, type, rotate);
    }

    /**
     * Here space is the dash flag: 1 draws 24-pixel dashes with 16-pixel gaps, and any other value
     * draws a solid line.
     */
    public void drawline(int x1, int y1, int x2, int y2,int space){
        if(mCanvas == null) return;
        line_bmp.draw(mCanvas, x1*8, y1*8, x2*8, y2*8, linesize*8,space, 3*8, 2*8);
    }

    public void drawline(int x1, int y1, int x2, int y2,int space, float strokeWidth){
        if(mCanvas == null) return;
        line_bmp.draw(mCanvas, x1*8, y1*8, x2*8, y2*8, strokeWidth*8,space, 3*8, 2*8);
    }

    /**
     * This overload is always dashed, with stroke and length in units as the dash and the gap.
     * With an int last argument Java picks this overload over the float strokeWidth one, so
     * drawline(0, 0, 10, 0, 1, 2) draws a dashed line.
     */
    public void drawline(int x1, int y1, int x2, int y2,int stroke, int length){
        if(mCanvas == null) return;
        line_bmp.draw(mCanvas, x1*8, y1*8, x2*8, y2*8, linesize*8,1, stroke*8, length*8);
    }

    public void drawline(int x1, int y1, int x2, int y2, float strokeWidth,int stroke, int length){
        if(mCanvas == null) return;
        line_bmp.draw(mCanvas, x1*8, y1*8, x2*8, y2*8, strokeWidth*8,1, stroke*8, length*8);
    }

    /**
     * x and y are the centre and r is the radius; type 1 fills the circle and other values outline
     * it.
     */
    public void drawcircular(int x, int y, int r,int type){
        if(mCanvas == null) return;
        shape_bmp.drawcircular(mCanvas, x*8, y*8, r*8, linesize*8, type);
    }

    public void drawcircular(int x, int y, int r,int type, float strokeWidth){
        if(mCanvas == null) return;
        shape_bmp.drawcircular(mCanvas, x*8, y*8, r*8, strokeWidth*8, type);
    }

    /**
     * The ellipse fills the box that starts at x, y and spans width by height units.
     */
    public void drawellipse(int x, int y, int width, int height, int type){
        if(mCanvas == null) return;
        shape_bmp.drawellipse(mCanvas, x*8, y*8,(x+width)*8,(y+height)*8, linesize*8, type);
    }

    public void drawellipse(int x, int y, int width, int height, int type, float strokeWidth){
        if(mCanvas == null) return;
        shape_bmp.drawellipse(mCanvas, x*8, y*8,(x+width)*8,(y+height)*8, strokeWidth*8, type);
    }

    /**
     * round is passed without the factor of 8, so the corner radius is in pixels, not units.
     */
    public void drawrectangle(int x, int y, int width, int height, int round, int type){
        if(mCanvas == null) return;
        shape_bmp.drawrectangle(mCanvas, x*8, y*8, (x+width)*8, (y+height)*8, round, linesize*8, type);
    }

    public void drawrectangle(int x, int y, int width, int height, int round, int type, float strokeWidth){
        if(mCanvas == null) return;
        shape_bmp.drawrectangle(mCanvas, x*8, y*8, (x+width)*8, (y+height)*8, round, strokeWidth*8, type);
    }

    public float getTextsize() {
        return textsize;
    }

    public float getLinesize() {
        return linesize;
    }

    /**
     * Affects only later draw calls that take no stroke width.
     */
    public void setLinesize(float linesize) {
        this.linesize = linesize;
    }

    /**
     * Affects only later drawText calls that take no size.
     */
    public void setTextsize(float textsize) {
        this.textsize = textsize;
    }
}
