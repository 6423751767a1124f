/*
 * Renders a label template into 1-bit dot data for a print head that is widthBytes*8 dots wide.
 * getDotArrayFromPixelsForTP60 scales a label canvas, rotates it by the label rotation, and draws
 * each text, line, rectangle or image block on its own bitmap. Each block bitmap is rotated,
 * clipped with getNewBlockRect, rotated again and pasted onto the canvas. The finished canvas is
 * centred or centre-cropped to the print width, thresholded to one bit per dot, split into chunks
 * of about 16 KB of raw rows, and each chunk is LZO1X compressed. Each call rewrites the static
 * verticalScale and ends by recycling and clearing the label's background bitmap.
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
 * Used through getInstance; it has no per-instance state, and its only field is the static
 * verticalScale.
 */
public class CreateTP60DotArray {

    //volatile关键字确保：当instance变量被初始化成Singleton实例时，
    //多个线程能够正确处理instance变量
    private volatile static CreateTP60DotArray instance = null;

    //定义单例
    public static CreateTP60DotArray getInstance() {

        //判断instance是否为空
        if (instance == null) {

            // Double-checked locking: the outer check avoids taking the lock once the instance
            // exists, and the inner check stops two threads that both saw null from each creating
            // one.
            synchronized (CreateTP60DotArray.class) {

                //判断instance是否为空
                if (instance == null) {

                    //实例化对象
                    instance = new CreateTP60DotArray();

                }
            }
        }
        return instance;
    }

    /**
     * Shared by all callers. Each call to getDotArrayFromPixelsForTP60 overwrites it with its
     * argument, while the method body reads the parameter of the same name.
     */
    public static float verticalScale = 1.4778326f;

    /**
     * @param labelParam    要打印的标签模板
     * @param LabelWidth    标签的宽度
     * @param LabelHeight   标签的高度
     * @param labelRotation 打印时候的角度，0、1、2、3分别代表0、90、180、270度
     * @param scale         缩放比率
     * @param verticalScale 纵向缩放比率
     * @param widthBytes    打印的宽度，单位byte
     * @return 生成的点阵数据
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForTP60(ixvodorPrinterLabelParamHelper labelParam, int LabelWidth, int LabelHeight, int labelRotation, float scale, float verticalScale, int widthBytes) {

        // Any exception below, such as a division by zero when blockDropCount comes out 0 for a
        // very wide row, ends in the catch at the bottom, which returns null.
        try {
            CreateTP60DotArray.verticalScale = verticalScale;

            //定义返回数据
            ArrayList<ixvodorPrinterByteArrayHelper> listDots = new ArrayList<>();

            //定义最终生成的图片列表
            ArrayList<Bitmap> listBitmap = new ArrayList<>();

            //定义生成的总宽度
            int w = widthBytes * 8;

            //定义缩放后的图片宽和高
            int newLabelWidth;
            int newLabelHeight;
            //获取缩放后的宽
            if (labelRotation == 1 || labelRotation == 3) {
                // For 90/270 the width takes verticalScale because it becomes the vertical axis
                // after rotation. For example, with width 200, height 100, scale 2 and rotation 1,
                // width 200×1.4778 ≈ 295.6 and height 200 go through MathFloat.
                newLabelWidth = ixvodorPrinterManager.getInstance().MathFloat(LabelWidth * verticalScale);
                newLabelHeight = ixvodorPrinterManager.getInstance().MathFloat(LabelHeight * scale);
            } else {
                newLabelWidth = ixvodorPrinterManager.getInstance().MathFloat(LabelWidth * scale);
                newLabelHeight = ixvodorPrinterManager.getInstance().MathFloat(LabelHeight * verticalScale);
            }

            //定义旋转后的图片高度，用于限制输出的高度
            int maxPrintHeight = (labelRotation == 1 || labelRotation == 3) ? newLabelWidth : newLabelHeight;

            //定义居中偏移量
            int offsetX = 0;
            // Compares w with the canvas width after rotation, which is newLabelHeight for 90/270.
            // If narrower, the canvas is centred; w 384 and width 300 give offsetX 42. If wider,
            // offsetX stays 0 and the canvas is centre-cropped near the end.
            if (labelRotation == 1 || labelRotation == 3) {
                if (w > newLabelHeight) {
                    offsetX = (w - newLabelHeight) / 2;
                }
            } else {
                if (w > newLabelWidth) {
                    offsetX = (w - newLabelWidth) / 2;
                }
            }

            //创建画笔过滤
            PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            //定义模板画布
            Bitmap newBitmap;
            if (labelParam.getBackground() != null) {

                // The background is stretched to the exact scaled label size before rotation, so
                // block positions computed below line up with it.
                newBitmap = Bitmap.createScaledBitmap(labelParam.getBackground(), newLabelWidth, newLabelHeight, true);
            } else {
                newBitmap = Bitmap.createBitmap(newLabelWidth, newLabelHeight, Bitmap.Config.ARGB_8888);
            }

            //设置翻转角度
            Matrix newMatrix = new Matrix();
            // Rotates about the centre. createBitmap with this matrix sizes the result to the
            // rotated bounds, so 400×148 at rotation 1 becomes about 148×400.
            newMatrix.setRotate(90 * labelRotation, newBitmap.getWidth() / 2, newBitmap.getHeight() / 2);

            //重新设置旋转后的图片数据
            newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), newMatrix, true);
            // Canvas can only draw into a mutable bitmap, so an immutable result is copied first.
            if (!newBitmap.isMutable()) {
                newBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            //创建画布
            Canvas newCanvas = new Canvas(newBitmap);
            // A blank label is filled white, which the thresholding later maps to 0 (no dot).
            // drawColor uses source-over, so the transparent fill leaves background pixels
            // unchanged.
            if (labelParam.getBackground() == null) {

                //设置背景为白色
                newCanvas.drawColor(Color.WHITE);
            } else {
                //设置背景为透明
                newCanvas.drawColor(Color.TRANSPARENT);
            }
            //设置画布过滤
            newCanvas.setDrawFilter(pdf);

            //遍历每个控件，绘制成图片
            for (int i = 0; i < labelParam.getBlockParamList().size(); i++) {

                //获取文本画笔信息
                ixvodorPrinterBlockParamHelper blockParamHelper = labelParam.getBlockParamList().get(i);
                // This paint measures strings here and later draws them, with its anti-alias and
                // dither flags switched off.
                Paint textPaint = blockParamHelper.getPaint();

                //获取控件旋转角度
                float blocRotation = blockParamHelper.getRotation() % 360;

                //获取控件的大小和宽度
                float blockWidth = blockParamHelper.getWidth();
                float blocHeight = blockParamHelper.getHeight();

                //获取控件的起始位置
                float blockLeft = blockParamHelper.getLeft();
                float blockTop = blockParamHelper.getTop();

                //获取控件绑定的字符串最大宽度
                if (blockParamHelper.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {

                    //获取控件绑定的字符串列表
                    String[] strs = blockParamHelper.getBlockTextParamList();
                    // A text block with no string list is skipped entirely and never pasted.
                    if (strs == null) continue;
                    // Widens the block to its widest string so no line is clipped. A width of 80
                    // with a string measuring 95 becomes 95.
                    for (String str : strs) {

                        //调整画笔大小，重新测量字符串显示宽度
                        float drawTextWidth = textPaint.measureText(str);
                        if (drawTextWidth > blockWidth) {
                            blockWidth = drawTextWidth;
                        }
                    }
                }

                //存储原始的大小
                int oldBlockWidth = ixvodorPrinterManager.getInstance().MathFloat(blockWidth);
                int oldBlockHeight = ixvodorPrinterManager.getInstance().MathFloat(blocHeight);

                //存储原始的偏移
                int oldBlockLeft = ixvodorPrinterManager.getInstance().MathFloat(blockLeft);
                int oldBlockTop = ixvodorPrinterManager.getInstance().MathFloat(blockTop);

                int newLeft;
                int newTop;
                // Block positions lie in the scaled but unrotated label. They use the same
                // axis-to-scale pairing as the label size above.
                if (labelRotation == 1 || labelRotation == 3) //标签旋转90度或者270度
                {
                    newLeft = ixvodorPrinterManager.getInstance().MathFloat(oldBlockLeft * verticalScale);
                    newTop = ixvodorPrinterManager.getInstance().MathFloat(oldBlockTop * scale);
                }
                else //标签旋转0度或者180度
                {
                    newLeft = ixvodorPrinterManager.getInstance().MathFloat(oldBlockLeft * scale);
                    newTop = ixvodorPrinterManager.getInstance().MathFloat(oldBlockTop * verticalScale);
                }

                //获取控件旋转角度
                float totalBlocRotation = ((blocRotation + labelRotation * 90) % 360 + 360) % 360;

                //定义控件的长宽
                int newBlockWidth;
                int newBlockHeight;

                //如果旋转角度不是0度或者180度
                if (totalBlocRotation == 90 || totalBlocRotation == 270) {
                    newBlockWidth = ixvodorPrinterManager.getInstance().MathFloat(oldBlockWidth * verticalScale);
                    newBlockHeight = ixvodorPrinterManager.getInstance().MathFloat(oldBlockHeight * scale);
                } else {
                    newBlockWidth = ixvodorPrinterManager.getInstance().MathFloat(oldBlockWidth * scale);
                    newBlockHeight = ixvodorPrinterManager.getInstance().MathFloat(oldBlockHeight * verticalScale);
                }

                //判断控件是否有效
                if (newBlockWidth <= 0 || newBlockHeight <= 0) continue;

                //创建画布
                Bitmap blockBitmap = Bitmap.createBitmap(newBlockWidth, newBlockHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(blockBitmap);
                canvas.drawColor(0);
                // Scaling the canvas lets the drawing code below use unscaled block units, such as
                // oldBlockWidth and blockWidth, while filling the scaled bitmap.
                if (totalBlocRotation == 90 || totalBlocRotation == 270) {
                    canvas.scale(verticalScale, scale);
                } else {
                    canvas.scale(scale, verticalScale);
                }

                //画布过滤
                if (blockParamHelper.getViewType() != ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {

                    // Only non-text blocks get the anti-alias and bitmap-filter flags. Text is
                    // drawn unfiltered.
                    canvas.setDrawFilter(pdf);
                }

                //如果是文本
                if (blockParamHelper.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.text) {

                    try {
                        // A continue here ends the whole block, skipping the paste step as well.
                        if (blockParamHelper.getBlockTextParamList() == null) continue;
                        //设置非抖动
                        textPaint.setAntiAlias(false);
                        textPaint.setDither(false);

                        //获取字体测量对象
                        Paint.FontMetrics fm = textPaint.getFontMetrics();

                        //控件高度除以每行字体的实际高度，即可得到空间能否容纳多行字体
                        int maxLineCount = Math.round(oldBlockHeight / (fm.descent - fm.ascent + fm.leading));
                        //设置最少1行
                        if (maxLineCount < 1) maxLineCount = 1;
                        //判断设置最多多少行，以控件绑定的字符串最大个数为准
                        if (maxLineCount > blockParamHelper.getBlockTextParamList().length)
                            maxLineCount = blockParamHelper.getBlockTextParamList().length;

                        //重新设置每行的显示高度
                        Rect oneTextRect;
                        // Each line gets an equal slot of oldBlockHeight / maxLineCount rows
                        // (integer division), e.g. 60/2 = 30.
                        oneTextRect = new Rect(0, 0, oldBlockWidth, oldBlockHeight / maxLineCount);

                        //定义y轴显示
                        float textStartY = oneTextRect.top + ((oneTextRect.bottom - oneTextRect.top - fm.bottom + fm.top) / 2) - fm.top;
                        // The remainder of the slot, 30-23 = 7 in the same example. Advancing by
                        // textStartY+textLeading moves each baseline down exactly one slot.
                        float textLeading = (oneTextRect.height() - textStartY);

                        //当前行的y轴位置
                        float textY = textStartY;

                        //定义默认显示位置
                        float textStartX = 0;
                        for (int j = 0; j < maxLineCount; j++) {

                            //获取当前要显示的字符
                            String text = blockParamHelper.getBlockTextParamList()[j];
                            // A null entry draws nothing and leaves textY unchanged, so the next
                            // string takes its slot.
                            if (text == null) continue;

                            //绘制文本
                            switch (blockParamHelper.getPaintTextAlign()) {
                                case LEFT:
                                    break;
                                case CENTER:
                                    textStartX = oldBlockWidth / 2;
                                    break;
                                case RIGHT:
                                    textStartX = oldBlockWidth;
                                    break;
                            }

                            canvas.drawText(text, textStartX, textY, textPaint);
                            textY += (textStartY + textLeading);
                        }
                    } catch (Exception ex) {

                        // On failure the error is only printed, and the block is still pasted with
                        // whatever was drawn.
                        System.out.println("重写文本至图片异常，原因：" + ex.toString());
                    }
                }

                //如果是线
                if (blockParamHelper.getViewType().toString().endsWith("line")) {
                    try {
                        //线
                        Paint linePaint = new Paint();
                        linePaint.setStrokeWidth(blockParamHelper.getLineWidth());
                        linePaint.setAntiAlias(true);
                        linePaint.setStyle(Paint.Style.STROKE);

                        float lineWidth = blockParamHelper.getLineWidth();
                        // The stroke is centred on the path, so offsetting by half the line width
                        // keeps it inside the block.
                        float sp = lineWidth / (float)2;
                        Path path = new Path();

                        if (blockParamHelper.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.rectangle_line){

                            //获取线框的结束位置
                            int endX = ixvodorPrinterManager.getInstance().MathFloat(0.0f + blockWidth - sp);
                            // With line width 4, width 100 and height 50: sp is 2, endX is 98 and
                            // endY is 2 + 50 - 4 = 48. The rectangle runs
                            // (0,2)→(98,2)→(98,48)→(2,48)→(2,2).
                            int endY = ixvodorPrinterManager.getInstance().MathFloat(blocHeight + sp - sp * (float)2);

                            path.moveTo(0.0f,sp);
                            path.lineTo(endX,sp);
                            path.lineTo(endX,endY);
                            path.lineTo(0.0f + sp,endY);
                            path.lineTo(0.0f + sp,sp);
                        }
                        else{
                            // Any other line type is one horizontal stroke along the top, the full
                            // block width long.
                            path.moveTo(0.0f,sp);
                            path.lineTo(0.0f + blockWidth,sp);
                        }
                        canvas.drawPath(path,linePaint);
                    } catch (Exception ex) {

                        System.out.println("重绘线、线框至图片异常，原因：" + ex.toString());
                    }


                }

                //是否将控件位图绘制到标签上
                boolean needDrawBlock = true;

                //如果是image
                if (blockParamHelper.getViewType() == ixvodorPrinterBlockParamHelper.ViewTypeEnum.image)
                {
                    Paint mPaint = new Paint();
                    mPaint.setStrokeWidth(1);
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);

                    //图像绘制成功时才绘制到标签上
                    needDrawBlock = false;

                    if (blockParamHelper.getBitmap() != null)
                    {
                        // Draws from a mutable copy, which the finally below recycles, so the
                        // block's own bitmap is not recycled here.
                        Bitmap bmp = blockParamHelper.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                        if (bmp != null)
                        {
                            try
                            {
                                Matrix m = new Matrix();
                                m.postScale(1.0f / blockParamHelper.getImageScaleMultiple(), 1.0f / blockParamHelper.getImageScaleMultiple());
                                // Shrinks the image by the multiple and centres it. A 200×100
                                // bitmap with multiple 2 in a 120×60 block is drawn 100×50 at
                                // offset (10, 5).
                                float tranX = (oldBlockWidth - bmp.getWidth() / blockParamHelper.getImageScaleMultiple()) / 2.0f;
                                float tranY = (oldBlockHeight - bmp.getHeight() / blockParamHelper.getImageScaleMultiple()) / 2.0f;
                                m.postTranslate(tranX, tranY);
                                canvas.drawBitmap(bmp, m, mPaint);
                                m.postTranslate(-tranX, -tranY);
                                needDrawBlock = true;
                            }
                            catch (Exception e)
                            {
                                System.out.println("重写图像至图片异常，原因：" + e.toString());
                            }
                            finally
                            {
                                // Runs whether or not drawing succeeded.
                                if (!bmp.isRecycled()) bmp.recycle();
                            }
                        }
                    }
                }

                //其余情况直接绘制
                if (needDrawBlock)
                {
                    //将当前位图绘制到新的画布上，使其显示旋转后的效果
                    Matrix matrix = new Matrix();
                    // Rotates by the block's own angle only; the label rotation is applied after
                    // clipping. The result has the rotated bounds, so 100×40 at 90 becomes 40×100.
                    matrix.setRotate(blocRotation, blockBitmap.getWidth() / 2, blockBitmap.getHeight() / 2);

                    //设置图片
                    blockBitmap = Bitmap.createBitmap(blockBitmap, 0, 0, blockBitmap.getWidth(), blockBitmap.getHeight(), matrix, true);

                    // 调整图像绘出位置，使其显示在最终图片中合适的位置
                    Rect templateRect = new Rect(0, 0, newLabelWidth, newLabelHeight);
                    Rect blockRect = new Rect(newLeft, newTop, newLeft + blockBitmap.getWidth(), newTop + blockBitmap.getHeight());
                    // Clips the block to the label area, so the part hanging past an edge is
                    // dropped.
                    Rect finalBlockRect = getNewBlockRect(templateRect, blockRect);
                    if (!finalBlockRect.isEmpty())
                    {
                        // 重新创建最终模块bitmap对象（防止顶格情况面积显示不全）
                        Bitmap blockNewBitmap = Bitmap.createBitmap(blockBitmap, finalBlockRect.left - newLeft, finalBlockRect.top - newTop, finalBlockRect.width(), finalBlockRect.height(), null, true);
                        if (blockBitmap != null && !blockBitmap.isRecycled())
                        {
                            // 回收显示全部内容的模块bitmap对象
                            blockBitmap.recycle();
                        }

                        // 旋转当前bitmap
                        Matrix currentMatrix = new Matrix();
                        // Turns the crop to match the canvas, which was rotated by the same label
                        // rotation.
                        currentMatrix.setRotate(90 * labelRotation, blockNewBitmap.getWidth() / 2, blockNewBitmap.getHeight() / 2);
                        blockNewBitmap = Bitmap.createBitmap(blockNewBitmap, 0, 0, blockNewBitmap.getWidth(), blockNewBitmap.getHeight(), currentMatrix, true);

                        // 调整图像绘出位置，使其显示在最终图片中合适的位置
                        int[] posA = { newLeft < 0 ? 0 : newLeft, newTop < 0 ? 0 : newTop };
                        int[] posB = { newTop < 0 ? 0 : newTop, newLabelWidth - (newLeft < 0 ? 0 : newLeft) - finalBlockRect.width() };
                        int[] posC = { newLabelWidth - (newLeft < 0 ? 0 : newLeft) - finalBlockRect.width(), newLabelHeight - (newTop < 0 ? 0 : newTop) - finalBlockRect.height() };
                        int[] posD = { newLabelHeight - (newTop < 0 ? 0 : newTop) - finalBlockRect.height(), newLeft < 0 ? 0 : newLeft };

                        Point pt = new Point(0, 0);
                        // Rotation 1 uses posD, 2 uses posC and 3 uses posB; 0 and any other value
                        // keep the unrotated position posA.
                        switch (labelRotation)
                        {
                            default:
                                pt.x = posA[0];
                                pt.y = posA[1];
                                break;
                            case 1:
                                pt.x = posD[0];
                                pt.y = posD[1];
                                break;
                            case 2:
                                pt.x = posC[0];
                                pt.y = posC[1];
                                break;
                            case 3:
                                pt.x = posB[0];
                                pt.y = posB[1];
                                break;
                        }
                        // Negative results are clamped so the paste never starts outside the
                        // canvas.
                        pt.x = pt.x < 0 ? 0 : pt.x;
                        pt.y = pt.y < 0 ? 0 : pt.y;
                        // 绘制模块bitmap对象至标签bitmap对象上
                        newCanvas.drawBitmap(blockNewBitmap, pt.x, pt.y, null);
                        if (!blockNewBitmap.isRecycled())
                        {
                            // 绘完后回收最终模块bitmap对象
                            blockNewBitmap.recycle();
                        }
                    }
                    else
                    {
                        // When nothing overlaps the label, the block bitmap is just recycled and
                        // nothing is pasted.
                        if (!blockBitmap.isRecycled())
                        {
                            // 如果模块的最终显示在画布中无实际内容，暂时回收该内容
                            blockBitmap.recycle();
                        }
                    }
                }
            }

            //创建使用的位图数组
            Bitmap tempBitmap = Bitmap.createBitmap(w, newBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            //创建画布
            Canvas finalCanvas = new Canvas(tempBitmap);
            finalCanvas.drawColor(Color.TRANSPARENT);
            finalCanvas.setDrawFilter(pdf);
            // A canvas wider than the print width is centre-cropped. With width 401 and w 384,
            // modeX is 8 and the 385-wide source span is squeezed into 384.
            if (newBitmap.getWidth() > tempBitmap.getWidth()) {

                int modeX = (newBitmap.getWidth() - tempBitmap.getWidth()) / 2;
                Rect modeRect = new Rect(modeX, 0, newBitmap.getWidth() - modeX, tempBitmap.getHeight());
                Rect tempRect = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
                finalCanvas.drawBitmap(newBitmap, modeRect, tempRect, null);
            } else {
                // A narrower canvas is placed at offsetX, centring it on the print width.
                finalCanvas.drawBitmap(newBitmap, offsetX, 0, null);
            }
            if (newBitmap != null && !newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            //添加当前绘制完成的bitmap至列表
            listBitmap.add(tempBitmap);

            //遍历生成的bitmap图片
            for (int i = 0; i < listBitmap.size(); i++) {

                Bitmap bmp = listBitmap.get(i);

                //保存调试图片
                ixvodorPrinterManager.getInstance().saveDebugImage(bmp);

                //获取高宽
                int bmpWidth = bmp.getWidth() > w ? w : bmp.getWidth();
                // Rows are capped at the label's rotated height, and columns at w.
                int bmpHeight = bmp.getHeight() > maxPrintHeight ? maxPrintHeight : bmp.getHeight();

                //获取每行需要的byte数组（不足1byte，按照1byte的数据计算）
                int rowByteCount = bmpWidth / 8;
                // Row length in bytes is rounded up: 384 dots give 48 bytes, and 20 dots give 3.
                if (bmpWidth % 8 > 0) rowByteCount += 1;

                //获取每个块的高度，使用16K来计算，除以一行需要的数据，就是每个块的可以存储的行数
                int blockDropCount = ixvodorPrinterManager.getInstance().MathFloat((float) (1024 * 16) / rowByteCount);

                //计算获取当前的位图数组能存放多少块
                int blockCount = bmpHeight / blockDropCount;
                // Chunk count is rounded up: 800 rows with 341 per chunk give 2 with remainder
                // 118, so 3 chunks.
                if (bmpHeight % blockDropCount > 0) blockCount += 1;

                //遍历每个块的位图数据
                for (int j = 0; j < blockCount; j++) {

                    //每个块的高度
                    int tempBlockHeight = blockDropCount;

                    //获取每个块的高度
                    if (j == blockCount - 1) {

                        // The last chunk takes only the remaining rows, e.g. 800 - 2×341 = 118.
                        tempBlockHeight = bmpHeight - (j * blockDropCount);
                    }

                    //获取起始高度
                    int blockHeight = j * blockDropCount;

                    //创建位图
                    Bitmap tempListBitmap = Bitmap.createBitmap(bmp, 0, blockHeight, bmpWidth, tempBlockHeight);

                    //定义文本的返回值
                    byte[] byteArray = new byte[rowByteCount * tempBlockHeight];

                    //获取指定宽度区域的像素点数
                    int[] piexsArr = new int[bmpWidth * tempBlockHeight];
                    //获取所有像素点数
                    tempListBitmap.getPixels(piexsArr, 0, bmpWidth, 0, 0, bmpWidth, tempListBitmap.getHeight());

                    //遍历每行里面的，每个字节数据
                    for (int k = 0; k < tempBlockHeight; k++) {

                        //添加当前字节的颜色值
                        String curStr = "";
                        for (int n = 0; n < bmpWidth; n++) {

                            //计算获取当前存储数组的索引
                            int arrIndex = k * bmpWidth + n;
                            if (arrIndex > piexsArr.length) break;

                            //获取rgb的整数值
                            int pixel = piexsArr[arrIndex];

                            //分别获取a r g b四个分量的值
                            int alpha = (pixel & 0xff000000) >> 24;

                            int red = (pixel & 0xff0000) >> 16;
                            // Each channel is thresholded to 0 or 255 at 128, so a pixel ends up
                            // as one of eight pure colours with its original alpha.
                            red = red >= 128 ? 255 : 0;

                            int green = (pixel & 0xff00) >> 8;
                            green = green >= 128 ? 255 : 0;

                            int blue = (pixel & 0xff);
                            blue = blue >= 128 ? 255 : 0;

                            pixel = alpha << 24 | red << 16 | green << 8 | blue;

                            //判断是否为透明或白色
                            int oldv = pixel;
                            // A dot is left empty only for fully transparent black or opaque
                            // white. Opaque 0xFFC8C8C8 becomes white and gives 0, while 0xFF7F7F7F
                            // becomes black and gives 1.
                            if (oldv == Color.TRANSPARENT || oldv == Color.WHITE) {

                                //添加为空的颜色
                                curStr += "0";
                            } else {

                                //添加有值的颜色
                                curStr += "1";

                            }

                            //判断当前的字节是否包含结束，不足8位补0
                            if (n == (bmpWidth - 1) && curStr.length() < 8) {
                                int dif = 8 - curStr.length();
                                for (int s = 0; s < dif; s++) {

                                    curStr += "0";
                                }
                            }

                            //判断是否为8位数据
                            if (curStr.length() == 8) {

                                //转换为int型的数据
                                int tempInt = Integer.parseInt(curStr, 2);

                                //保存该int型数据
                                int index = rowByteCount * k + (((n + 7) / 8 * 8 + 1) / 8 - 1);
                                byteArray[index] = (byte) (tempInt & 0xff);

                                //如果是偶数，最后一个和前一个交换顺序
                                if ((index + 1) % 2 == 0) {

                                    byte temp = byteArray[index - 1];
                                    byteArray[index - 1] = byteArray[index];
                                    byteArray[index] = temp;
                                }

                                //重置二进制的字符串
                                curStr = "";
                            }
                        }
                    }

                    //创建对象
                    ixvodorPrinterByteArrayHelper byteArrayH = new ixvodorPrinterByteArrayHelper();
                    byteArrayH.setWidth(bmpWidth);
                    byteArrayH.setHeight(tempBlockHeight);
                    byteArrayH.setLeft(0);
                    // top is the chunk's first row within the printed bitmap, and left is always
                    // 0.
                    byteArrayH.setTop(blockHeight);

                    //添加压缩的值
                    byteArrayH.setByteArray(LZOUtil.lzo1xCompress(byteArray));

                    //添加图片
                    listDots.add(byteArrayH);

                    if (tempListBitmap != null && !tempListBitmap.isRecycled()) {
                        tempListBitmap.recycle();
                    }
                }

                if (bmp != null && !bmp.isRecycled()) {
                    // This bmp is tempBitmap, so the final canvas is recycled here.
                    bmp.recycle();
                }
            }

            //清空位图数组
            if (listBitmap != null) listBitmap.clear();

            // The caller's labelParam loses its background, so a later call with the same object
            // draws on a blank white label.
            if (labelParam.getBackground() != null && !labelParam.getBackground().isRecycled())
            {
                labelParam.getBackground().recycle();
                labelParam.setBackground(null);
            }

            // tempBitmap was already recycled in the loop, so this check normally finds it
            // recycled.
            if (tempBitmap != null && !tempBitmap.isRecycled())
            {
                tempBitmap.recycle();
            }

            return listDots;
        } catch (Exception ex) {

            // The printed message is the only trace of the failure; callers get null instead of a
            // partial list.
            System.out.println("生成块点阵内容异常，原因：" + ex.toString());
            return null;
        }
    }
    /**
     * 获取模块在模板中的交叉区域
     */
    private Rect getNewBlockRect(Rect template, Rect block) {
        // Starts as an empty rectangle, which the caller tests with isEmpty.
        Rect rst = new Rect(0, 0, 0, 0);
        try {
            // An empty label or block yields the empty rectangle.
            if (template.isEmpty() || block.isEmpty()) return rst;
            // When the two rectangles overlap, rst becomes their intersection. Otherwise
            // setIntersect leaves rst unchanged and it stays empty.
            rst.setIntersect(template, block);
        } catch (Exception ex) {
            System.out.println("获取块在模板中的区域异常，原因：" + ex.getMessage());
        }
        return rst;
    }
}
