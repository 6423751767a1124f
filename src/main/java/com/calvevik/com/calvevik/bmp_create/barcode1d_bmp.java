/*
 * Turns text into a ZXing barcode bitmap and draws it, optionally rotated, onto a caller's canvas.
 * draw calls bmp_create, which encodes the text with MultiFormatWriter. bitMatrix2Bitmap then
 * crops the result with updateBit and converts the bits to black and white pixels. Any encoding
 * failure makes draw return false without drawing.
 */
package com.calvevik.com.calvevik.bmp_create;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class barcode1d_bmp {
    /**
     * x and y place the top-left corner of the rotated bitmap. rotate is in degrees, and angles
     * other than multiples of 90 grow the bitmap to its rotated bounding box.
     */
    public static boolean draw(Canvas canvas,String text, int x, int y, int width, int height,int type,int rotate){
        Bitmap bmp = bmp_create(text,width,height,type);
        if (bmp == null) return false;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        canvas.drawBitmap(rotatedBitmap, x, y, new Paint());
        return true;
    }
    private static Bitmap bmp_create(String contentStr,int ImgWidth,int ImgHeight,int type){
        Bitmap bmp = null;// 位图
        BitMatrix matrix = null;// 条码矩阵信息
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        if(type < 0) return null;
        try {
            // type is the ordinal of a BarcodeFormat constant; values outside 0 to the last
            // ordinal return null instead of throwing.
            if(type > BarcodeFormat.values().length - 1) return null;
            // Width and height are only the sizes asked of the writer, and the error-correction
            // hint matters only to writers that read it. Formats without a writer, or text the
            // format cannot hold, throw; every such failure ends in null.
            matrix = new MultiFormatWriter().encode(contentStr, BarcodeFormat.values()[type], ImgWidth, ImgHeight, hints);
            if(matrix == null) return null;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e){
            e.printStackTrace();
            return null;
        }
        bmp = bitMatrix2Bitmap(matrix);
        return bmp;
    }
    // 函数功能：将条码矩阵逐点转换为像素数组并生成位图
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        // A margin of 0 crops the matrix to the bars themselves and drops any blank border the
        // writer added, so the bitmap can come out narrower than the width asked for.
        int outer = 0;
        // 更新条码
        matrix = updateBit(matrix, outer);
        int w = matrix.getWidth();// 矩阵的宽度
        int h = matrix.getHeight();// 矩阵的高度
        int[] rawData = new int[w * h];
        // ARGB数据
        for (int x = 0; x < w; x++) {// 遍历矩阵所有坐标
            for (int y = 0; y < h; y++) {
                int color = Color.WHITE;
                if (matrix.get(x, y)) {// 如果矩阵的值为黑色，则着色为黑色
                    color = Color.BLACK;
                }
                // Row-major order, matching setPixels below with a stride of w.
                rawData[y * w + x] = color;// 将目标着色数据写入到特定的内存空间去
            }
        }
        // RGB_565 has no alpha, which is enough for pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 更新条码矩阵
     * matrix 待更新的条码矩阵
     * margin 边宽
     * */
    private static BitMatrix updateBit(BitMatrix matrix, int margin){
        int doubleMargin = margin*2;
        int[] rec = matrix.getEnclosingRectangle();//左侧边界，顶部边界，条码宽度，条码高度
        // Example: margin 0 and rec {12, 0, 176, 60} give a 176x60 result; margin 2 would give
        // 180x64 with the bars moved 2 pixels in from each edge.
        int resWidth = rec[2] + doubleMargin;
        int resHeight = rec[3] + doubleMargin;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照新的宽高生产相应的条码
        resMatrix.clear();
        for (int w = margin;w < resWidth-margin; w++){
            for(int h = margin; h < resHeight-margin; h++){
                // Maps each target cell back to the source by removing the margin and adding the
                // rectangle's origin, so target (2, 2) with margin 2 reads source (12, 0).
                if (matrix.get(w-margin + rec[0], h-margin + rec[1])){
                    resMatrix.set(w, h);
                }
            }
        }
        return resMatrix;
    }
}
