/*
 * Renders a label's blocks into one monochrome print image and returns it as LZO-compressed row
 * batches. getDotArrayFromPixelsForP70S sizes a canvas to the print-head width and draws each
 * text, line, rectangle or image block on its own scaled bitmap. Each block bitmap is turned by
 * the block rotation, clipped to the label area by getNewBlockRect, and turned again by the print
 * direction. It is then darken-blended onto the canvas at a position chosen per direction. The
 * canvas is cut into row batches, packed to one bit per pixel by pixelsToByteArray, and
 * compressed. The static verticalScale is overwritten on every call.
 */
package com.ixvodor.wewinprinter_api.printer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

import org.minilzo.common.LZOUtil;

public class CreateP70SDotArray {

    private volatile static CreateP70SDotArray instance;

    /**
     * Double-checked locking; the volatile field keeps a second thread from seeing a half-built
     * instance.
     */
    public static CreateP70SDotArray getInstance() {
        if (instance == null) {
            synchronized (CreateP70SDotArray.class) {
                if (instance == null) {
                    instance = new CreateP70SDotArray();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by all callers and replaced at the start of each getDotArrayFromPixelsForP70S call,
     * so it holds the scale of the latest call.
     */
    public static float verticalScale = 1.0f;//纵向系数

    /**
     * Returns one entry per row batch, in top-to-bottom order, or null if any step throws. When
     * the label has a background bitmap, that bitmap is recycled and cleared from labelParam, so
     * the caller must not reuse it.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForP70S(
            ixvodorPrinterLabelParamHelper labelParam,
            int widthByDots, int heightByDots,//模板的宽 高
            int printDirection, //打印方向
            float widthRate,//宽度系数
            float verticalScale,//高度系数
            int withByBytes//打印机头的宽字节长度
    ) {
        try {
            CreateP70SDotArray.verticalScale = verticalScale;
            int dx = 0;//将图片放入位图的横向偏移
            ArrayList<ixvodorPrinterByteArrayHelper> printArr = new ArrayList<ixvodorPrinterByteArrayHelper>();
            // Canvas width in dots; one byte of head width covers eight dots.
            int printNeedW = withByBytes * 8;
            int w, h;

            boolean isGM = false;
            // Directions 1 and 3 turn the label a quarter turn, so its height runs across the head
            // and takes widthRate, while its width takes verticalScale.
            switch (printDirection) {
                case 1:
                case 3:
                    w = ixvodorPrinterManager.getInstance().MathFloat(heightByDots * widthRate);
                    h = ixvodorPrinterManager.getInstance().MathFloat(widthByDots * verticalScale);
                    isGM = true;
                    break;
                default:
                    w = ixvodorPrinterManager.getInstance().MathFloat(widthByDots * widthRate);
                    h = ixvodorPrinterManager.getInstance().MathFloat(heightByDots * verticalScale);
                    break;
            }
            // Centres a narrower label on the head, e.g. 72 bytes gives 576 dots and a 400-dot
            // label gets dx = 88.
            if (printNeedW > w) {
                dx = (printNeedW - w) / 2;
            }

            Bitmap printBMP = null;
            PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            if (labelParam.getBackground() != null) {//自定义背景图
                // The background is stretched to the full head width, not only the label width.
                printBMP = Bitmap.createScaledBitmap(labelParam.getBackground(), printNeedW, h, true);
            } else {
                printBMP = Bitmap.createBitmap(printNeedW, h, Bitmap.Config.ARGB_8888);
            }
            if (!printBMP.isMutable()) {
                // Canvas needs a mutable bitmap, so an immutable result is replaced by a mutable
                // ARGB_8888 copy.
                printBMP = printBMP.copy(Bitmap.Config.ARGB_8888, true);
            }
            Canvas canvasBMP = new Canvas(printBMP);
            if (labelParam.getBackground() == null) {
                canvasBMP.drawColor(Color.WHITE);//当前背景图为空，则绘制白色背景
            } else {
                // With the default source-over mode a transparent fill leaves the background
                // pixels unchanged.
                canvasBMP.drawColor(Color.TRANSPARENT);
            }
            canvasBMP.setDrawFilter(filter);

            //标签内容的实际尺寸
            int maxLabelContentWidth = 0, maxLabelContentHeight = 0;
            //计算模板的内容尺寸
            int contentW, contentH;
            // Content size in the label's own frame before the print-direction turn; block
            // positions below use the same factor pairing, so clipping compares like with like.
            if (isGM) {
                contentW = ixvodorPrinterManager.getInstance().MathFloat(widthByDots * verticalScale);
                contentH = ixvodorPrinterManager.getInstance().MathFloat(heightByDots * widthRate);
            } else {
                contentW = ixvodorPrinterManager.getInstance().MathFloat(widthByDots * widthRate);
                contentH = ixvodorPrinterManager.getInstance().MathFloat(heightByDots * verticalScale);
            }

            for (int k = 0; k < labelParam.getBlockParamList().size(); k++) {
                ixvodorPrinterBlockParamHelper blockParam = labelParam.getBlockParamList().get(k);
                Paint paint = blockParam.getPaint();//画笔
                // Java's remainder keeps the sign, so -90 stays -90 here and is only normalised in
                // oldDARegion.
                float rotation = blockParam.getRotation() % 360;//块的旋转
                float bWidth = blockParam.getWidth(), bHeight = blockParam.getHeight();//块的实际宽高
                float left = blockParam.getLeft(), top = blockParam.getTop();//块在其父容器的位置

                //文本类型要单独计算宽度
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    // Text blocks with no lines are skipped; otherwise the block is widened to its
                    // widest measured line so no text is cut off.
                    String[] blockTextParamList = blockParam.getBlockTextParamList();
                    if (blockTextParamList == null) {
                        continue;
                    }
                    for (String s : blockTextParamList) {
                        float textSize = paint.measureText(s);
                        if (textSize > bWidth) {
                            bWidth = textSize;
                        }
                    }
                }

                int blockW = ixvodorPrinterManager.getInstance().MathFloat(bWidth), blockH = ixvodorPrinterManager.getInstance().MathFloat(bHeight);
                int blockLeft = ixvodorPrinterManager.getInstance().MathFloat(left), blockTop = ixvodorPrinterManager.getInstance().MathFloat(top);
                // Positions use the same swapped factors as contentW and contentH for directions 1
                // and 3.
                if (printDirection == 1 || printDirection == 3) {
                    blockLeft = ixvodorPrinterManager.getInstance().MathFloat(blockLeft * verticalScale);
                    blockTop = ixvodorPrinterManager.getInstance().MathFloat(blockTop * widthRate);
                } else {
                    blockLeft = ixvodorPrinterManager.getInstance().MathFloat(blockLeft * widthRate);
                    blockTop = ixvodorPrinterManager.getInstance().MathFloat(blockTop * verticalScale);
                }
                int blockResultW = blockW, blockResultH = blockH;
                // This is the block's total turn, print direction plus its own rotation. At 90 or
                // 270 its width runs along the feed axis, so it takes verticalScale instead of
                // widthRate. A negative remainder such as -90 is brought into 0 to 359 first.
                float oldDARegion = ((printDirection * 90 + rotation) % 360 + 360) % 360;
                if (oldDARegion == 90 || oldDARegion == 270) {
                    blockResultW = ixvodorPrinterManager.getInstance().MathFloat(blockW * verticalScale);
                    blockResultH = ixvodorPrinterManager.getInstance().MathFloat(blockH * widthRate);
                } else {
                    blockResultW = ixvodorPrinterManager.getInstance().MathFloat(blockW * widthRate);
                    blockResultH = ixvodorPrinterManager.getInstance().MathFloat(blockH * verticalScale);
                }
                // A block that scales to zero or negative size has nothing to draw and is skipped.
                if (blockResultW <= 0 || blockResultH <= 0) continue;
                Bitmap blockBMP = Bitmap.createBitmap(blockResultW, blockResultH, Bitmap.Config.ARGB_8888);
                Canvas blockCanvas = new Canvas(blockBMP);
                blockCanvas.drawColor(Color.TRANSPARENT);//画布背景颜色
                // Drawing happens in unscaled block units; the canvas scale stretches it onto the
                // scaled bitmap, e.g. blockW 100 with factor 1.5 fills 150 pixels.
                if (oldDARegion == 90 || oldDARegion == 270) {
                    blockCanvas.scale(verticalScale, widthRate);
                } else {
                    blockCanvas.scale(widthRate, verticalScale);
                }
                // Text gets no filter and, below, no anti-aliasing, so glyph edges stay hard dots
                // after thresholding.
                if (blockParam.getViewType() != ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    blockCanvas.setDrawFilter(filter);
                }
                //文本类型的块
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    try {
                        if (blockParam.getBlockTextParamList() == null) continue;
                        paint.setAntiAlias(false);//关闭抗锯齿
                        paint.setDither(false);
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        // Number of lines that fit the block height, clamped to at least one and
                        // at most the number of strings, e.g. height 60 with a 20-pixel line gives
                        // 3.
                        int n = Math.round(blockH / (fm.descent - fm.ascent + fm.leading));
                        if (n < 1) {
                            n = 1;
                        }
                        if (n > blockParam.getBlockTextParamList().length) {
                            n = blockParam.getBlockTextParamList().length;
                        }
                        // Each line gets an equal band, e.g. 60 / 3 = 20 pixels.
                        int avH = blockH / n;
                        @SuppressLint("DrawAllocation") Rect rect = new Rect(0, 0, blockW, avH);
                        // Places the baseline so the font's top-to-bottom box is centred
                        // vertically in the first band.
                        float baseline = rect.top + (rect.bottom - rect.top - fm.bottom + fm.top) / 2 - fm.top;
                        float alernateHeight = rect.height() - baseline;
                        float ySingle = baseline;
                        //按一行的高度绘制多行字符
                        for (int kk = 0; kk < n; kk++) {
                            if (blockParam.getBlockTextParamList()[kk] == null) {
                                continue;
                            }
                            float xTxt = 0;
                            switch (blockParam.getPaintTextAlign()) {
                                case CENTER:
                                    xTxt = blockW / 2;
                                    break;
                                case LEFT:
                                    xTxt = 0;
                                    break;
                                case RIGHT:
                                    xTxt = blockW;
                                    break;
                            }
                            blockCanvas.drawText(blockParam.getBlockTextParamList()[kk], xTxt, ySingle, paint);
                            // baseline plus alernateHeight equals the band height, so each next
                            // line starts exactly one band lower.
                            ySingle += baseline + alernateHeight;
                        }
                    } catch (Exception exception) {
                        System.out.println("重写文本至图片异常，原因：" + exception.toString());
                    }
                } else {
                    //非文本类型

                }
                //绘制直线、矩形的边框
                if (blockParam.getViewType().toString().endsWith("line")) {
                    // Matched by the enum name suffix, so every view type whose name ends in
                    // "line", including rectangle_line, is stroked here.
                    try {
                        Paint lineT = new Paint();
                        lineT.setStrokeWidth(blockParam.getLineWidth());
                        lineT.setAntiAlias(true);
                        lineT.setStyle(Paint.Style.STROKE);
                        // A stroke is centred on its path, so paths are inset by half the line
                        // width to keep the stroke inside the bitmap.
                        float tWidth = (float) (blockParam.getLineWidth() / 2.0f);

                        android.graphics.Path pathLine = new android.graphics.Path();
                        if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.rectangle_line) {
                            // Example: line width 4 and block 100 by 50 trace (0,2), (98,2),
                            // (98,48), (2,48), (2,2).
                            int rcWidth = ixvodorPrinterManager.getInstance().MathFloat((float) (0.0f + bWidth - tWidth));
                            int rcHeight = ixvodorPrinterManager.getInstance().MathFloat((float) (bHeight + tWidth - tWidth * 2.0f));
                            pathLine.moveTo((float) (0.0f), tWidth);
                            pathLine.lineTo(rcWidth, tWidth);
                            pathLine.lineTo(rcWidth, rcHeight);
                            pathLine.lineTo((float) (0.0f + tWidth), rcHeight);
                            pathLine.lineTo((float) (0.0f + tWidth), tWidth);
                        } else {
                            // A plain line runs along the top edge across the full block width.
                            pathLine.moveTo(0.0f, tWidth);
                            pathLine.lineTo((float) (0.0f + (bWidth)), tWidth);
                        }

                        blockCanvas.drawPath(pathLine, lineT);
                    } catch (Exception e) {
                        System.out.println("重绘线、线框至图片异常，原因：" + e.toString());
                    }
                }
                //绘制图片块
                if (blockParam.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.image) {
                    paint.setStrokeWidth(1);//画笔粗细
                    paint.setAntiAlias(true);//抗锯齿
                    paint.setStyle(Paint.Style.FILL);
                    // Image blocks with no bitmap are skipped.
                    if (blockParam.getBitmap() == null) {
                        continue;
                    }
                    Bitmap cacheBitmap = null;
                    // Works on a copy, because the finally block recycles it after drawing.
                    cacheBitmap = blockParam.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    if (cacheBitmap != null) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postScale(1 / blockParam.getImageScaleMultiple(), 1 / blockParam.getImageScaleMultiple());//按图像缩放倍数缩小
                            //居中偏移
                            float xPic = (blockW - cacheBitmap.getWidth() / blockParam.getImageScaleMultiple()) / 2;
                            float yPic = (blockH - cacheBitmap.getHeight() / blockParam.getImageScaleMultiple()) / 2;
                            matrix.postTranslate(xPic, yPic);
                            blockCanvas.drawBitmap(cacheBitmap, matrix, paint);
                            matrix.postTranslate(-xPic, -yPic);
                        } catch (Exception exception) {
                            System.out.println("重写图像至图片异常，原因：" + exception.toString());
                            continue;
                        } finally {
                            if (cacheBitmap != null) {
                                if (!cacheBitmap.isRecycled()) {
                                    cacheBitmap.recycle();
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
                //旋转
                Matrix m = new Matrix();
                // Turning through createBitmap returns the bounding box of the turned content, so
                // a 100 by 40 block at 90 degrees becomes 40 by 100.
                m.setRotate((float) rotation, (int) blockBMP.getWidth() / 2, (int) blockBMP.getHeight() / 2);//参数分别是旋转角度，旋转中心的x，y坐标
                Bitmap blockBMPNewTmp = Bitmap.createBitmap(blockBMP, 0, 0, blockBMP.getWidth(), blockBMP.getHeight(), m, true);
                m = null;

                //裁切出块在模板区域内的部分
                Rect printerRect = new Rect(0, 0, contentW, contentH);
                // The block's area on the label uses the size after the turn.
                Rect currentBlockRect = new Rect(blockLeft, blockTop, blockLeft + blockBMPNewTmp.getWidth(), blockTop + blockBMPNewTmp.getHeight());
                Rect newBlockRect = getNewBlockRect(printerRect, currentBlockRect);
                // Blocks entirely outside the label are dropped after freeing the turned bitmap.
                if (newBlockRect.isEmpty()) {
                    if (!blockBMPNewTmp.isRecycled()) {
                        blockBMPNewTmp.recycle();
                    }
                    continue;
                }
                // Crops the visible part; the offset is how far the block sticks out, e.g.
                // blockLeft -10 and width 50 give a crop from x 10, 40 wide.
                Bitmap blockBMPNew = Bitmap.createBitmap(blockBMPNewTmp, newBlockRect.left - blockLeft, newBlockRect.top - blockTop, newBlockRect.width(), newBlockRect.height(), null, true);

                if (blockBMPNewTmp != null) {
                    if (!blockBMPNewTmp.isRecycled()) {
                        blockBMPNewTmp.recycle();
                    }
                }

                Matrix mm = new Matrix();
                // Turns the clipped block by the print direction so it lands the right way round
                // on the head.
                mm.setRotate((float) (printDirection * 90), (int) (blockBMPNew.getWidth() / 2), (int) (blockBMPNew.getHeight() / 2));//参数分别是旋转角度，旋转中心的x，y坐标
                blockBMPNew = Bitmap.createBitmap(blockBMPNew, 0, 0, blockBMPNew.getWidth(), blockBMPNew.getHeight(), mm, true);
                //开始根据不同角度绘到画布
                //按原方向绘制
                int[] xy = new int[]{
                        (blockLeft < 0 ? 0 : blockLeft) + dx,//x
                        blockTop < 0 ? 0 : blockTop//y
                };
                //反向
                int[] xy2 = new int[]{
                        blockTop < 0 ? 0 + dx : blockTop + dx,
                        contentW - (blockLeft < 0 ? 0 : blockLeft) - newBlockRect.width()
                };
                //180°
                int[] xy3 = new int[]{
                        contentW - (blockLeft < 0 ? 0 : blockLeft) - newBlockRect.width() + dx,//x
                        contentH - (blockTop < 0 ? 0 : blockTop) - newBlockRect.height()//y
                };
                //顺90°
                int[] xy4 = new int[]{
                        contentH - (blockTop < 0 ? 0 : blockTop) - newBlockRect.height() + dx,
                        blockLeft < 0 ? 0 : blockLeft
                };
                StringBuilder sX = new StringBuilder();
                // Picks the placement matching the print direction. Direction 2 mirrors both axes,
                // 1 and 3 swap them, and all add dx. The pair is joined into text and parsed back
                // below.
                switch (printDirection) {
                    case 1:
                        sX.append(xy4[0]).append("_").append(xy4[1]);
                        break;
                    case 2:
                        sX.append(xy3[0]).append("_").append(xy3[1]);
                        break;
                    case 3:
                        sX.append(xy2[0]).append("_").append(xy2[1]);
                        break;
                    default:
                        sX.append(xy[0]).append("_").append(xy[1]);
                        break;
                }
                int blockLeftPos = Integer.parseInt(sX.toString().split("_", 2)[0]), blockTopPos = Integer.parseInt(sX.toString().split("_", 2)[1]);

                // Negative positions are clamped to the canvas edge.
                if (blockLeftPos < 0) {
                    blockLeftPos = 0;
                }
                if (blockTopPos < 0) {
                    blockTopPos = 0;
                }

                //获取实际的内容宽高
                maxLabelContentWidth = blockBMPNew.getWidth() + blockLeftPos > maxLabelContentWidth ? blockBMPNew.getWidth() + blockLeftPos : maxLabelContentWidth;
                // Tracks the furthest right and bottom edges drawn; the width bound later limits
                // the packed columns.
                maxLabelContentHeight = newBlockRect.height() + blockTopPos > maxLabelContentHeight ? newBlockRect.height() + blockTopPos : maxLabelContentHeight;

                // printNeedW now becomes the leftmost block x, the start of the packed column
                // range.
                printNeedW = printNeedW > blockLeftPos ? blockLeftPos : printNeedW;
                h = h > blockTopPos ? blockTopPos : h;
                // DARKEN keeps the darker value per channel, so a block's light or transparent
                // areas never erase dark dots already drawn.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                canvasBMP.drawBitmap(blockBMPNew, blockLeftPos, blockTopPos, paint);
                if (blockBMPNew != null) {
                    if (!blockBMPNew.isRecycled()) {
                        blockBMPNew.recycle();
                    }
                }
            }
            // The composed image is handed to saveDebugImage before packing.
            ixvodorPrinterManager.getInstance().saveDebugImage(printBMP);//调试用

            //横向取点范围，按16点对齐
            int startX = printNeedW / 16 * 16;
            // Columns are packed in 16-dot words. The start rounds down and the end rounds up,
            // e.g. left 37 and right 500 give 32 to 512; dots outside stay blank.
            maxLabelContentWidth += 15;
            int endX = maxLabelContentWidth / 16 * 16;
            int bmpW = printBMP.getWidth(), bmpH = printBMP.getHeight();
            //分批压缩，每批的行数
            int minRows = 600;
            // Batch height is 600 rows for an 864-dot-wide image and 400 otherwise.
            if (bmpW != 864) {
                minRows = 400;
            }
            // Rounds up, e.g. 1000 rows at 400 per batch gives 3 batches of 400, 400 and 200.
            int rowsCount = bmpH / minRows;
            if (bmpH % minRows > 0) {
                rowsCount++;//需要增加个批次的绘制
            }
            // One pixel buffer is reused for every batch; a short last batch fills only its first
            // currH rows, and only those are read.
            int dotAllPixels[] = new int[bmpW * minRows];
            int offNumHeight = 0;
            for (int i = 0; i < rowsCount; i++) {
                byte[] dotArray = new byte[bmpW / 8 * minRows];
                int currH = minRows;
                if (i == rowsCount - 1 && bmpH % minRows > 0) {
                    //最后一批不足整批时取剩余行数
                    currH = bmpH % minRows;
                }
                // offNumHeight is the running bottom row, so offNumHeight - currH is this batch's
                // first row.
                offNumHeight += currH;
                printBMP.getPixels(dotAllPixels, 0, bmpW, 0, offNumHeight - currH, bmpW, currH);
                dotArray = pixelsToByteArray(dotAllPixels, currH, bmpW, bmpW / 8, startX, endX);
                // Each batch is compressed on its own, with its width and row count stored beside
                // it.
                byte[] dotAllDataLZO1x = LZOUtil.lzo1xCompress(dotArray);
                ixvodorPrinterByteArrayHelper printItem = new ixvodorPrinterByteArrayHelper();
                printItem.setWidth(bmpW);
                printItem.setHeight(currH);
                printItem.setByteArray(dotAllDataLZO1x);
                printArr.add(printItem);
            }
            // The background is freed here, after drawing no longer needs it.
            if (labelParam.getBackground() != null) {
                if (!labelParam.getBackground().isRecycled()) {
                    labelParam.getBackground().recycle();
                    labelParam.setBackground(null);
                }
            }
            if (printBMP != null) {
                if (!printBMP.isRecycled()) {
                    printBMP.recycle();
                }
            }
            return printArr;
        } catch (Exception exception) {
            System.out.println("生成块点阵内容异常，原因：" + exception.toString());
            return null;
        }
    }

    /**
     * Packs h rows of w ARGB pixels into lzoW bytes per row, taking only columns x up to but not
     * including y, in 16-pixel words.
     */
    private byte[] pixelsToByteArray(int[] src, int h, int w, int lzoW, int x, int y) {
        // The column range is clamped to the row, 0 to w.
        if (x < 0) {
            x = 0;
        }
        if (y > w) {
            y = w;
        }
        // New bytes start at zero, so columns outside the range print nothing.
        byte[] yourBitmapBytes = new byte[lzoW * h];
        for (int i = 0; i < h; i++) {
            // Collects one bit per pixel as text until a 16-pixel word is complete.
            StringBuilder s = new StringBuilder();

            for (int j = x; j < y; j++) {
                int pos = i * w + j;
                if (pos > src.length) {
                    break;
                }
                int pixel = src[pos];
                int A = (pixel) & 0xFF00_0000;
                int R = pixel & 0xFF0000;
                // Each colour channel is cut to 0 or 255 at 0x80, and the alpha byte is kept as it
                // is.
                int R1 = ((R >> 16) & 0x000000FF) >= 0x80 ? 0xFF : 0x00;
                int G = pixel & 0x0000FF00;
                int G1 = ((G >> 8) & 0x000000FF) >= 0x80 ? 0xFF : 0;
                int B = pixel & 0x000000FF;
                int B1 = (B) >= 0x80 ? 0xFF : 0x00;
                int a1 = ((A >> 24) << 24 | (R1 << 16) | (G1 << 8) | B1);
                // Opaque white (-1) and fully transparent dark (0) print nothing; every other
                // result, such as opaque black, is a dot.
                if (a1 == 0 || a1 == -1) {
                    s.append("0");
                } else {
                    s.append("1");
                }
                // At the right edge of the image a partial word is padded with blank bits so it is
                // still written.
                if (j == w - 1 && s.length() < 16) {
                    for (int k = 0, sLength = 16 - s.length(); k < sLength; k++) {
                        s.append("0");
                    }
                }
                if (s.length() == 16) {
                    // Bytes are stored swapped within each word. For j = 15 the index works out to
                    // 1, so pixels 0-7 go to byte 1 and pixels 8-15 to byte 0. For j = 31 the
                    // bytes are 3 and 2.
                    String str = s.substring(0, 8);
                    String k = s.substring(8, 16);
                    int cWidth = (j + 7) / 8 * 8;//如果可以整除，则显示形式变成下一个区域的值了，所以+7
                    cWidth = (cWidth + 1);
                    int cWidth2 = cWidth / 8 - 1;
                    int calcWidth2 = cWidth2 + (lzoW) * i;
                    int yyy = Integer.parseInt(str, 2);
                    yourBitmapBytes[calcWidth2] = (byte) (yyy & 0xff);
                    int intK = Integer.parseInt(k, 2);
                    yourBitmapBytes[calcWidth2 - 1] = (byte) (intK & 0xff);
                    s = new StringBuilder();
                }
            }
        }
        return yourBitmapBytes;
    }

    /***
     * 获取块在模板中的区域
     * @param oldRect 模板区域
     * @param newRect 块区域
     * @return 两区域的交集，任一区域为空时返回空区域
     */
    private Rect getNewBlockRect(Rect oldRect, Rect newRect) {
        // Starts empty, so it is returned as is when either input is empty or an error is caught.
        Rect rect = new Rect(0, 0, 0, 0);
        try {
            if (oldRect.isEmpty() || newRect.isEmpty()) {
                return rect;
            }
            // When the rectangles do not overlap, setIntersect returns false and leaves rect
            // empty, so the caller skips the block.
            rect.setIntersect(oldRect, newRect);
        } catch (Exception ex) {
            System.out.println("获取块在模板中的区域异常，原因：" + ex.getMessage());
        }
        return rect;
    }
}
