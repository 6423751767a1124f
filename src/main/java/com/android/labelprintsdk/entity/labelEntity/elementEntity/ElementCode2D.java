/*
 * Renders a QR code element for preview. The text comes from the argument or from _content
 * converted as UTF-8. It is encoded with ZXing's QRCodeWriter at the element's pixel size with no
 * quiet zone, then turned into a bitmap whose light modules are transparent. That bitmap is
 * cropped to the code, optionally rotated, and drawn stretched into the element rectangle.
 * errorCorrectionLevel chooses the correction level, and each bitmap that gets replaced is
 * recycled.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.utils.Dimension;
import com.android.labelprintsdk.utils.StringConvert;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码
 * 2D code
 */
public class ElementCode2D extends ElementBase {
    /**
     * 条码编码类型
     * Barcode encoding type
     */
    @LabelAnnotation(name = "encoding", type = "Integer")
    public int encoding;

    /**
     * QRCode纠错级别 0:7% 1：15% 2：25% 3：30%
     * QRCode error correction level 0: 7% 1: 15% 2: 25% 3: 30%
     */
    @LabelAnnotation(name = "errorCorrectionLevel", type = "Integer")
    public int errorCorrectionLevel;

    /**
     * 条码类型
     * Barcode type
     */
    @LabelAnnotation(name = "barcodeType", type = "Integer")
    public int barcodeType;

    @Override
    public void drawPreView(Canvas mCanvas, String mContent, LabelEntity LabelCommand) {

        // A non-empty argument takes priority. Otherwise _content is converted with UTF-8, and if
        // it is empty too nothing is drawn.
        if (null == mContent || "".equals(mContent)) {
            if (null == _content || _content.equals("")) {
                return;
            }
            mContent = StringConvert.byteStringToString(_content, "UTF-8");
        }
        //绘图paint对象
        Paint p = new Paint();
        p.setAntiAlias(true);

        int realwidth = Dimension.mm2px(ElementWidth);
        int realheight = Dimension.mm2px(ElementHeight);
        int realleft = Dimension.mm2px(ElementLeft);
        int realtop = Dimension.mm2px(ElementTop);

        // getQRcodeBitmap always returns a bitmap; when encoding fails, it is a fully transparent
        // one of the requested size.
        Bitmap bitm = getQRcodeBitmap(mContent, realwidth, realheight);
        if (this.rotation != 0) {
            bitm = rotateBmp(this.rotation, bitm);
        }
        // The cropped code is stretched back to the full element box, so a non-square element
        // draws a non-square code.
        mCanvas.drawBitmap(bitm,
                new Rect(0, 0, bitm.getWidth(), bitm.getHeight()),
                new Rect(realleft, realtop, realleft + realwidth, realtop
                        + realheight), p);
        if (!bitm.isRecycled()) {
            bitm.recycle();
        }
    }

    /**
     * 生成2维码 generate two-dimensional code
     *
     * @param contents  contents
     * @param desiredWidth    width
     * @param desiredHeight  height
     * @return Bitmap
     */
    public Bitmap getQRcodeBitmap(String contents, int desiredWidth,
                                  int desiredHeight) {
        // Newlines are stripped before encoding, so multi-line text is encoded as one run of
        // characters.
        contents = contents.replace("\n", "");
        boolean dis = false;
        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");   //设置编码格式
        hst.put(EncodeHintType.MARGIN, 0);
        ErrorCorrectionLevel correctinoLevel = ErrorCorrectionLevel.M;
        // Level 0 maps to L, 1 to M and 2 to Q; 3 and any other value map to H.
        switch (this.errorCorrectionLevel) {
            case 0:
                correctinoLevel = ErrorCorrectionLevel.L;
                break;
            case 1:
                correctinoLevel = ErrorCorrectionLevel.M;
                break;
            case 2:
                correctinoLevel = ErrorCorrectionLevel.Q;
                break;
            default:
                correctinoLevel = ErrorCorrectionLevel.H;
                break;
        }
        hst.put(EncodeHintType.ERROR_CORRECTION, correctinoLevel);  //设置QR二维码的纠错级别（H为最高级别）

        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null; //生成二维码矩阵信息
        try {
            bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE,
                    desiredWidth, desiredHeight, hst);
        } catch (Exception e) {
            // An encoding failure leaves an all-light matrix of the requested size, which becomes
            // a fully transparent bitmap.
            bitMatrix = new BitMatrix(desiredWidth, desiredHeight);
        }
        int width = desiredWidth;        // 宽度
        int height = desiredHeight;        // 高度
        int markinx = 0;
        int markiny = 0;
        int[] pixels = new int[width * height];
        // Rows are scanned top to bottom, so the first dark pixel found is the top-left corner of
        // the code. Its position is the padding ZXing added when the size is not a whole multiple
        // of the module count.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    if (!dis) {
                        markiny = y;
                        markinx = x;
                        dis = true;
                    }
                    // Dark modules become opaque black and light ones transparent white.
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0x00ffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // 裁掉二维码四周的空白 Crop the blank border around the code
        if (markinx > 0) {
            markinx -= 0;
            markiny -= 0;
            if (markinx >= 0 && markiny >= 0) {
                bitmap = Bitmap.createBitmap(bitmap,
                        markinx, markiny,
                        width - 2 * markinx, height - 2 * markiny);
            }
        }
        return bitmap;
    }

    /**
     * 边距 margin
     *
     * @param matrix 矩阵 matrix
     * @param margin 间距 margin
     * @return BitMatrix
     */
    BitMatrix updateBit(BitMatrix matrix, int margin) {
        int tempM = margin * 2;
        int[] rec = matrix.getEnclosingRectangle();   //获取二维码图案的属性
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);   // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        for (int i = margin; i < resWidth - margin; i++) {   //循环，将二维码图案绘制到新的bitMatrix中
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
