/*
 * Renders a label's background and blocks into one printer-oriented bitmap and converts it into
 * packed 1-bit row data split into packets. Label and block sizes are scaled from their given
 * units by separate horizontal and vertical factors. Each text, line or image block is drawn into
 * its own transparent bitmap, turned by the block's angle and clipped to the label. It is then
 * turned by the label's quarter-turn rotation and drawn at the matching corner of the already
 * turned canvas. The finished canvas is thresholded to one bit per pixel, eight pixels per byte
 * with the leftmost pixel as the high bit, and cut into bands of at most 60 KiB. State shared
 * between calls is only the lazily created singleton and the static vertical scale, which each
 * conversion overwrites.
 */
package com.ixvodor.wewinprinter_api.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * Keeps only static fields, so every caller of getInstance shares the same behaviour and the same
 * verticalScale value.
 */
public class CreateCommonDotArray {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * to an instance that is still being built.
     */
    private static volatile CreateCommonDotArray instance;
    /**
     * 垂直缩放倍数
     */
    public static float verticalScale = 1.0F;

    public static CreateCommonDotArray getInstance() {
        if (instance == null) {
            synchronized (CreateCommonDotArray.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new CreateCommonDotArray();
                }
            }
        }
        return instance;
    }

    /**
     * Returns one ixvodorPrinterByteArrayHelper per band, or null if any exception occurs; ma is
     * the maximum print width in bytes, and rotation counts quarter turns, with the placement
     * switch handling 1 to 3 and treating every other value like 0.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForCommon(ixvodorPrinterLabelParamHelper labelParam, int widthMM, int heightMM, int rotation, float scale, float verticalScale, int ma, boolean enableHorizontalOit) {
        ArrayList<ixvodorPrinterByteArrayHelper> lblist = new ArrayList<>();
        try {
            // Publishes this call's vertical scale to the static field before any drawing starts.
            CreateCommonDotArray.verticalScale = verticalScale;
            ArrayList<Bitmap> splicedBitmapList = new ArrayList<>();
            //标签宽高
            int lblen;
            // lblen is the label's horizontal pixel extent before the quarter-turn rotation and
            // lblwid its vertical one; the maximum width just below is ma bytes times 8 dots, so
            // ma = 48 allows 384 dots.
            int lblwid;
            //标签最大宽度
            int maxLen = ma * 8;
            //标签旋转角度
            if (rotation == 1 || rotation == 3) {
                //重新设定标签宽高
                lblen = ixvodorPrinterManager.getInstance().MathFloat(widthMM * verticalScale);
                // A sideways label swaps which axis gets which scale, and its height becomes the
                // printed row width after the turn.
                lblwid = ixvodorPrinterManager.getInstance().MathFloat(heightMM * scale);
                //超过最大打印宽度时截为最大宽度
                if (lblwid > maxLen) {
                    // So in the sideways case it is the height that is clamped to the print width.
                    lblwid = maxLen;
                }
            } else {
                //重新设定标签宽高
                lblen = ixvodorPrinterManager.getInstance().MathFloat(widthMM * scale);
                // Upright or upside-down labels keep their width as the printed row width, so that
                // is the value clamped.
                lblwid = ixvodorPrinterManager.getInstance().MathFloat(heightMM * verticalScale);
                //超过最大打印宽度时截为最大宽度
                if (lblen > maxLen) {
                    lblen = maxLen;
                }
            }
            // Clears no flags and adds anti-aliasing and bitmap filtering to every draw on a
            // canvas that gets this filter.
            PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            //有背景时缩放背景,否则新建空白图
            Bitmap bmp = labelParam.getBackground() != null
                    ? Bitmap.createScaledBitmap(labelParam.getBackground(), lblen, lblwid, true)
                    : Bitmap.createBitmap(lblen, lblwid, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            // A 90 or 270 degree matrix makes createBitmap swap width and height, so for rotation
            // 1 the canvas is lblwid wide and lblen tall, matching the printer's row direction.
            matrix.setRotate(90 * rotation, bmp.getWidth() / 2, bmp.getHeight() / 2);// 旋转angle度
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            // createBitmap may return an immutable bitmap, and a Canvas can only draw on a mutable
            // one.
            if (!bmp.isMutable()) {
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
            Canvas cans = new Canvas(bmp);
            // A blank label is filled white so unused area turns into 0 bits later; drawing
            // transparent over a background with the default blending leaves its pixels unchanged.
            if (labelParam.getBackground() == null) {
                cans.drawColor(Color.WHITE);
            } else {
                cans.drawColor(Color.TRANSPARENT);
            }
            cans.setDrawFilter(setfil);
            //写标签
            for (int i = 0; i < labelParam.getBlockParamList().size(); i++) {
                //获取标签内每块DEMO
                ixvodorPrinterBlockParamHelper blockParam = (ixvodorPrinterBlockParamHelper) labelParam.getBlockParamList().get(i);
                // This is the block's own Paint, so the anti-alias and dither changes made in the
                // text branch stay on the caller's object.
                Paint paint = blockParam.getPaint();
                //拿到每块组件的旋转角度
                float angle = blockParam.getRotation() % 360;
                //拿到每块的总宽高
                float blockWidth = blockParam.getWidth();
                float blockHeight = blockParam.getHeight();
                //拿到每块的左上角坐标
                float mlineWidth = blockParam.getLeft();
                float mLineHeight = blockParam.getTop();
                //判断DEMO内型
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    String[] text = blockParam.getBlockTextParamList();
                    if (text == null) {
                        // A text block with no line array is skipped entirely and never placed.
                        continue;
                    }
                    //文本宽度比文本框大时以文本宽度为准
                    for (String s : text) {
                        float textLen = paint.measureText(s);
                        // The block widens to its widest line, measured with the block's paint in
                        // unscaled units because the block canvas applies the scale later.
                        blockWidth = textLen > blockWidth ? textLen : blockWidth;
                    }
                }
                //判断文本框框宽高跟DEMO边线初始化
                int blockW = ixvodorPrinterManager.getInstance().MathFloat(blockWidth);
                int blockH = ixvodorPrinterManager.getInstance().MathFloat(blockHeight);
                int X = ixvodorPrinterManager.getInstance().MathFloat(mlineWidth);
                int Y = ixvodorPrinterManager.getInstance().MathFloat(mLineHeight);
                //判断标签是横向还是竖向
                if (rotation == 1 || rotation == 3) {
                    // Positions use the same axis-to-scale pairing as the label size, so a
                    // sideways label scales x by the vertical factor.
                    X = ixvodorPrinterManager.getInstance().MathFloat(X * verticalScale);
                    Y = ixvodorPrinterManager.getInstance().MathFloat(Y * scale);
                } else {
                    X = ixvodorPrinterManager.getInstance().MathFloat(X * scale);
                    Y = ixvodorPrinterManager.getInstance().MathFloat(Y * verticalScale);
                }
                // Normalises to 0..359 even for negative block angles, since Java's % keeps the
                // sign: rotation 0 with angle -90 gives (-90 + 360) % 360 = 270, and rotation 3
                // with angle -90 gives 180.
                float totalAngle = ((90 * rotation + angle) % 360 + 360) % 360;
                //块图片缩放后的宽高
                int bitmapW, bitmapH;
                // When the combined angle is sideways, the block's own width lies along the
                // label's vertical axis and therefore takes the vertical scale.
                if (totalAngle == 90 || totalAngle == 270) {
                    bitmapW = ixvodorPrinterManager.getInstance().MathFloat(blockW * verticalScale);
                    bitmapH = ixvodorPrinterManager.getInstance().MathFloat(blockH * scale);
                } else {
                    bitmapW = ixvodorPrinterManager.getInstance().MathFloat(blockW * scale);
                    bitmapH = ixvodorPrinterManager.getInstance().MathFloat(blockH * verticalScale);
                }
                // Zero or negative sizes are skipped because createBitmap rejects them.
                if (bitmapW <= 0 || bitmapH <= 0) {
                    continue;
                }
                //生成DEMO
                Bitmap blockBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
                Canvas blockCanvas = new Canvas(blockBitmap);
                blockCanvas.drawColor(Color.TRANSPARENT);
                // 处理缩放,保证打印出来的内容和标签保持一致
                if (totalAngle == 90 || totalAngle == 270) {
                    // Scaling the canvas lets all drawing below use unscaled block coordinates and
                    // paint sizes while filling the scaled bitmap.
                    blockCanvas.scale(verticalScale, scale);
                } else {
                    blockCanvas.scale(scale, verticalScale);
                }
                // Text is left without the smoothing filter so glyph edges stay hard, matching the
                // anti-aliasing turned off below.
                if (blockParam.getViewType() != ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    blockCanvas.setDrawFilter(setfil);
                }
                //判断每个DEMO内型做对应的处理
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text && blockParam.getBlockTextParamList() != null) {
                    try {
                        // Solid glyph edges give fewer grey pixels for the later 128 threshold to
                        // decide.
                        paint.setAntiAlias(false);
                        paint.setDither(false);
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        float fontHeight = fm.descent - fm.ascent + fm.leading;
                        // Rows are how many line heights fit in the block: blockH 60 with a font
                        // height of 28.1 gives 2.14, rounded to 2; it is then kept between 1 and
                        // the number of lines, and only the first rows lines are drawn.
                        int rows = Math.round(blockH / fontHeight);
                        //限制行数
                        if (rows < 1) {
                            rows = 1;
                        }
                        if (rows > blockParam.getBlockTextParamList().length) {
                            rows = blockParam.getBlockTextParamList().length;
                        }
                        // Every row gets an equal slice of the block height, using integer
                        // division.
                        Rect rect = new Rect(0, 0, blockW, blockH / rows);
                        // Centres the font's top-to-bottom extent in the slice: a slice of 30 with
                        // top -20 and bottom 5 gives (30 - 5 - 20) / 2 + 20 = 22.5.
                        float baseline = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
                        // baseline plus lineRest equals the slice height, so y advances exactly
                        // one slice per drawn line, for example 22.5 then 52.5.
                        float lineRest = rect.height() - baseline;
                        float y = baseline;
                        float dx = 0;
                        for (int j = 0; j < rows; j++) {
                            //拿到当前行文本
                            String item = blockParam.getBlockTextParamList()[j];
                            if (item != null) {
                                // dx is the x anchor passed to drawText; left alignment keeps its
                                // initial 0, and how the text sits around the anchor depends on
                                // the paint's own text alignment.
                                switch (blockParam.getPaintTextAlign()) {
                                    case CENTER:
                                        dx = blockW / 2;
                                        break;
                                    case RIGHT:
                                        dx = blockW;
                                        break;
                                    default:
                                        break;
                                }
                                blockCanvas.drawText(item, dx, y, paint);
                                // A null line is skipped without advancing y, so the lines after
                                // it move up one slice.
                                y = y + (baseline + lineRest);
                            }
                        }
                    } catch (Exception ee) {
                        // A text failure only logs; the block is still placed with whatever was
                        // drawn before it.
                        System.out.println("重写文本至图片异常，原因：" + ee.toString());
                    }
                }
                //判断是不是线或者线框
                if (blockParam.getViewType().toString().endsWith("line")) {
                    // Selects by the enum constant's name, so rectangle_line and any other
                    // constant ending in "line" take this path.
                    try {
                        Paint linePaint = new Paint();
                        linePaint.setStrokeWidth(blockParam.getLineWidth());
                        linePaint.setAntiAlias(true);
                        linePaint.setStyle(Paint.Style.STROKE);
                        float lineHeight = blockParam.getLineWidth() / 2;
                        Path path = new Path();
                        if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.rectangle_line) {
                            // Right edge sits at blockWidth minus the inset and bottom at
                            // blockHeight minus the inset; for 100 by 50 with width 4 the open
                            // path runs (0,2), (98,2), (98,48), (2,48), (2,2).
                            int blockX = ixvodorPrinterManager.getInstance().MathFloat((0 + blockWidth) - lineHeight);
                            int blockY = ixvodorPrinterManager.getInstance().MathFloat((0 + blockHeight) + lineHeight - lineHeight * 2);
                            path.moveTo(0, lineHeight);
                            path.lineTo(blockX, lineHeight);
                            path.lineTo(blockX, blockY);
                            path.lineTo(0 + lineHeight, blockY);
                            path.lineTo(0 + lineHeight, lineHeight);
                        } else {
                            // A plain line is one horizontal stroke across the full block width,
                            // inset from the top by half its width.
                            path.moveTo(0, lineHeight);
                            path.lineTo(0 + blockWidth, lineHeight);
                        }
                        blockCanvas.drawPath(path, linePaint);
                    } catch (Exception ee) {
                        System.out.println("重绘线、线框至图片异常，原因：" + ee.toString());
                    }
                }
                //判断是不是图片,图片画失败时跳过此块
                boolean flag = true;
                // flag stays true for every non-image block; an image block is placed only if its
                // bitmap was drawn without error.
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.image) {
                    Paint linePaint = new Paint();
                    linePaint.setStrokeWidth(1f);
                    linePaint.setAntiAlias(true);
                    linePaint.setStyle(Paint.Style.FILL);
                    if (blockParam.getBitmap() != null) {
                        //获取当前DEMO的图片
                        Bitmap temp = blockParam.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        if (temp != null) {
                            try {
                                //按缩放倍数缩小图片并居中画到块内
                                Matrix matrla = new Matrix();
                                // Shrinks the image by its multiple and centres it: a 100-wide
                                // block with a 200-wide image and multiple 4 draws it 50 wide with
                                // a 25 offset.
                                matrla.postScale(1.0F / blockParam.getImageScaleMultiple(), 1.0F / blockParam.getImageScaleMultiple());
                                float dxx = (blockW - temp.getWidth() / blockParam.getImageScaleMultiple()) / 2.0F;
                                float dyx = (blockH - temp.getHeight() / blockParam.getImageScaleMultiple()) / 2.0F;
                                matrla.postTranslate(dxx, dyx);
                                blockCanvas.drawBitmap(temp, matrla, linePaint);
                                matrla.postTranslate(-dxx, -dyx);
                            } catch (Exception ee) {
                                System.out.println("重写图像至图片异常，原因：" + ee.toString());
                                // A failed draw stops this block from being placed on the label.
                                flag = false;
                            } finally {
                                //释放图片
                                if (!temp.isRecycled()) {
                                    // Only the copy is recycled, so the block's own bitmap stays
                                    // usable.
                                    temp.recycle();
                                }
                            }
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    //将块图片旋转后画到模板上
                    Matrix matrix_one = new Matrix();
                    // Turns by the block's own angle about its centre; for angles that are not
                    // multiples of 90 the result is the larger bounding box.
                    matrix_one.setRotate(angle, blockBitmap.getWidth() / 2, blockBitmap.getHeight() / 2);// 旋转angle度
                    Bitmap rotateBitmap = Bitmap.createBitmap(blockBitmap, 0, 0, blockBitmap.getWidth(), blockBitmap.getHeight(), matrix_one, true);
                    // Clips the turned block against the label in unturned coordinates; the result
                    // is empty when the block lies wholly outside.
                    Rect rectBlock = getNewBlockRect(new Rect(0, 0, lblen, lblwid), new Rect(X, Y, X + rotateBitmap.getWidth(), Y + rotateBitmap.getHeight()));
                    if (!rectBlock.isEmpty()) {
                        //获取当前DEMO在模板中的开始和结束坐标
                        int xx, yy, widx, heiy;
                        // Offset into the turned bitmap where the visible part starts, nonzero
                        // only for negative positions: X = -10 gives a left of 0 and xx = 10.
                        xx = rectBlock.left - X;
                        yy = rectBlock.top - Y;
                        widx = rectBlock.width();
                        heiy = rectBlock.height();
                        //拿到能够在模板中显示的图片的地方
                        blockBitmap = Bitmap.createBitmap(rotateBitmap, xx, yy, widx, heiy, null, true);
                        // The cropped copy has been made, so the full turned bitmap is no longer
                        // needed.
                        if (!rotateBitmap.isRecycled()) {
                            rotateBitmap.recycle();
                        }
                        Matrix lastRotate = new Matrix();
                        // Turns the visible part by the label's quarter turns so it matches the
                        // canvas orientation.
                        lastRotate.setRotate(90 * rotation, blockBitmap.getWidth() / 2, blockBitmap.getHeight() / 2);// 旋转angle度
                        //拿到经过旋转后的DEMO图片真实大小(以便于画到模板上)
                        blockBitmap = Bitmap.createBitmap(blockBitmap, 0, 0, blockBitmap.getWidth(), blockBitmap.getHeight(), lastRotate, true);
                        // Each array is the clipped rectangle's top-left corner after one of the
                        // four turns, with negative positions clamped to 0.
                        int[] rect_top = new int[]{X < 0 ? 0 : X, Y < 0 ? 0 : Y};
                        int[] rect_left = new int[]{Y < 0 ? 0 : Y, lblen - (X < 0 ? 0 : X) - rectBlock.width()};
                        int[] rect_bottom = new int[]{lblen - (X < 0 ? 0 : X) - rectBlock.width(), lblwid - (Y < 0 ? 0 : Y) - rectBlock.height()};
                        // A clockwise quarter turn maps point (x, y) of a lblen by lblwid image to
                        // (lblwid - y, x); with lblwid 240, a block at (50, 30) of size 100 by 40
                        // lands at (170, 50).
                        int[] rect_right = new int[]{lblwid - (Y < 0 ? 0 : Y) - rectBlock.height(), X < 0 ? 0 : X};
                        Point point = new Point(0, 0);
                        // Rotation 2 uses (lblen - left - width, lblwid - top - height) and
                        // rotation 3 uses (top, lblen - left - width).
                        switch (rotation) {
                            case 1:
                                point.x = rect_right[0];
                                point.y = rect_right[1];
                                break;
                            case 2:
                                point.x = rect_bottom[0];
                                point.y = rect_bottom[1];
                                break;
                            case 3:
                                point.x = rect_left[0];
                                point.y = rect_left[1];
                                break;
                            default:
                                point.x = rect_top[0];
                                point.y = rect_top[1];
                                break;
                        }
                        //处理图片打印偏移
                        point.x -= enableHorizontalOit ? ixvodorPrinterManager.getInstance().MathFloat(16 * scale) : 0;
                        // With the horizontal offset enabled the block moves left by 16 scaled
                        // dots; both clamps keep the origin on the canvas, whose edges clip
                        // anything past the right or bottom.
                        if (point.x < 0) {
                            point.x = 0;
                        }
                        if (point.y < 0) {
                            point.y = 0;
                        }
                        // Drawing without a paint keeps transparent block pixels showing what lies
                        // underneath, so later blocks overdraw earlier ones only where they have
                        // content.
                        cans.drawBitmap(blockBitmap, point.x, point.y, null);
                        if (!blockBitmap.isRecycled()) {
                            blockBitmap.recycle();
                        }
                    } else {
                        //获取当前DEMO在模板中的开始和结束坐标失败
                        if (!rotateBitmap.isRecycled()) {
                            rotateBitmap.recycle();
                        }
                    }
                }
            }
            // The list holds this single bitmap, though the packing loop works for any count.
            splicedBitmapList.add(bmp);
            // Dimensions of the turned canvas, used as crop limits below.
            int width_one = (rotation == 1 || rotation == 3) ? lblwid : lblen;
            int height_one = (rotation == 1 || rotation == 3) ? lblen : lblwid;
            //将图片转换为点阵数据并按大小分包
            for (int k = 0; k < splicedBitmapList.size(); k++) {
                Bitmap bitmap = splicedBitmapList.get(k);
                ixvodorPrinterManager.getInstance().saveDebugImage(bitmap);
                //处理标签宽度超出打印区域,需裁切
                int width = bitmap.getWidth() > width_one ? width_one : bitmap.getWidth();
                //处理标签高度超出打印区域,需裁切
                int height = bitmap.getHeight() > height_one ? height_one : bitmap.getHeight();
                //每行字节数
                int bwidth = width / 8;
                //宽度不足8的倍数时补齐一个字节
                if (width % 8 > 0) {
                    // Rounds the bytes per row up, so a width of 203 takes 25 + 1 = 26 bytes.
                    bwidth = bwidth + 1;
                }
                //每个数据包最大占用60k
                int pnum = (1024 * 60) / bwidth;
                // Rows per packet keep each band within 61440 bytes: 48 bytes per row gives 1280
                // rows, and a height of 3000 gives 3 bands of 1280, 1280 and 440.
                int pcount = height / pnum;
                //拿到当前切割的总张数
                if (height % pnum > 0) {
                    pcount = pcount + 1;
                }
                for (int l = 0; l < pcount; l++) {
                    //计算当前切割高度
                    int heightTmp = pnum;
                    if (l == pcount - 1) {
                        //拿到最后一次切割高度
                        heightTmp = height - pnum * l;
                    }
                    //拿到当前切割的top值
                    int startTop = pnum * l;
                    //拿图
                    Bitmap bpp = Bitmap.createBitmap(bitmap, 0, pnum * l, width, heightTmp);
                    // Java zero-fills the array, so padding and any bits not written stay 0.
                    byte[] bll = new byte[bwidth * heightTmp];
                    int[] bint = new int[width * heightTmp];
                    // Reads packed ARGB values with a row stride equal to width.
                    bpp.getPixels(bint, 0, width, 0, 0, width, bpp.getHeight());
                    for (int i = 0; i < heightTmp; i++) {
                        StringBuilder sd = new StringBuilder();
                        for (int j = 0; j < width; j++) {
                            if ((i * width) + j > bint.length) {
                                break;
                            }
                            int colorTmp = 0;
                            final int pixel = bint[(i * width) + j];
                            // Each channel is snapped to 0 or 255 at 128; the arithmetic shift of
                            // alpha sign-extends, but shifting it back restores the original byte.
                            int red = (pixel & 0xFF0000) >> 16;
                            int green = (pixel & 0xFF00) >> 8;
                            int blue = pixel & 0xFF;
                            int alpha = pixel >> 24;
                            red = (red >= 128) ? 255 : 0;
                            green = (green >= 128) ? 255 : 0;
                            blue = (blue >= 128) ? 255 : 0;
                            colorTmp |= (alpha << 24);
                            colorTmp |= (red << 16);
                            colorTmp |= (green << 8);
                            colorTmp |= blue;
                            // A bit is 0 only for a snapped pixel that is exactly transparent
                            // black or opaque white; anything else, including semi-transparent
                            // pixels or pure red, prints as 1.
                            if (colorTmp == Color.TRANSPARENT) {
                                sd.append("0");
                            } else {
                                if (colorTmp == Color.WHITE) {
                                    sd.append("0");
                                } else {
                                    sd.append("1");
                                }
                            }
                            // The last byte of a row is padded with zero bits on the right, so a
                            // 10-wide row ending in "11" becomes "11000000".
                            if (j == width - 1) {
                                if (sd.length() < 8) {
                                    int asd = 8 - sd.length();
                                    for (int ll = 0; ll < asd; ll++) {
                                        sd.append("0");
                                    }
                                }
                            }
                            if (sd.length() == 8) {
                                //记录字节
                                String dlstring = sd.toString();
                                // Parsed in base 2 with the first pixel as the high bit, so
                                // "10000000" gives 128.
                                int num = Integer.parseInt(dlstring, 2);
                                int all = j / 8 + 1;
                                // This reduces to j / 8, the index of the byte that bit
                                // j closes. For example, j = 7 gives 0 and j = 15 gives 1; a final
                                // partial byte at j = 9 of a 10-wide row gives 1.
                                int fllt = ((all * 8) + 1 - 1) / 8 - 1;
                                bll[(bwidth * i) + fllt] = (byte) (num & 0xFF);
                                sd = new StringBuilder();
                            }
                        }
                    }
                    // Each packet records its band's width, height and top row, with left always
                    // 0, so bands can be placed in order.
                    ixvodorPrinterByteArrayHelper bah = new ixvodorPrinterByteArrayHelper();
                    bah.setByteArray(bll);
                    bah.setWidth(width);
                    bah.setHeight(heightTmp);
                    bah.setLeft(0);
                    bah.setTop(startTop);
                    lblist.add(bah);
                    //释放切图
                    if (bpp != null && !bpp.isRecycled()) {
                        bpp.recycle();
                    }
                }
                //已经切好图后，直接释放验证完毕后的最终图
                if (bitmap != null && !bitmap.isRecycled()) {
                    // This bitmap is the canvas bitmap itself, released once all its bands are
                    // packed.
                    bitmap.recycle();
                }
            }
            if (splicedBitmapList != null) {
                splicedBitmapList.clear();
            }
            // The caller's background is recycled and cleared after use, so the same labelParam no
            // longer has a background on a later call.
            if (labelParam.getBackground() != null && !labelParam.getBackground().isRecycled()) {
                labelParam.getBackground().recycle();
                labelParam.setBackground(null);
            }
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        } catch (Exception ex) {
            System.out.println("生成块点阵内容异常，原因：" + ex.toString());
            // Any exception discards packets already built, and the caller receives null.
            lblist = null;
        }
        return lblist;
    }

    /**
     * <summary>
     * 获取当前块放入模板后的有效位置
     * </summary>
     * <param name="templateRec">模板位置信息</param>
     * <param name="blockRec">块位置信息</param>
     * <returns>在模板中的有效矩形(超出模板的部分不算入)</returns>
     */
    private Rect getNewBlockRect(Rect templateRec, Rect blockRec) {
        // setIntersect leaves this rectangle unchanged when there is no overlap, so empty input or
        // a block fully outside returns an empty rectangle that the caller tests with isEmpty.
        Rect lBlockRec = new Rect(0, 0, 0, 0);
        try {
            if (!templateRec.isEmpty() && !blockRec.isEmpty()) {
                lBlockRec.setIntersect(templateRec, blockRec);
            }
        } catch (Exception error) {
            System.out.println("获取块在模板中的区域异常，原因：" + error.getMessage());
        }
        return lBlockRec;
    }
}
