/*
 * Renders a one-dimensional barcode element for preview. The content is encoded with ZXing as Code
 * 128 or Code 39 and trimmed to the area of its bars. It is then composed with an optional line of
 * text into a bitmap the size of the element, optionally rotated, and drawn scaled into the
 * element's rectangle on the canvas. Font flags come from ElementFont. Each step in the chain
 * create1DImage, AppendText, rotateBmp recycles the bitmap it was given, so every step must carry
 * on with the bitmap it returns.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;
import com.android.labelprintsdk.utils.StringConvert;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 一维码
 * 1D barcode
 */
public class ElementCode1D extends ElementFont {
    /**
     * 条码类型 1 code39   其他code128
     * Barcode type 1 code39 Other code128
     */
    @LabelAnnotation(name = "barcodeType", type = "Integer")
    public int barcodeType = 0;

    /**
     * 0: text below the barcode, 1: text above the barcode, other: no text
     */
    @LabelAnnotation(name = "textPlace", type = "Integer")
    public int textPlace = -1;

    /**
     * 条码使用宽度
     * Barcode width usage
     */
    @LabelAnnotation(name = "blankSpaceWidth", type = "Float")
    public float blankSpaceWidth;

    /**
     * 条码线宽
     * Barcode line width
     */
    @LabelAnnotation(name = "linew", type = "Integer")
    public int linew;

    /**
     * 间距
     * Spacing
     */
    public int space = Dimension.mm2px(0.5f);
    /**
     * 使用宽度
     * Width used
     */
    public int useWidth;

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {

        // A non-empty argument takes priority. Otherwise the stored _content is converted with the
        // ISO-8859-1 charset, and when both are empty nothing is drawn.
        if (null == mContent || "".equals(mContent)) {
            if (null == _content || _content.equals("")) {
                return;
            }
            mContent = StringConvert.byteStringToString(_content, "ISO-8859-1");
        }
        // Element geometry is kept in millimetres and converted to pixels here, before any bitmap
        // is built.
        int realwidth = Dimension.mm2px(ElementWidth);
        int realheight = Dimension.mm2px(ElementHeight);
        int realleft = Dimension.mm2px(ElementLeft);
        int realtop = Dimension.mm2px(ElementTop);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        Typeface mTypeface = Typeface.DEFAULT;
        textPaint.setTypeface(mTypeface);
        textPaint.setColor(Color.BLACK);
        // Nonzero font flags turn on fake bold, a -0.5 skew for italic and underline. The paint
        // keeps its default text size, so fontheight is the line height at that size and is the
        // space reserved for the text.
        boolean isBold = this.fontBold != 0;
        textPaint.setFakeBoldText(isBold);
        float skew = -0.5f;
        if (this.fontItalic == 0) {
            skew = 0.0f;
        }
        textPaint.setTextSkewX(skew);
        boolean hasUnderline = this.fontUnderline != 0;
        textPaint.setUnderlineText(hasUnderline);
        FontMetrics fm = textPaint.getFontMetrics();
        float fontheight = fm.bottom - fm.top;

        // barcodeType 1 selects Code 39. Values 0, 2, 3 and 4, and any other value, leave Code
        // 128.
        BarcodeFormat mBarcodeFormat = BarcodeFormat.CODE_128;
        switch (this.barcodeType) {
            case 0:
            case 2:
            case 3:
            case 4:
                mBarcodeFormat = BarcodeFormat.CODE_128;
                break;
            case 1:
                mBarcodeFormat = BarcodeFormat.CODE_39;
                break;
            default:
                break;
        }
        // 条码高度需留出文字高度 Barcode height leaves room for the text
        Bitmap bp = this.create1DImage(mContent, realwidth, (int) (realheight - fontheight), mBarcodeFormat);
        // create1DImage returns null when encoding throws, for example on characters the format
        // cannot encode, and then nothing is drawn.
        if (bp == null) {
            return;
        }
        // AppendText recycles bp and returns a new bitmap of the element's size, so the reference
        // must be replaced.
        bp = AppendText(bp, mContent, textPaint);

        if (this.rotation != 0) {
            bp = rotateBmp(this.rotation, bp);
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        // The final bitmap is stretched into the element rectangle. After a rotation its bounding
        // box can differ from the element size, but it is still scaled to fit that rectangle.
        mCanvas.drawBitmap(bp,
                new Rect(0, 0, bp.getWidth(), bp.getHeight()),
                new Rect(realleft, realtop, realleft + realwidth, realtop
                        + realheight), p);
        // Frees the last bitmap in the chain; the earlier ones were already recycled by AppendText
        // and rotateBmp.
        if (!bp.isRecycled()) {
            bp.recycle();
        }

    }

    /**
     * Composes the bars and a text line into a bitmap of the element's size in pixels, returned in
     * place of bp, which is recycled. textPlace 0 puts text below, 1 puts it above, and other
     * values draw only the bars. The measured text is centred horizontally.
     */
    Bitmap AppendText(Bitmap bp, String text, Paint paint) {
        int width = bp.getWidth();
        int height = bp.getHeight();
        int elementWidth = Dimension.mm2px(this.ElementWidth);
        int elementHeight = Dimension.mm2px(this.ElementHeight);
        FontMetrics fm = paint.getFontMetrics();
        float fontheight = fm.bottom - fm.top;
        float textlength = paint.measureText(text);
        Bitmap mResultBitmap = Bitmap.createBitmap(elementWidth, elementHeight, Config.ARGB_4444);
        Canvas c = new Canvas(mResultBitmap);
        // Left x that centres the text. For elementWidth 300 and textlength 120 it is 90; text
        // wider than the element gives a negative x and is clipped on both sides.
        float txtlocation = (elementWidth - textlength) / 2;
        if (this.textPlace == 0) {
            // Bars fill the top part and the text sits below. For elementHeight 100 and fontheight
            // 30, the bars fill 0 to 70 and the baseline falls at 100 minus 0.2 mm in pixels.
            RectF r2 = new RectF(0, 0, elementWidth, elementHeight - fontheight);
            c.drawBitmap(bp, new Rect(0, 0, width, height), r2, null);
            c.drawText(text, txtlocation, r2.height() + fontheight - Dimension.mm2px(0.2f), paint);
        } else if (this.textPlace == 1) {
            // Bars start just under the text band and run to the bottom. The baseline is placed at
            // half the font height plus 0.2 mm.
            RectF r2 = new RectF(0, 0 + fontheight - Dimension.mm2px(0.2f), elementWidth, elementHeight);
            c.drawBitmap(bp, new Rect(0, 0, width, height), r2, null);
            c.drawText(text, txtlocation, fontheight / 2 + Dimension.mm2px(0.2f), paint);
        } else {
            // Without text the bars still leave a blank band of fontheight at the bottom.
            RectF r2 = new RectF(0, 0, elementWidth, elementHeight - fontheight);
            c.drawBitmap(bp, new Rect(0, 0, width, height), r2, null);
        }
        bp.recycle();
        return mResultBitmap;
    }

    /**
     * 生成1维码 generate 1-dimensional code
     *
     * @param contents contents
     * @param desiredWidth   width
     * @param desiredHeight height
     * @param format   format
     * @return Bitmap
     */
    public Bitmap create1DImage(String contents, int desiredWidth,
                                int desiredHeight, BarcodeFormat format) {
        if ((format != BarcodeFormat.CODE_128)
                && (format != BarcodeFormat.CODE_39)) {
            return null;
        }

        // The requested pixel size is raised to at least 200 by 50 before encoding. The bitmap is
        // stretched back to the element size later, so this only sets the encoding resolution.
        if (desiredWidth < 200) {
            desiredWidth = 200;
        }

        if (desiredHeight < 50) {
            desiredHeight = 50;
        }
        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bm = multiFormatWriter.encode(contents, format,
                    desiredWidth, desiredHeight, hints);
            // With margin 0, updateBit crops the matrix to the rectangle enclosing its dark
            // modules, dropping the quiet zone and any padding ZXing added.
            bm = updateBit(bm, 0);
            return toBufferedImage(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换为位图 Convert to bitmap
     *
     * @param matrix The matrix of bits
     * @return The resulting bitmap
     */
    private Bitmap toBufferedImage(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap image = Bitmap.createBitmap(width, height, Config.ARGB_4444);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Dark modules become opaque black. 0xFFFFFF has alpha 0, so the gaps between bars
                // are transparent rather than white.
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : 0xFFFFFF);
            }
        }
        return image;
    }

    /**
     * 设置边距 Margins
     *
     * @param matrix 矩阵 matrix
     * @param margin 边距 Margins
     * @return BitMatrix
     */
    private BitMatrix updateBit(BitMatrix matrix, int margin) {
        // The result is the enclosing rectangle of set bits (left, top, width, height) grown by
        // margin on each side. For margin 2 and a rectangle width of 180, the new width is 184 and
        // the pattern is copied starting at column 2.
        int tempM = margin * 2;
        int[] rec = matrix.getEnclosingRectangle();   //获取条码矩阵的边界
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);   //新的矩阵，加了白边
        resMatrix.clear();
        for (int i = margin; i < resWidth - margin; i++) {   //循环，将条码图案绘制到新的bitMatrix中
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
