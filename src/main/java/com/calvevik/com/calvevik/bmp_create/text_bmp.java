/*
 * Renders text into its own bitmap, wraps it to a width and aligns each line by
 * PrinterInstance.Horizontal. It then rotates that bitmap and places it on the caller's canvas
 * with a vertical anchor chosen by PrinterInstance.Vertical. bmp_create sizes the bitmap,
 * measuring the text when a width or height of 0 is given, and draws it one character at a time
 * using the line data from getSingleLineData. Both alignment settings are read from shared static
 * fields at draw time, so they must be set before drawing.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;

import com.calvevik.com.calvevik.printsdk.PrinterInstance;

public class text_bmp {

    public static boolean draw(Canvas canvas,String text,int x,int y,int width,int height,float textSize,int rotate){
        Bitmap bitmap=bmp_create(text,width,height,textSize);
        if(bitmap==null) return false;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Vertical 1 treats y as the middle of the text and 2 as its bottom, measured on the
        // rotated bitmap; other values use y as the top.
        switch (PrinterInstance.Vertical){
            case 0:// 顶部对齐
                canvas.drawBitmap(rotatedBitmap, x, y, new Paint());
                break;
            case 1:// 垂直居中
                canvas.drawBitmap(rotatedBitmap, x, y - rotatedBitmap.getHeight() / 2, new Paint());
                break;
            case 2:// 底部对齐
                canvas.drawBitmap(rotatedBitmap, x, y - rotatedBitmap.getHeight(), new Paint());
                break;
            default:
                canvas.drawBitmap(rotatedBitmap, x, y, new Paint());
                break;
        }
        return true;
    }

    private static Bitmap bmp_create(String text,int width,int height,float textSize){
        // Removing carriage returns makes CRLF a single break, and the trailing newline ends the
        // last line. getSingleLineData therefore always finds an end and returns a count of at
        // least one, which both loops below depend on to advance.
        text = text.replaceAll("\r","") + "\n";
        char[] textArray = text.toCharArray();
        //初始化宽高
        //1.宽度为默认字宽
        if(width == 0) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            // With width 0 the box is one line as wide as the whole text.
            width = (int) paint.measureText(text);
        }
        //2.高度按行数计算
        if(height == 0) {
            Paint paint = new Paint();
            int lines = 0;
            int index = 0;
            while(index < textArray.length) {
                paint.setTextSize(textSize);
                int len = (int) getSingleLineData(0,index, textArray, width, paint)[2];
                index += len;
                lines++;
            }
            //获取行高
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float baseY = fontMetrics.bottom - fontMetrics.top;
            // The height is the line count times the bottom-to-top height, so 3 lines of 75 pixels
            // give 225. Drawing steps by the smaller descent-to-ascent height, so a little room is
            // left below.
            height = (int) (baseY * lines);
        }
        //3.根据文字铺设画布
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //4.初始化画笔信息
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        //5.获取绘制时的行高
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baseY = fontMetrics.descent - fontMetrics.ascent;
        float Y_index = 0;
        int index = 0;
        while(index < textArray.length) {
            float[] data = getSingleLineData(0,index, textArray, width, textPaint);
            float point_x = data[0];
            // Each character is drawn separately so the extra spacing in data[1] can follow it;
            // the line starts at the alignment offset in data[0].
            for(int i = 0;i < (int)data[2];i++) {
                canvas.drawText(String.valueOf(textArray[index+i]),point_x,Y_index + baseY,textPaint);
                point_x += textPaint.measureText(String.valueOf(textArray[index+i]))+data[1];
            }
            index += (int)data[2];
            Y_index += baseY;
        }
        return bitmap;
    }

    /**
     * 单行绘制信息获取，float[3] 0:首字符X坐标   1:字符横向偏移量  2:绘制字符的数量
     * spacing 字符间距   offset 起始字符下标  textArray 文字数组  width 文字绘制区宽度
     * */
    public static float[] getSingleLineData(int spacing,int offset,char[]textArray,int width,Paint paint){
        //每一个行文字集合的长度
        float textSizeSum = 0f;
        float pix_sum = spacing;
        int textLength = 0;
        boolean newLine = false;
        for(int i = offset;i < textArray.length ; i++){
            float textWith = paint.measureText(String.valueOf(textArray[i]));
            //遇到换行符结束本行
            if(textArray[i] == '\n'){
                newLine = true;
                // The newline is counted so the caller skips past it.
                textLength = i - offset + 1;
                break;
            }else{
                //超出行宽则结束本行
                if((textSizeSum + textWith) > width){
                    // Each line takes at least one character, so a character wider than the box
                    // still moves the line on.
                    textLength = Math.max(i - offset, 1);
                    break;
                }
                textSizeSum += textWith + pix_sum;
            }
        }
        float pix =  0F ;
        //按照剩余宽度计算对齐方式
        if(textSizeSum < width){
            switch (PrinterInstance.Horizontal){
                case 1:// 居中
                    pix = (width-textSizeSum)/2;
                    break;
                case 2:// 右对齐
                    pix = width-textSizeSum;
                    break;
                case 3:// 两端对齐
                    // Justify spreads the slack over the gaps between characters, not counting the
                    // newline. For ABC plus a newline, slack 40 over 2 gaps adds 20 pixels to each
                    // step.
                    pix_sum += (width-textSizeSum)/(textLength-1-(newLine?1:0));
                    break;
            }
        }
        return new float[]{pix,pix_sum ,textLength};
    }

}
