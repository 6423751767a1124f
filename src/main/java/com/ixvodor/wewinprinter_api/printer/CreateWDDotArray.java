/*
 * Renders a label description (optional background, then text, line, frame and image blocks) onto
 * an Android bitmap and converts it into 1-bit dot data for the printer, returned as
 * LZO-compressed horizontal strips. The label is laid out in its own unrotated coordinates, and
 * each block is drawn on a private canvas, rotated, clipped to the label, and pasted into a page
 * that was already rotated by rotation quarter-turns. The page is then centred or cropped to
 * maxWidth×8 dots, thresholded to one bit per pixel, packed eight pixels per byte with each byte
 * pair swapped, and cut into strips of at most 16384 bytes before compression. The static
 * verticalScale is overwritten on every call, so it holds the last value passed in by any caller.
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
 * 该类用于生成标签的点阵数组信息
 */
public class CreateWDDotArray {

    /**
     * Shared mutable state: getDotArrayFromPixelsForWD assigns its own verticalScale argument here
     * on every run, so concurrent or later calls overwrite it.
     */
    public static float verticalScale = 1.4778326F;
    /**
     * volatile so that a thread reading the field after the locked construction sees a fully built
     * instance.
     */
    private volatile static CreateWDDotArray singleton;

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two racing threads from each creating one.
     */
    public static CreateWDDotArray getInstance() {
        if (singleton == null) {
            synchronized (CreateWDDotArray.class) {
                if (singleton == null) {
                    singleton = new CreateWDDotArray();
                }
            }
        }
        return singleton;
    }

    /**
     * Returns the strips in top-to-bottom order, or null if any exception escapes the body. The
     * label's background bitmap is recycled and cleared from the helper at the end, so the same
     * helper cannot be printed again with its background.
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForWD(ixvodorPrinterLabelParamHelper mIxvodorPrinterLabelParamHelper, int width0, int height0, int rotation, float scale, float verticalScale, int maxWidth) {
        try {
            // Inside this method the parameter shadows the field, so this line only publishes the
            // value for other code.
            CreateWDDotArray.verticalScale = verticalScale;
            // 保存返回的块点阵数组
            ArrayList<ixvodorPrinterByteArrayHelper> blockPrinterByteArrayHelperS = new ArrayList<ixvodorPrinterByteArrayHelper>();

            // 保存各面的位图信息
            ArrayList<Bitmap> blockDuplexBitmaps = new ArrayList<Bitmap>();

            // 预设纸张宽度
            maxWidth = maxWidth * 8;
            // 点阵的最大高度
            int maxHeight;

            //初始化画板大小
            int width;
            int height;
            // left2 centres a narrower page inside the printer width. For example, maxWidth 50
            // becomes 400 dots, and a 320-dot-wide rotated page gets left2 = (400 - 320) / 2 = 40.
            int left2 = 0; // 居中处理
            // For quarter-turn rotations 1 and 3, the label's x axis ends up vertical on paper, so
            // it takes verticalScale and y takes scale. The page's final width is then height, and
            // its final height (maxHeight) is width.
            if (rotation == 1 || rotation == 3) {
                width = ixvodorPrinterManager.getInstance().MathFloat(width0 * verticalScale);
                height = ixvodorPrinterManager.getInstance().MathFloat(height0 * scale);
                if (maxWidth > height) {
                    left2 = (maxWidth - height) / 2;
                }
                maxHeight = width;
            } else {
                width = ixvodorPrinterManager.getInstance().MathFloat(width0 * scale);
                height = ixvodorPrinterManager.getInstance().MathFloat(height0 * verticalScale);
                if (maxWidth > width) {
                    left2 = (maxWidth - width) / 2;
                }
                maxHeight = height;

            }

            // Clearing ANTI_ALIAS and FILTER_BITMAP on the canvases keeps edges hard, which suits
            // the later 1-bit threshold.
            PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            Bitmap bmWDTmp;
            // The background is stretched to exactly the scaled label size, so it shares the
            // coordinate space used for the block positions below.
            if (mIxvodorPrinterLabelParamHelper.getBackground() != null) {
                bmWDTmp = Bitmap.createScaledBitmap(mIxvodorPrinterLabelParamHelper.getBackground(), width, height, true);
            } else {
                bmWDTmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Matrix WDtmpMatrix = new Matrix();
            // Rotating by 90 × rotation about the centre swaps the bitmap's width and height for
            // rotation 1 or 3. Every block later pasted into bmWDShow is placed in this rotated
            // space.
            WDtmpMatrix.setRotate(90 * rotation, bmWDTmp.getWidth() / 2, bmWDTmp.getHeight() / 2);
            Bitmap bmWDShow = Bitmap.createBitmap(bmWDTmp, 0, 0, bmWDTmp.getWidth(), bmWDTmp.getHeight(), WDtmpMatrix, true);
            // Canvas needs a mutable bitmap, and createBitmap with a matrix may return an
            // immutable one.
            if (!bmWDShow.isMutable()) {
                bmWDShow = bmWDShow.copy(Bitmap.Config.ARGB_8888, true);
            }

            Canvas cvsWDShow = new Canvas(bmWDShow);
            // A background-less page is filled white, which later thresholds to 0 bits. drawColor
            // with TRANSPARENT in the default SRC_OVER mode leaves the background pixels
            // unchanged.
            if (mIxvodorPrinterLabelParamHelper.getBackground() == null) {
                cvsWDShow.drawColor(Color.WHITE);
            } else {
                cvsWDShow.drawColor(Color.TRANSPARENT);
            }
            cvsWDShow.setDrawFilter(paintFlagsDrawFilter);

            //重绘各个块
            for (int i = 0; i < mIxvodorPrinterLabelParamHelper.getBlockParamList().size(); i++) {
                ixvodorPrinterBlockParamHelper mBlock = mIxvodorPrinterLabelParamHelper.getBlockParamList().get(i);
                Paint paint = mBlock.getPaint();
                //旋转
                float rotate = mBlock.getRotation() % 360;
                float blockW0 = mBlock.getWidth();
                float blockH0 = mBlock.getHeight();
                float left = mBlock.getLeft();
                float top = mBlock.getTop();
                //处理文字类型块，按文本实际测量的宽度修正块宽
                if (mBlock.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    String[] blockTextParamList = mBlock.getBlockTextParamList();
                    // A text block without a line array is skipped entirely, before any drawing.
                    if (blockTextParamList == null) continue;
                    for (String str : blockTextParamList) {
                        // The block is widened to its longest line so that no text is cut off at
                        // the right edge.
                        float v2 = paint.measureText(str);

                        if (v2 > blockW0)
                            blockW0 = v2;
                    }
                }
                //处理块原始位置以及宽高
                int blockWidth0 = ixvodorPrinterManager.getInstance().MathFloat(blockW0);
                // blockWidth0, blockHeight0, left0 and top0 are the block's unscaled label units.
                // The block canvas below is scaled, so drawing code keeps using these units.
                int blockHeight0 = ixvodorPrinterManager.getInstance().MathFloat(blockH0);
                int left0 = ixvodorPrinterManager.getInstance().MathFloat(left);
                int top0 = ixvodorPrinterManager.getInstance().MathFloat(top);

                // 处理块的实际摆放left,top，根据旋转角度来缩放
                int left_new;
                int top_new;
                // The position scales the same way as the page size above, so it stays aligned
                // with the scaled background.
                if (rotation == 1 || rotation == 3) {
                    left_new = ixvodorPrinterManager.getInstance().MathFloat(left0 * verticalScale);
                    top_new = ixvodorPrinterManager.getInstance().MathFloat(top0 * scale);
                } else {
                    left_new = ixvodorPrinterManager.getInstance().MathFloat(left0 * scale);
                    top_new = ixvodorPrinterManager.getInstance().MathFloat(top0 * verticalScale);
                }

                //计算当前角度与预设角度之和是否为横向，如果为，则需要调整原始预设的画布缩放数据
                float fullRotate = ((rotation * 90 + rotate) % 360 + 360) % 360;
                // fullRotate folds the page turn and the block angle into the range 0 to 359. For
                // example, rotation 3 with rotate 180 gives (270 + 180) % 360 = 90, and rotation 1
                // with -90 gives 0. Only an exact 90 or 270 swaps the scale axes; any other angle
                // uses the unswapped branch.
                int blockWidth_new = 0;
                int blockHeight_new = 0;
                if (fullRotate == 90 || fullRotate == 270) {
                    blockWidth_new = ixvodorPrinterManager.getInstance().MathFloat(blockWidth0 * verticalScale);
                    blockHeight_new = ixvodorPrinterManager.getInstance().MathFloat(blockHeight0 * scale);
                } else {
                    blockWidth_new = ixvodorPrinterManager.getInstance().MathFloat(blockWidth0 * scale);
                    blockHeight_new = ixvodorPrinterManager.getInstance().MathFloat(blockHeight0 * verticalScale);
                }

                // Zero or negative sizes would make createBitmap throw, which the outer catch
                // would turn into a null result for the whole label.
                if (blockWidth_new <= 0 || blockHeight_new <= 0) continue;

                //初始化当前画布
                Bitmap bmWDShow_Temp_Block = Bitmap.createBitmap(blockWidth_new, blockHeight_new, Bitmap.Config.ARGB_8888);
                // Because scale() follows, content drawn in unscaled units fills the scaled bitmap
                // exactly.
                Canvas cvsWD_Block = new Canvas(bmWDShow_Temp_Block);
                // 背景颜色设置为透明
                cvsWD_Block.drawColor(Color.TRANSPARENT);
                // 按横纵缩放比例缩放画布
                if (fullRotate == 90 || fullRotate == 270)
                    cvsWD_Block.scale(verticalScale, scale);
                else
                    cvsWD_Block.scale(scale, verticalScale);
                // Text gets no draw filter because its paint is set to non-antialiased below.
                if (mBlock.getViewType() != ixvodorPrinterBlockParamHelper.ViewTypeEnum.text)
                    cvsWD_Block.setDrawFilter(paintFlagsDrawFilter);

                //文本处理
                if (mBlock.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {
                    // Antialiasing and dither are disabled so glyph edges do not produce grey
                    // pixels that threshold unpredictably.
                    try {
                        if (mBlock.getBlockTextParamList() != null) {
                            paint.setAntiAlias(false);
                            paint.setDither(false);

                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            //每行高度
                            float lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
                            //总行数
                            int lineCount = Math.round(blockHeight0 / lineHeight);

                            // The line count is clamped to between 1 and the number of supplied
                            // strings, which avoids division by zero and indexing past the array.
                            if (lineCount < 1)
                                lineCount = 1;

                            //如果计算的行数大于实际分割的行数，则取分割行数的值
                            if (lineCount > mBlock.getBlockTextParamList().length) {
                                lineCount = mBlock.getBlockTextParamList().length;
                            }
                            //每行文本占的矩形区域高度
                            int measureHeight = blockHeight0 / lineCount;
                            //创建矩形区域
                            Rect rect = new Rect(0, 0, blockWidth0, measureHeight);
                            //矩形高度与字体高度之差
                            float metricsHeight = rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top;
                            //基线位置
                            float baseLineY = rect.top + metricsHeight / 2f - fontMetrics.top;
                            //行间距
                            float interval = rect.height() - baseLineY;

                            // Each line gets a slot of measureHeight = blockHeight0 / lineCount,
                            // and the text is centred vertically in it. Example: measureHeight 20
                            // with font top -18 and bottom 5 gives metricsHeight -3 and baseLineY
                            // 16.5, so interval is 3.5. Each step of baseLineY + interval
                            // therefore adds exactly 20.
                            float posX = 0;
                            float posY = baseLineY;

                            for (int j = 0; j < lineCount; j++) {
                                String str = mBlock.getBlockTextParamList()[j];
                                // A null entry is skipped before posY advances, so the next string
                                // is drawn in that slot.
                                if (str == null) continue;

                                // posX is only the anchor point (left edge, middle or right edge).
                                // Where the glyphs fall around it depends on the paint's own text
                                // alignment, and CENTER uses integer division.
                                switch (mBlock.getPaintTextAlign()) {
                                    case LEFT:
                                        posX = 0;
                                        break;
                                    case CENTER:
                                        posX = blockWidth0 / 2;
                                        break;
                                    case RIGHT:
                                        posX = blockWidth0;
                                        break;
                                }
                                cvsWD_Block.drawText(str, posX, posY, paint);
                                // The advance is always measureHeight, whatever the font's real
                                // height is.
                                posY += baseLineY + interval;
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("重写文本至图片异常，原因：" + e.toString());
                    }
                }

                //判断是否是线条或框线
                if (mBlock.getViewType().toString().endsWith("line")) {
                    // Both the straight-line and rectangle-frame enum names end in "line", and so
                    // are matched by this test.
                    try {
                        //线条
                        Paint paint2 = new Paint();
                        paint2.setStrokeWidth(mBlock.getLineWidth());
                        paint2.setAntiAlias(true);
                        paint2.setStyle(Paint.Style.STROKE);

                        // A stroke is centred on its path, so the path is inset by half the stroke
                        // width to keep the whole stroke inside the block bitmap.
                        float adjust = mBlock.getLineWidth() / 2f;
                        Path path = new Path();
                        // Example: line width 2 on a 100×40 frame gives adjust 1, so the right
                        // edge is at x 99 and the bottom at y 39. The stroke then covers 98–100
                        // and 38–40, touching the block edges.
                        if (mBlock.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.rectangle_line) {
                            int newWidth1 = ixvodorPrinterManager.getInstance().MathFloat(0 + blockW0 - adjust);
                            int newHeight1 = ixvodorPrinterManager.getInstance().MathFloat(blockH0 + adjust - adjust * 2);

                            // 矩形线框
                            path.moveTo(0, 0 + adjust);
                            path.lineTo(newWidth1, 0 + adjust);
                            path.lineTo(newWidth1, newHeight1);
                            path.lineTo(0 + adjust, newHeight1);
                            path.lineTo(0 + adjust, 0 + adjust);

                        } else {
                            // 直线
                            path.moveTo(0, 0 + adjust);
                            // Straight lines are always horizontal at the top of the block; a
                            // vertical line results from the block's rotation.
                            path.lineTo(0 + blockW0, 0 + adjust);
                        }

                        cvsWD_Block.drawPath(path, paint2);
                    } catch (Exception e) {
                        System.out.println("重绘线、线框至图片异常，原因：" + e.toString());
                    }
                }

                //图片处理
                if (mBlock.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.image) {
                    // The flag starts true so that a block with no bitmap, a failed copy, or a
                    // drawing error is skipped rather than pasted as an empty area.
                    boolean isErrorImg = true;
                    Paint paint2 = new Paint();
                    paint2.setStrokeWidth(1);
                    paint2.setAntiAlias(true);
                    paint2.setStyle(Paint.Style.FILL);
                    if (mBlock.getBitmap() != null) {
                        // The source bitmap is copied so that the recycle in the finally block
                        // frees only this copy.
                        Bitmap bmBlock = mBlock.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        if (bmBlock != null) {
                            try {
                                isErrorImg = false;
                                Matrix imgMatrix = new Matrix();
                                // The image is shrunk by imageScaleMultiple and centred in the
                                // block. For example, a 200×100 bitmap with multiple 2 in a 120×60
                                // block is drawn at 100×50 and offset by (10, 5).
                                imgMatrix.postScale(1 / mBlock.getImageScaleMultiple(), 1 / mBlock.getImageScaleMultiple());
                                float translateX = (blockWidth0 - bmBlock.getWidth() / mBlock.getImageScaleMultiple()) / 2.0f;
                                float translateY = (blockHeight0 - bmBlock.getHeight() / mBlock.getImageScaleMultiple()) / 2.0f;
                                imgMatrix.postTranslate(translateX, translateY);
                                cvsWD_Block.drawBitmap(bmBlock, imgMatrix, paint2);
                                imgMatrix.postTranslate(-translateX, -translateY);
                            } catch (Exception e) {
                                System.out.println("重写图像至图片异常，原因：" + e.toString());
                                isErrorImg = true;
                            } finally {
                                // Runs on success and on failure, so the copy is freed in both
                                // cases.
                                if (bmBlock != null && !bmBlock.isRecycled()) {
                                    bmBlock.recycle();// 回收图片所占的内存
                                }
                            }
                        }
                    }
                    // 图片未能绘制时跳过该块
                    if (isErrorImg)
                        continue;
                }

                //将当前块的画布旋转
                Matrix tmpMatrix = new Matrix();
                // Rotating about the centre with filtering enlarges the bitmap to the rotated
                // bounding box for angles that are not multiples of 90.
                tmpMatrix.setRotate(rotate, bmWDShow_Temp_Block.getWidth() / 2, bmWDShow_Temp_Block.getHeight() / 2);

                bmWDShow_Temp_Block = Bitmap.createBitmap(bmWDShow_Temp_Block, 0, 0, bmWDShow_Temp_Block.getWidth(), bmWDShow_Temp_Block.getHeight(), tmpMatrix, true);

                // The clip rectangle is the scaled label in its unrotated coordinates, the same
                // space as left_new and top_new.
                Rect WDtemp_Instersect = new Rect(0, 0, width, height);

                // Its size is that of the rotated block bitmap, so the clip accounts for any
                // bounding-box growth from rotation.
                Rect Block_Instersect = new Rect(left_new, top_new, left_new + bmWDShow_Temp_Block.getWidth(), top_new + bmWDShow_Temp_Block.getHeight());

                // 获取，新被绘制块，在标签可显示范围内的部分
                Rect WDtemp_Draw_Block = getNewBlockRect(WDtemp_Instersect, Block_Instersect);

                // A block lying wholly outside the label is freed and not drawn. Otherwise only
                // the visible part is cut out: for a block at left_new = -30, the crop starts 30
                // pixels into the block bitmap.
                if (WDtemp_Draw_Block.isEmpty()) {
                    if (bmWDShow_Temp_Block != null && !bmWDShow_Temp_Block.isRecycled()) {
                        bmWDShow_Temp_Block.recycle();
                        bmWDShow_Temp_Block = null;
                    }
                } else {
                    // 新被绘制块在标签可显示范围内的部分
                    Bitmap bmWDtemp_Show = Bitmap.createBitmap(bmWDShow_Temp_Block, WDtemp_Draw_Block.left - left_new, WDtemp_Draw_Block.top - top_new, WDtemp_Draw_Block.width(), WDtemp_Draw_Block.height(), null, true);
                    //  释放资源
                    if (bmWDShow_Temp_Block != null && !bmWDShow_Temp_Block.isRecycled()) {
                        bmWDShow_Temp_Block.recycle();
                        bmWDShow_Temp_Block = null;
                    }

                    // 将上面的，bitmap块的内容，绘制进当前打印页面中去
                    Matrix tmpMatrix2 = new Matrix();
                    // Each visible piece is turned by the same page rotation that was applied to
                    // the background.
                    tmpMatrix2.setRotate(90 * rotation, bmWDtemp_Show.getWidth() / 2, bmWDtemp_Show.getHeight() / 2);
                    Bitmap bmWDtemp_Rotate_Show = Bitmap.createBitmap(bmWDtemp_Show, 0, 0, bmWDtemp_Show.getWidth(), bmWDtemp_Show.getHeight(), tmpMatrix2, true);

                    // After clipping, the visible part starts at the label edge, so negative
                    // origins become 0 before mapping.
                    left_new = left_new < 0 ? 0 : left_new;// 容错
                    top_new = top_new < 0 ? 0 : top_new;
                    int[] xyarray0 = new int[]{left_new, top_new};
                    int[] xyarray90 = new int[]{top_new, width - left_new - WDtemp_Draw_Block.width()};
                    int[] xyarray180 = new int[]{width - left_new - WDtemp_Draw_Block.width(), height - top_new - WDtemp_Draw_Block.height()};
                    int[] xyarray270 = new int[]{height - top_new - WDtemp_Draw_Block.height(), left_new};

                    // The piece's unrotated origin is mapped into the rotated page. For example,
                    // with rotation 1 (90° clockwise), width 400 and height 240, a 100×30 piece at
                    // (50, 20) lands at x = 240 - 20 - 30 = 190, y = 50. Rotation 1 takes
                    // xyarray270 and rotation 3 takes xyarray90 because these formulas match
                    // clockwise turns.
                    Point outPutPoint = new Point(0, 0);
                    // offset
                    switch (rotation) {
                        case 1:
                            outPutPoint.x = xyarray270[0];
                            outPutPoint.y = xyarray270[1];
                            break;
                        case 2:
                            outPutPoint.x = xyarray180[0];
                            outPutPoint.y = xyarray180[1];
                            break;
                        case 3:
                            outPutPoint.x = xyarray90[0];
                            outPutPoint.y = xyarray90[1];
                            break;
                        default:
                            outPutPoint.x = xyarray0[0];
                            outPutPoint.y = xyarray0[1];
                            break;
                    }

                    // Clamping keeps the paste origin on the page.
                    if (outPutPoint.x < 0) outPutPoint.x = 0;
                    if (outPutPoint.y < 0) outPutPoint.y = 0;
                    //绘制块内容到画布上
                    cvsWDShow.drawBitmap(bmWDtemp_Rotate_Show, outPutPoint.x, outPutPoint.y, null);
                    //释放资源
                    if (!bmWDtemp_Rotate_Show.isRecycled()) {
                        bmWDtemp_Rotate_Show.recycle();
                        bmWDtemp_Rotate_Show = null;
                    }
                }

            }

            // The printer page is exactly maxWidth dots wide and as tall as the rotated label.
            Bitmap bmWDPrinterShow = Bitmap.createBitmap(maxWidth, bmWDShow.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas cvsWDPrinterShow = new Canvas(bmWDPrinterShow);
            // 背景颜色设置为透明
            cvsWDPrinterShow.drawColor(Color.TRANSPARENT);
            cvsWDPrinterShow.setDrawFilter(paintFlagsDrawFilter);
            //判断宽度修正值，是否大于画布宽度
            if (bmWDShow.getWidth() > bmWDPrinterShow.getWidth()) {
                // A page wider than the printer is cropped equally on both sides and drawn into
                // the full printer width.
                int left3 = (bmWDShow.getWidth() - bmWDPrinterShow.getWidth()) / 2;
                Rect rect1 = new Rect(left3, 0, bmWDShow.getWidth() - left3, bmWDPrinterShow.getHeight());

                Rect rect2 = new Rect(0, 0, bmWDPrinterShow.getWidth(), bmWDPrinterShow.getHeight());

                cvsWDPrinterShow.drawBitmap(bmWDShow, rect1, rect2, null);
            } else {
                // A narrower page is offset by left2 from the top-level calculation, leaving
                // transparent margins that later threshold to 0 bits.
                cvsWDPrinterShow.drawBitmap(bmWDShow, left2, 0, null);
            }
            //释放资源
            if (bmWDShow != null && !bmWDShow.isRecycled()) {
                bmWDShow.recycle();
                bmWDShow = null;
            }

            // The list holds just this one page here, so the loop below runs once.
            blockDuplexBitmaps.add(bmWDPrinterShow);
            int len = blockDuplexBitmaps.size();
            for (int b1 = 0; b1 < len; b1++) {

                Bitmap bmTmp = blockDuplexBitmaps.get(b1);

                ixvodorPrinterManager.getInstance().saveDebugImage(bmTmp);

                int newWidth1;
                int newHeight1;
                int newWidth2 = 0;

                // The width and height are capped at maxWidth and maxHeight so that the strip
                // coordinates stay within the bitmap.
                if (bmTmp.getWidth() > maxWidth)
                    newWidth1 = maxWidth;
                else
                    newWidth1 = bmTmp.getWidth();

                if (bmTmp.getHeight() > maxHeight)
                    newHeight1 = maxHeight;
                else
                    newHeight1 = bmTmp.getHeight();

                //处理位图
                //将每行的实际有效位数填充至8的整数倍，注意，最终以byte分割，而不是以bit
                int a = newWidth1 / 8;
                int b = newWidth1 % 8;
                // a is the row length in bytes, rounded up: 400 dots give 50 bytes, and 403 give
                // 51.
                if (b > 0) a++;

                //分块打印处理
                //取打印模式：img容量实际大小
                // 每块1024 * 16 = 16384byte
                int modeimg = 16 * 1024;
                //计算每块的行数
                newWidth2 = ixvodorPrinterManager.getInstance().MathFloat((float) modeimg / a);
                // Strips hold about 16384 bytes of raw rows. For example, a = 64 gives 256 rows
                // per strip, and a height of 600 gives 2 full strips plus a remainder of 88, so
                // blocks = 3.
                int blocks = newHeight1 / newWidth2;// 块总数
                int blockl = newHeight1 % newWidth2;
                if (blockl > 0) blocks = blocks + 1;

                for (int b2 = 0; b2 < blocks; b2++) {

                    //动态获取分块数据
                    int usehint;
                    int panduan = b2 + 1;

                    // Only the last strip takes the leftover rows (88 in the example above); the
                    // others are full height.
                    if (panduan == blocks) {
                        usehint = newHeight1 - newWidth2 * b2;
                    } else {
                        usehint = newWidth2;
                    }

                    int startH = newWidth2 * b2;

                    // startH advances by full strips (0, 256, 512 in the example), and it becomes
                    // the strip's top in the helper.
                    Bitmap imgTmp0 = Bitmap.createBitmap(bmTmp, 0, startH, newWidth1, usehint);
                    //计算图片大小

                    int size = newWidth1 * usehint;

                    int smallIndex = 0;
                    // The packed buffer is a bytes per row times the strip's rows, and
                    // newbmpPexArray holds the strip's raw ARGB pixels.
                    int[] newbmpPexArray = new int[size]; // 用于传输，实际的像素点
                    byte[] newbmpByteArray0 = new byte[a * usehint]; // 经过灰度等级处理后的数据，1byte = 8字位

                    // Passing stride newWidth1 makes pixel (i, j) land at index j * newWidth1 + i.
                    imgTmp0.getPixels(newbmpPexArray, 0, newWidth1, 0, 0, newWidth1, imgTmp0.getHeight());

                    for (int j = 0; j < usehint; j++) { // 高

                        StringBuilder pexColor0 = new StringBuilder();

                        for (int i = 0; i < newWidth1; i++) { // 宽

                            if (j * newWidth1 + i > newbmpPexArray.length)
                                break;

                            int pix = newbmpPexArray[j * newWidth1 + i];

                            // 灰度处理
                            int red = (pix & 0x00FF0000) >> 16;
                            int green = (pix & 0x0000FF00) >> 8;
                            int blue = (pix & 0x000000FF);
                            // Each colour channel is snapped to 0 or 255 at 128, while alpha is
                            // kept. A pixel gives a 0 bit only when the result is entirely zero or
                            // opaque white; every other value, including a partially transparent
                            // pixel, gives a 1 (printed dot).
                            int gray = (pix & 0xFF000000) >> 24 << 24 | (red >= 128 ? 255 : 0) << 16 | (green >= 128 ? 255 : 0) << 8 | (blue >= 128 ? 255 : 0);


                            // 透明与白色像素记为0，其余记为1
                            if (gray == 0 || gray == 0xFFFFFFFF) {
                                pexColor0.append("0");
                            } else {
                                pexColor0.append("1");
                            }

                            // At the end of each row the partial byte is padded with trailing
                            // zeros, so every row starts on a byte boundary. For example, the last
                            // 3 pixels of a 403-dot row become one byte whose low 5 bits are 0.
                            if (i == newWidth1 - 1) {
                                if (pexColor0.length() < 8) {
                                    int l = 8 - pexColor0.length();
                                    for (int k = 0; k < l; k++) {
                                        pexColor0.append("0");
                                    }
                                }
                            }

                            /**
                             *
                             * 进行二值化数据处理！
                             *
                             */
                            // 凑满一个字节后写入，重新计数
                            if (pexColor0.length() == 8) {

                                int index = smallIndex;

                                // The first pixel becomes the most significant bit of the byte.
                                int sss = Integer.parseInt(pexColor0.toString(), 2);

                                newbmpByteArray0[index++] = (byte) (sss & 0xff);

                                smallIndex = index;

                                // 字位调整,2字节为一组数据进行调整
                                if ((smallIndex % 2) == 0 && smallIndex >= 2) {
                                    // Every second byte written swaps with its predecessor, so
                                    // bytes A B C D are stored as B A D C. smallIndex is not reset
                                    // per row, so with an odd a a pair spans two rows, and a final
                                    // odd byte keeps its place.
                                    byte b0 = newbmpByteArray0[smallIndex - 2];
                                    newbmpByteArray0[smallIndex - 2] = newbmpByteArray0[smallIndex - 1];
                                    newbmpByteArray0[smallIndex - 1] = b0;
                                }
                                // 字位转换结束

                                pexColor0 = new StringBuilder();
                            }
                        }

                    }

                    ixvodorPrinterByteArrayHelper mBlockHelp = new ixvodorPrinterByteArrayHelper();
                    mBlockHelp.setWidth(newWidth1);
                    mBlockHelp.setHeight(usehint);
                    mBlockHelp.setLeft(0);
                    mBlockHelp.setTop(startH);
                    // Only the LZO1X-compressed bytes are stored; width and height let the
                    // receiver know the unpacked row layout.
                    mBlockHelp.setByteArray(LZOUtil.lzo1xCompress(newbmpByteArray0));
                    blockPrinterByteArrayHelperS.add(mBlockHelp);

                    //释放资源
                    if (imgTmp0 != null && !imgTmp0.isRecycled()) {
                        imgTmp0.recycle();// 回收图片所占的内存
                        imgTmp0 = null;
                    }
                }

                //释放资源
                if (bmTmp != null && !bmTmp.isRecycled()) {
                    bmTmp.recycle();// 回收图片所占的内存
                    bmTmp = null;
                }
            }

            //释放资源
            if (blockDuplexBitmaps != null) {
                blockDuplexBitmaps.clear();
                blockDuplexBitmaps = null;
            }
            // This recycles the caller's background bitmap and detaches it from the label helper.
            if (mIxvodorPrinterLabelParamHelper.getBackground() != null && !mIxvodorPrinterLabelParamHelper.getBackground().isRecycled()) {
                mIxvodorPrinterLabelParamHelper.getBackground().recycle();
                // 回收图片所占的内存
                mIxvodorPrinterLabelParamHelper.setBackground(null);
            }

            // bmWDPrinterShow is the same object already recycled as bmTmp, so this isRecycled
            // test prevents a second recycle.
            if (bmWDPrinterShow != null && !bmWDPrinterShow.isRecycled()) {
                bmWDPrinterShow.recycle();
                bmWDPrinterShow = null;
            }

            return blockPrinterByteArrayHelperS;
        } catch (Exception e) {
            // Any failure discards all strips built so far, and the method returns null.
            System.out.println("生成块点阵内容异常，原因：" + e.toString());
        }
        return null;
    }

    /*
     * 获取矩形a与矩形b相交的部分
     * */
    private Rect getNewBlockRect(Rect rectA, Rect rectB) {
        // Returns the overlap of the two rectangles, or an all-zero rectangle when either is
        // empty. Rect.setIntersect leaves the rectangle untouched when there is no overlap, so
        // disjoint inputs also yield an empty result that the caller detects with isEmpty().
        Rect rect = new Rect(0, 0, 0, 0);
        try {
            if (rectA.isEmpty() || rectB.isEmpty()) {
                return rect;
            } else {
                // 取两个矩形的交集
                rect.setIntersect(rectA, rectB);
            }
        } catch (Exception e) {
            System.out.println("获取块在模板中的区域异常，原因：" + e.getMessage());
        }
        return rect;
    }
}
