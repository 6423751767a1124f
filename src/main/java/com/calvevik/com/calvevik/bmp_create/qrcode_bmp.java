/*
 * Encodes text as a QR code with ZXing and draws it stretched into a square on a caller's canvas.
 * draw gets a bitmap from bmp_create, which encodes with UTF-8 and the highest error-correction
 * level. bitMatrix2Bitmap crops the matrix to the symbol with updateBit and converts each bit to a
 * black or white pixel. A failed encode makes draw return false and leaves the canvas unchanged.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class qrcode_bmp {
    /**
     * Scales the whole bitmap into the size by size square at x, y, so the symbol fills it edge to
     * edge.
     */
    public static boolean draw(Canvas canvas,String text, int x, int y, int size){
        Bitmap bmp = bmp_create(text,size);
        if (bmp == null) return false;
        //绘制二维码
        canvas.drawBitmap(bmp,
                new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new Rect(x, y, x + size, y + size),
                new Paint());
        return true;
    }
    private static Bitmap bmp_create(String contentStr,int size){
        Bitmap bitmap = null;
        BitMatrix matrix = null;
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // size is only the size asked of the writer. Only WriterException is caught here, so
            // other runtime exceptions reach the caller.
            matrix = new MultiFormatWriter().encode(contentStr, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if(matrix == null) return null;
        bitmap = bitMatrix2Bitmap(matrix);
        return bitmap;
    }

    // 函数功能：将二维码矩阵逐点转换为像素数组并生成位图
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        // A margin of 0 removes the quiet zone and any padding. For example, a 150x150 symbol
        // inside a 200x200 matrix becomes a 150x150 bitmap, which draw then stretches back to the
        // requested size.
        int outer = 0;
        // 更新条码
        matrix = updateBit(matrix, outer);
        int w = matrix.getWidth();// 二维码矩阵的宽度
        int h = matrix.getHeight();// 二维码矩阵的高度
        int[] rawData = new int[w * h];
        // ARGB数据
        for (int x = 0; x < w; x++) {// 遍历二维码所有的二维矩阵坐标
            for (int y = 0; y < h; y++) {
                int color = Color.WHITE;
                if (matrix.get(x, y)) {// 如果二维矩阵的值为黑色，则着色为黑色
                    color = Color.BLACK;
                }
                // Row-major order, as setPixels reads it with stride w.
                rawData[y * w + x] = color;// 将目标着色数据写入到特定的内存空间去
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 更新二维码矩阵
     * matrix 待更新的二维码矩阵
     * margin 边宽
     * */
    private static BitMatrix updateBit(BitMatrix matrix, int margin){
        int doubleMargin = margin*2;
        int[] rec = matrix.getEnclosingRectangle();//左侧边界，顶部边界，二维码宽度，二维码高度
        // With margin 0 the result is exactly the symbol's enclosing rectangle, so rec {25, 25,
        // 150, 150} gives 150x150.
        int resWidth = rec[2] + doubleMargin;
        int resHeight = rec[3] + doubleMargin;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照新的宽高生产相应的二维码
        resMatrix.clear();
        for (int w = margin;w < resWidth-margin; w++){
            for(int h = margin; h < resHeight-margin; h++){
                // Target cell (w, h) reads source (w - margin + left, h - margin + top), so in
                // that example target (0, 0) reads (25, 25).
                if (matrix.get(w-margin + rec[0], h-margin + rec[1])){
                    resMatrix.set(w, h);
                }
            }
        }
        return resMatrix;
    }
}
