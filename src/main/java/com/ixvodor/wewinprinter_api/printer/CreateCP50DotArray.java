/*
 * Renders a label description into a one-bit dot image for a print head and cuts it into
 * LZO-compressed packets. The entry method paints the optional background and then each block
 * (text, lines, rectangle outlines, images) onto a label bitmap that has been turned by the
 * printer rotation. Each block is scaled, clipped to the label and moved to its rotated position.
 * The finished bitmap is fitted to the head's dot width, thresholded to bits and packed eight dots
 * per byte, row by row. It is then split into horizontal strips of at most about 16384
 * uncompressed bytes, and each strip is returned with its size and top offset.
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

import org.minilzo.common.LZOUtil;

/**
 * Can be used through the shared instance or built directly; the only state it keeps between calls
 * is the static verticalScale.
 */
public class CreateCP50DotArray {
    /**
     * Overwritten with scalePrintTop at the start of every conversion, so every reader sees the
     * value from the most recent call; the initial value holds only until the first call.
     */
    public static float verticalScale = 1.4778326f;

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private volatile static CreateCP50DotArray instance;

    public CreateCP50DotArray() {
    }

    /**
     * Lazy double-checked creation: the outer null test skips locking once the instance exists,
     * and the inner test under the class lock stops two threads that both saw null from each
     * creating one.
     */
    public static CreateCP50DotArray getInstance() {
        if (instance == null) {
            synchronized (CreateCP50DotArray.class) {
                if (instance == null) {
                    instance = new CreateCP50DotArray();
                }
            }
        }
        return instance;
    }

    /**
     * scalePrintLeft and scalePrintTop turn label units into horizontal and vertical dots,
     * printerRotation counts clockwise quarter turns and headWidth is in bytes. Returns the strips
     * from top to bottom, or null on any uncaught exception. Recycles and clears the background
     * held by h.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForCP50(ixvodorPrinterLabelParamHelper h, int printWidth, int printHeight, int printerRotation, float scalePrintLeft, float scalePrintTop, int headWidth) {
        try {
            verticalScale = scalePrintTop;
            //返回值
            ArrayList<ixvodorPrinterByteArrayHelper> returnBytes = new ArrayList<>();

            ArrayList<Bitmap> bitmapList = new ArrayList<>();       //图片集合
            // Eight dots per byte, so a headWidth of 48 gives 384 dots.
            int headUsableWidth = headWidth * 8;                //打印头可用宽度
            int labelWidth = printWidth;      //标签宽度
            int labelHeight = printHeight;    //标签高度
            int labelRotatedHeight;           //旋转后的标签高度
            Bitmap labelbitmap = null;        //标签模板图片

            int left = 0;
            //创建标签图片
            if (printerRotation == 1 || printerRotation == 3) {
                // For quarter turns the label is built unrotated, but each axis uses the scale of
                // the printer axis it will lie on after rotation. left centres the rotated width,
                // which equals labelHeight: a 384-dot head and a 300-dot height give 42.
                // labelRotatedHeight becomes labelWidth because that side ends up vertical.
                labelWidth = ixvodorPrinterManager.getInstance().MathFloat(printWidth * scalePrintTop);
                labelHeight = ixvodorPrinterManager.getInstance().MathFloat(printHeight * scalePrintLeft);
                left = headUsableWidth > labelHeight ? ((headUsableWidth - labelHeight) / 2) : 0;
                labelRotatedHeight = labelWidth;
            } else {
                labelWidth = ixvodorPrinterManager.getInstance().MathFloat(printWidth * scalePrintLeft);
                labelHeight = ixvodorPrinterManager.getInstance().MathFloat(printHeight * scalePrintTop);
                // A label at least as wide as the head gets left 0; it is cropped from the centre
                // further down instead.
                left = headUsableWidth > labelWidth ? ((headUsableWidth - labelWidth) / 2) : 0;
                labelRotatedHeight = labelHeight;
            }

            // Turns on antialiasing and bitmap filtering for every draw on a canvas that uses it;
            // text block canvases never get it, so glyphs stay hard-edged.
            PaintFlagsDrawFilter mSetFil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            //创建打印物料图片
            if (h.getBackground() != null) {
                // The background is stretched to the full dot size without keeping its aspect
                // ratio.
                labelbitmap = Bitmap.createScaledBitmap(h.getBackground(), labelWidth, labelHeight, true);
            } else {
                labelbitmap = Bitmap.createBitmap(labelWidth, labelHeight, Bitmap.Config.ARGB_8888);
            }

            //设置打印方向
            Matrix matrix = new Matrix();
            // Rotating about the centre through createBitmap gives a bitmap sized to the rotated
            // bounds, so for 1 and 3 the sides swap, e.g. 400x300 becomes 300x400.
            matrix.setRotate(printerRotation * 90, labelbitmap.getWidth() / 2, labelbitmap.getHeight() / 2);
            labelbitmap = Bitmap.createBitmap(labelbitmap, 0, 0, labelbitmap.getWidth(), labelbitmap.getHeight(), matrix, true);
            // Canvas needs a mutable bitmap, and the rotated result may be immutable.
            if (!labelbitmap.isMutable()) {
                labelbitmap = labelbitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            //绘制图片
            Canvas mCanvas = new Canvas(labelbitmap);

            // Without a background the page is white, which packs to 0 bits. Drawing transparent
            // blends over the background and leaves its pixels as they are.
            if (h.getBackground() == null) {
                mCanvas.drawColor(Color.WHITE);
            } else {
                mCanvas.drawColor(Color.TRANSPARENT);
            }

            mCanvas.setDrawFilter(mSetFil);

            // Each block is painted into its own bitmap in unscaled units and turned by its own
            // angle. It is then clipped to the label, turned by the printer rotation and drawn at
            // its mapped spot. Blocks are drawn in list order, so later ones cover earlier ones.
            for (int p = 0; p < h.getBlockParamList().size(); p++) {
                //给画笔设置条件
                ixvodorPrinterBlockParamHelper blockParam = h.getBlockParamList().get(p);
                Paint blockPaint = blockParam.getPaint();

                // Java's % keeps the sign, so -90 stays -90; the combined angle below is brought
                // into 0 to 359 before the 90/270 tests.
                float degrees = blockParam.getRotation() % 360;

                // For text blocks this width may be widened below.
                float w = blockParam.getWidth();
                float ht = blockParam.getHeight();

                float bl = blockParam.getLeft();
                float bt = blockParam.getTop();

                //计算文字区域
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    // A text block with no lines is skipped. Otherwise the width grows to the
                    // widest measured line, e.g. from 80 to 95, so no line is cut off on the
                    // right.
                    String[] lst = blockParam.getBlockTextParamList();
                    if (null == lst) {
                        continue;
                    }

                    for (String txt : lst) {
                        float temp = blockPaint.measureText(txt);
                        if (temp > w) {
                            w = temp;
                        }
                    }
                }

                int ilfw = ixvodorPrinterManager.getInstance().MathFloat(w);
                int ilfh = ixvodorPrinterManager.getInstance().MathFloat(ht);

                int iblfp = ixvodorPrinterManager.getInstance().MathFloat(bl);
                int itplfp = ixvodorPrinterManager.getInstance().MathFloat(bt);
                // The position is rounded first and then scaled, using the same axis swap as the
                // label size.
                if (printerRotation == 1 || printerRotation == 3) {
                    iblfp = ixvodorPrinterManager.getInstance().MathFloat(iblfp * scalePrintTop);
                    itplfp = ixvodorPrinterManager.getInstance().MathFloat(itplfp * scalePrintLeft);
                } else {
                    iblfp = ixvodorPrinterManager.getInstance().MathFloat(iblfp * scalePrintLeft);
                    itplfp = ixvodorPrinterManager.getInstance().MathFloat(itplfp * scalePrintTop);
                }


                //处理块整体旋转之后的新布局
                float totalDegrees = ((printerRotation * 90 + degrees) % 360 + 360) % 360;

                // totalDegrees is normalised to 0–359. Printer rotation 1 with a block at -90
                // gives 0, so the scales are not swapped; rotation 3 with a block at 0 gives 270,
                // so they are. Only exactly 90 or 270 swap the scales; angles such as 45 keep them
                // unswapped.
                int bmpWidth;
                int bmpHeight;
                if (totalDegrees != 90 && totalDegrees != 270) {
                    bmpWidth = ixvodorPrinterManager.getInstance().MathFloat(ilfw * scalePrintLeft);
                    bmpHeight = ixvodorPrinterManager.getInstance().MathFloat(ilfh * scalePrintTop);
                } else {
                    bmpWidth = ixvodorPrinterManager.getInstance().MathFloat(ilfw * scalePrintTop);
                    bmpHeight = ixvodorPrinterManager.getInstance().MathFloat(ilfh * scalePrintLeft);
                }

                Bitmap bmp = null;        //文本模板图片
                // A block that scales to zero dots in either direction is skipped, because
                // createBitmap rejects zero dimensions.
                if (bmpWidth <= 0 || bmpHeight <= 0) {
                    continue;
                }
                bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                Canvas bmpCanvas = new Canvas(bmp);
                bmpCanvas.drawColor(Color.TRANSPARENT);

                // With the canvas scaled, the content below is drawn in unscaled block units and
                // fills the scaled bitmap.
                if (totalDegrees != 90 && totalDegrees != 270) {
                    bmpCanvas.scale(scalePrintLeft, scalePrintTop);
                } else {
                    bmpCanvas.scale(scalePrintTop, scalePrintLeft);
                }

                // Non-text blocks get the smoothing filter; text is left without it so its edges
                // stay sharp.
                if (blockParam.getViewType() != ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    bmpCanvas.setDrawFilter(mSetFil);
                }

                //重写文字到图片
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    try {
                        if (blockParam.getBlockTextParamList() == null) {
                            continue;
                        }
                        //根据区域高度计算可显示的行数
                        blockPaint.setAntiAlias(false);
                        // Antialiasing and dithering are switched off on the block's own Paint, so
                        // glyph pixels are solid rather than blended. The Paint stays changed
                        // after this call.
                        blockPaint.setDither(false);

                        Paint.FontMetrics fontMetrics = blockPaint.getFontMetrics();

                        // The number of lines that fit is the box height divided by the font line
                        // height, rounded. For example, 60 / 24 = 2.5 rounds to 3. The result is
                        // then held between 1 and the number of text lines.
                        int lineCount = Math.round((float) ilfh / (fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading));
                        if (lineCount < 1) {
                            lineCount = 1;
                        }

                        if (lineCount > blockParam.getBlockTextParamList().length) {
                            lineCount = blockParam.getBlockTextParamList().length;
                        }

                        //每一行的高度设为相同
                        int maxLineHeight = ilfh / lineCount; // 每一行的高度设为相同

                        //文本在文本框中的区域
                        Rect aimRect = new Rect(0, 0, ilfw, maxLineHeight);

                        //获取字体范围
                        float top = aimRect.top;
                        // maxLineHeight is ilfh / lineCount in integer division, e.g. 60 / 3 = 20.
                        // The baseline centres the font box inside one line slot: with top -19 and
                        // bottom 5 it is (20 - 5 - 19) / 2 + 19 = 17.
                        float bottom = aimRect.bottom;
                        //计算基线位置(考虑行高)
                        float baseline = (top + (bottom - aimRect.top - (float) fontMetrics.bottom + (float) fontMetrics.top) / 2 - (float) fontMetrics.top);
                        // baseline + lineGap always equals the slot height (17 + 3 = 20), so each
                        // drawn line lands exactly one slot lower.
                        float lineGap = aimRect.height() - baseline;

                        float xPos = 0;
                        float yPos = baseline;

                        //循环输出行并添加垂直间距
                        for (int i = 0; i < lineCount; i++) {
                            String line = blockParam.getBlockTextParamList()[i];
                            if (line != null) {
                                switch (blockParam.getPaintTextAlign()) {
                                    case CENTER:
                                        xPos = (ilfw / 2);
                                        break;
                                    case RIGHT:
                                        xPos = ilfw;
                                        break;
                                    default:
                                        break;
                                }
                                bmpCanvas.drawText(line, xPos, yPos, blockPaint);
                                xPos = 0;
                                yPos += baseline + lineGap; // 逐行打印
                            }
                        }

                    } catch (Exception e) {
                        // A failure while drawing text is only printed; whatever was already drawn
                        // in the block is still placed.
                        System.out.println("重写文本至图片异常，原因：" + e.toString());
                    }

                }

                //重绘线、线框
                if (blockParam.getViewType().toString().endsWith("line")) {
                    // Chosen by the enum name ending in "line". rectangle_line draws an outline,
                    // and any other such type draws one horizontal stroke. A new Paint is used, so
                    // the colour is the default black rather than the block paint.
                    try {
                        Paint paint = new Paint();
                        paint.setStrokeWidth(blockParam.getLineWidth());
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.STROKE);


                        // Strokes are centred on the path, so edges are inset by half the width to
                        // stay inside the bitmap. With line width 2, w 100 and ht 50, s is 1 and
                        // the corners fall at (99,1), (99,49) and (1,49). The top edge starts at x
                        // 0, and the path is not closed.
                        float s = blockParam.getLineWidth() / 2;
                        Path path = new Path();

                        if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.rectangle_line) {
                            int lx = ixvodorPrinterManager.getInstance().MathFloat(0 + w - s);
                            int ly = ixvodorPrinterManager.getInstance().MathFloat(ht + s - s * 2);

                            path.moveTo(0, s);
                            path.lineTo(lx, s);

                            path.lineTo(lx, ly);
                            path.lineTo(0 + s, ly);

                            path.lineTo(0 + s, 0 + s);
                        } else {
                            // A plain line is one stroke across the block width, centred half a
                            // stroke below the top.
                            path.moveTo(0, s);
                            path.lineTo(0 + w, s);
                        }
                        bmpCanvas.drawPath(path, paint);
                    } catch (Exception e) {
                        System.out.println("重绘线、线框至图片异常，原因：" + e.toString());
                    }
                }

                //重写图像到图片
                boolean hasImage = false;
                // The image is a copy shrunk by imageScaleMultiple and centred in the block. For a
                // 200-dot block, a 300-wide image and a multiple of 2, it is drawn 150 wide at dx
                // 25. The copy is recycled in finally, so the block's own bitmap stays usable. If
                // nothing was drawn, the block is skipped.
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.image) {
                    Bitmap mb = null;
                    try {
                        Paint paint = new Paint();
                        paint.setStrokeWidth(1);
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);

                        if (blockParam.getBitmap() != null) {
                            mb = blockParam.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            if (mb != null) {
                                Matrix m = new Matrix();
                                m.postScale(1.0f / blockParam.getImageScaleMultiple(), 1.0f / blockParam.getImageScaleMultiple());
                                float dx = (ilfw - mb.getWidth() / blockParam.getImageScaleMultiple()) / 2.0f;
                                float dy = (ilfh - mb.getHeight() / blockParam.getImageScaleMultiple()) / 2.0f;
                                m.postTranslate(dx, dy);

                                bmpCanvas.drawBitmap(mb, m, paint);
                                m.postTranslate(-dx, -dy);
                                hasImage = true;
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("重写图像至图片异常，原因：" + e.toString());
                    } finally {
                        if (null != mb && !mb.isRecycled()) {
                            mb.recycle();
                        }
                    }

                    if (!hasImage) {
                        continue;
                    }
                }

                //带旋转角度
                Matrix tm = new Matrix();
                // Turns the block about its centre. The result grows to the rotated bounds, e.g.
                // 100x40 at 90 degrees becomes 40x100.
                tm.setRotate(degrees, bmp.getWidth() / 2, bmp.getHeight() / 2);

                Bitmap nbmp = null;     //块旋转后图片
                Rect rect = null;      //块移动至模板之后的大小

                //不需要旋转的时候，保持原样，否则做旋转处理
                nbmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), tm, true);
                // rctA is the label before printer rotation. Its intersection with the block gives
                // the visible part, and an empty intersection means the block is not drawn.
                Rect rctA = new Rect(0, 0, labelWidth, labelHeight);
                Rect rctB = new Rect(iblfp, itplfp, iblfp + nbmp.getWidth(), itplfp + nbmp.getHeight());
                Rect r = getNewBlockRect(rctA, rctB);

                if (!r.isEmpty()) {
                    rect = r;

                    // The crop starts at the clipped part's offset inside the block. With iblfp
                    // -10 and width 50, rctB spans -10 to 40 and r spans 0 to 40, so the crop
                    // starts at x 10 and is 40 wide.
                    Bitmap mb = Bitmap.createBitmap(nbmp, r.left - iblfp, r.top - itplfp,
                            r.width(), r.height(), null, true);

                    //把块图片旋转，再次使用原图片坐标去计算
                    if (nbmp != null && !nbmp.isRecycled()) {
                        nbmp.recycle();
                    }

                    // The clipped piece gets the same quarter turns that were applied to the label
                    // bitmap.
                    tm.setRotate(printerRotation * 90, mb.getWidth() / 2, mb.getHeight() / 2);
                    nbmp = Bitmap.createBitmap(mb, 0, 0, mb.getWidth(), mb.getHeight(), tm, true);

                    //计算块整体偏移量
                    int[] pos0 = new int[]{(iblfp < 0 ? 0 : iblfp), (itplfp < 0 ? 0 : itplfp)};
                    int[] pos3 = new int[]{(itplfp < 0 ? 0 : itplfp), labelWidth - (iblfp < 0 ? 0 : iblfp) - rect.width()};
                    int[] pos2 = new int[]{labelWidth - (iblfp < 0 ? 0 : iblfp) - rect.width(),
                            labelHeight - (itplfp < 0 ? 0 : itplfp) - rect.height()};
                    int[] pos1 = new int[]{labelHeight - (itplfp < 0 ? 0 : itplfp) - rect.height(), (iblfp < 0 ? 0 : iblfp)};

                    Point point = new Point(0, 0);
                    // Rotation values other than 1 to 3 use the unrotated placement.
                    switch (printerRotation) {
                        case 0:
                            point.x = pos0[0];
                            point.y = pos0[1];
                            break;
                        case 1:
                            point.x = pos1[0];
                            point.y = pos1[1];
                            break;
                        case 2:
                            point.x = pos2[0];
                            point.y = pos2[1];
                            break;
                        case 3:
                            point.x = pos3[0];
                            point.y = pos3[1];
                            break;
                        default:
                            point.x = pos0[0];
                            point.y = pos0[1];

                    }

                    if (point.x < 0) {
                        point.x = 0;
                    }
                    if (point.y < 0) {
                        point.y = 0;
                    }

                    mCanvas.drawBitmap(nbmp, point.x, point.y, null);

                }

                //4、清理资源
                if (!nbmp.isRecycled()) {
                    nbmp.recycle();
                }
            }

            //切割图片
            Bitmap bmpResize = Bitmap.createBitmap(headUsableWidth, labelbitmap.getHeight(), Bitmap.Config.ARGB_8888);

            // The output is exactly the head width and the label height. It starts transparent, so
            // dots the label does not cover pack as 0.
            Canvas bmpResizeCanvas = new Canvas(bmpResize);

            bmpResizeCanvas.drawColor(Color.TRANSPARENT);

            //设置平滑处理
            bmpResizeCanvas.setDrawFilter(mSetFil);

            //把标签图片画到切割后的图片上
            if (labelbitmap.getWidth() > bmpResize.getWidth()) {
                // When the label is wider than the head, the centre is kept: 400 against 384 gives
                // a source from 8 to 392. An odd difference such as 401 gives a source 385 wide,
                // which is squeezed into 384. A narrower label is instead drawn at left so that it
                // is centred.
                int srcLeft = (labelbitmap.getWidth() - bmpResize.getWidth()) / 2;
                Rect s = new Rect(srcLeft, 0, labelbitmap.getWidth() - srcLeft, bmpResize.getHeight());
                Rect d = new Rect(0, 0, bmpResize.getWidth(), bmpResize.getHeight());
                bmpResizeCanvas.drawBitmap(labelbitmap, s, d, null);
            } else {
                //左上角为原点，Y轴正半轴往下
                bmpResizeCanvas.drawBitmap(labelbitmap, left, 0, null);
            }

            if (!labelbitmap.isRecycled()) {
                labelbitmap.recycle();
            }

            // Only this one bitmap is ever added, so the loop below runs once.
            bitmapList.add(bmpResize);

            //切割图片，按打印头可用宽度为基准
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap childbmp = bitmapList.get(i);
                ixvodorPrinterManager.getInstance().saveDebugImage(childbmp);
                // The packed area is limited to the head width and to the height of the rotated
                // label.
                int ow = childbmp.getWidth() > headUsableWidth ? headUsableWidth : childbmp.getWidth();
                int oh = childbmp.getHeight() > labelRotatedHeight ? labelRotatedHeight : childbmp.getHeight();

                //模板的补齐点阵的宽度
                int rw = ow / 8;
                // Bytes per row, rounded up: 384 dots give 48, and 100 dots give 13 with the last
                // byte padded.
                if (ow % 8 > 0) {
                    rw = rw + 1;
                }

                //不能把单个数据包超出16k，根据宽度计算高度
                int cellHeight = ixvodorPrinterManager.getInstance().MathFloat(16384.0f / rw);

                //得出分包的数量
                int ra = oh / cellHeight;
                // The strip height keeps rw × rows near 16384 bytes: rw 48 gives about 341 rows.
                // The strip count rounds up, so a height of 800 gives strips of 341, 341 and 118
                // rows at tops 0, 341 and 682.
                if (oh % cellHeight > 0) {
                    ra = ra + 1;
                }

                //按照16k的倍数分割文件
                for (int j = 0; j < ra; j++) {
                    //超出指定页码，则按照剩余高度创建
                    int partHeight = cellHeight;
                    // The last strip takes whatever rows remain.
                    if (j == ra - 1) {
                        partHeight = oh - (cellHeight * j);
                    }
                    int intTop = cellHeight * j;

                    Bitmap subBmp = null;
                    subBmp = Bitmap.createBitmap(childbmp, 0, intTop, ow, partHeight);

                    //转字节数组
                    int len = rw * partHeight;
                    // One byte per 8 dots in each row, starting as zeros.
                    byte[] bytes = new byte[len];

                    int[] pixels = new int[(ow * partHeight)];
                    // Pixels come back as non-premultiplied ARGB ints with a row stride of ow.
                    subBmp.getPixels(pixels, 0, ow, 0, 0, ow, subBmp.getHeight());
                    int red = 0x00;
                    int green = 0x00;
                    int blue = 0x00;
                    int alpha = 0x00;

                    int tmpInt = 0;

                    StringBuilder tmpString = new StringBuilder();

                    for (int sh = 0; sh < partHeight; sh++) {
                        for (int sw = 0; sw < ow; sw++) {
                            int integer = sh * ow + sw;
                            if (integer > pixels.length) {
                                break;
                            }

                            tmpInt = pixels[sh * ow + sw];
                            // The signed shift makes alpha of 128 or more negative, but shifting
                            // it left by 24 below restores the same eight bits. Each colour
                            // channel is thresholded at 128.
                            alpha = (tmpInt & 0xff000000) >> 24;
                            red = (tmpInt & 0x00ff0000) >> 16;
                            green = (tmpInt & 0x0000ff00) >> 8;
                            blue = (tmpInt & 0x000000ff);
                            int color = 0;
                            red = (red >= 128) ? 255 : 0;
                            color = color | red << 16;
                            //透明度保持原值
                            color = color | alpha << 24;
                            green = (green >= 128) ? 255 : 0;
                            color = color | green << 8;
                            blue = (blue >= 128) ? 255 : 0;
                            color = color | blue;

                            // A dot is 0 only when the thresholded pixel is fully transparent
                            // black (0) or opaque white (-1). Any other value becomes 1, including
                            // opaque black and thresholded colours such as red.
                            if (color == 0 || color == -1) {
                                tmpString.append("0");
                            } else {
                                tmpString.append("1");
                            }

                            // At the row end a partial byte is padded with zeros, so the next row
                            // starts on a byte boundary; 100 dots get 4 padding bits.
                            if (sw == (ow - 1) && tmpString.length() < 8) {
                                int zerol = 8 - tmpString.length();
                                for (int l = 0; l < zerol; l++) {
                                    tmpString.append("0");
                                }
                            }

                            // The first dot becomes the most significant bit, so "10110000"
                            // becomes 0xB0. The index works out to (sw+7)/8 - 1, the byte holding
                            // dot sw: sw 7 gives 0, and sw 99 with rw 13 gives 12. The row offset
                            // rw*sh is added to that.
                            if (tmpString.length() == 8) {
                                String hexString = tmpString.toString();
                                int data2 = Integer.parseInt(hexString, 2);
                                int index = (sw + 7) / 8 * 8 + 1;
                                bytes[index / 8 - 1 + rw * sh] = (byte) (data2 & 0x00FF);
                                tmpString = new StringBuilder();
                            }
                        }
                    }

                    // Strips are measured in dots; each starts at the left edge, and its top is
                    // its row offset in the page.
                    ixvodorPrinterByteArrayHelper byteArray = new ixvodorPrinterByteArrayHelper();
                    byteArray.setWidth(ow);
                    byteArray.setHeight(partHeight);
                    byteArray.setLeft(0);
                    byteArray.setTop(intTop);
                    //进行压缩
                    byteArray.setByteArray(LZOUtil.lzo1xCompress(bytes));
                    returnBytes.add(byteArray);

                    if (subBmp != null && !subBmp.isRecycled()) {
                        subBmp.recycle();
                    }
                }

                if (childbmp != null && !childbmp.isRecycled()) {
                    childbmp.recycle();
                }

            }

            if (null != bitmapList) {
                bitmapList.clear();
            }

            //资源文件回收GC
            if (h.getBackground() != null) {
                // The caller's background is recycled and removed from h, so the same label
                // parameters cannot supply it again.
                if (!h.getBackground().isRecycled()) {
                    h.getBackground().recycle();
                    h.setBackground(null);
                }
            }

            if (bmpResize != null && !bmpResize.isRecycled()) {
                bmpResize.recycle();
            }
            return returnBytes;

        } catch (Exception ex) {
            // Any uncaught failure returns null rather than a partial list, so callers must check
            // for it.
            System.out.println("生成块点阵内容异常，原因：" + ex.toString());
            return null;
        }
    }

    /**
     * 获取块在标签模板中的区域（两者的交集）
     *
     * @param rctA 标签模板
     * @param rctB 块模板
     * @return 交集区域，任一为空时返回空区域
     */
    private Rect getNewBlockRect(Rect rctA, Rect rctB) {
        // Also empty when the rectangles do not overlap, because setIntersect leaves the rectangle
        // unchanged at (0,0,0,0) in that case. Example: (0,0,400,300) with (-10,20,40,60) gives
        // (0,20,40,60).
        Rect rcResult = new Rect(0, 0, 0, 0);
        try {
            if (rctA.isEmpty() || rctB.isEmpty()) {
                return rcResult;
            }
            rcResult.setIntersect(rctA, rctB);
        } catch (Exception ex) {
            System.out.println("获取块在模板中的区域异常，原因：" + ex.getMessage());
        }

        return rcResult;
    }
}
