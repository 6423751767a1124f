/*
 * Renders a text element into a pixel bitmap for preview and separately measures how its text
 * wraps. drawPreView picks the content: the argument, or the stored _content when the argument is
 * empty and dataSourceColName is empty. It truncates that content, converts millimetre geometry to
 * pixels and calls drawAllText. drawAllText lays characters out one by one, either wrapping via
 * getOneLineData or on a single line via getSingleLineData, then shifts the block vertically.
 * drawAllText writes m_realheight, which a later element that follows this one reads to place
 * itself below. calcSizes is an independent measuring path that fills readyContents, readyWidths,
 * realHeight and realWidth.
 */
package com.android.labelprintsdk.entity.labelEntity.elementEntity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.android.labelprintsdk.annotation.LabelAnnotation;
import com.android.labelprintsdk.entity.labelEntity.LabelEntity;
import com.android.labelprintsdk.presenter.PrintFonts;
import com.android.labelprintsdk.utils.Dimension;
import com.android.labelprintsdk.utils.StringConvert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文本控件
 */
public class ElementText extends ElementFont {

    /**
     * 文字对齐模式
     */
    @LabelAnnotation(name = "textAlignMode", type = "Integer")
    public int textAlignMode;
    /**
     * 垂直对齐方式，0顶部，1居中对齐，2底部对齐
     */
    @LabelAnnotation(name = "textVertAlignMode", type = "Integer")
    public int textVertAlignMode = 1;
    /**
     * 行间距高度（mm）
     */
    @LabelAnnotation(name = "textRowSpaceHeight", type = "Float")
    public float textRowSpaceHeight;
    /**
     * 字间距的大小（mm）
     */
    @LabelAnnotation(name = "textCellSpace", type = "Float")
    public float textCellSpace;
    /**
     * 文字的最大字符数量
     */
    @LabelAnnotation(name = "maxContentSize", type = "Integer")
    public int maxContentSize = -1;
    /**
     * 文本模式，0单行，1多行
     */
    @LabelAnnotation(name = "textMode", type = "Integer")
    public int textMode;
    /**
     * 最大行数(文字多行模式下有效)
     */
    @LabelAnnotation(name = "maxLineNum", type = "Integer")
    public int maxLineNum = -1;
    /**
     * 自动调整字体
     */
    @LabelAnnotation(name = "chkAdjust", type = "Boolean")
    public boolean chkAdjust = false;
    /**
     * 自定义行宽
     */
    @LabelAnnotation(name = "chkManual", type = "Boolean")
    public boolean chkManual = true;
    /**
     * 自适应宽度
     */
    @LabelAnnotation(name = "chkWidth", type = "Boolean")
    public boolean chkWidth = false;
    /**
     * 自适应高度
     */
    @LabelAnnotation(name = "chkHeight", type = "Boolean")
    public boolean chkHeight = false;

    /**
     * 行间距模式:-1/0自动,1间距1/2行,2间距1倍行,3间距自定义(mm)
     */
    @LabelAnnotation(name = "rowSpaceMode", type = "Integer")
    public int rowSpaceMode = -1;

    /**
     * 真实高度
     */
    float realHeight;

    /**
     * Widest line found by calcSizes, or 0 when it produced no line.
     */
    float realWidth;

    /**
     * Lines produced by calcSizes in order; replaced with a new list on every call.
     */
    List<String> readyContents;

    /**
     * Width of the readyContents entry at the same index, including per-character spacing.
     */
    List<Float> readyWidths;

    /**
     * 改变字体大小
     *
     * @param dSize
     * @return
     */
    public boolean changeFontSize(float dSize) {
        // The size is clamped to 4..72 rather than rejected, e.g. 80 becomes 72 and 2 becomes 4,
        // so the method always returns true.
        if (dSize < 4) {
            dSize = 4;
        }
        if (dSize > 72) {
            dSize = 72;
        }

        fontSize = dSize;
        return true;
    }

    @Override
    public void drawPreView(Canvas mCanvas, String cont, LabelEntity parentlabel) {
        // An empty argument falls back to the stored content only when no data source column is
        // set; a column-bound element with an empty value keeps the empty text.
        if (cont == null || "".equals(cont)) {
            if (this._content == null || this._content.equals("")) {
                return;
            } else if (this.dataSourceColName.length() == 0) {
                cont = StringConvert.byteStringToString(this._content, "UTF-8");
            } else if (cont == null) {
                cont = "";
            }
        }

        // A maxContentSize of -1 or 0 means no limit; otherwise the text is cut to that many
        // chars.
        if (this.maxContentSize > 0 && cont.length() > this.maxContentSize) {
            cont = cont.substring(0, this.maxContentSize);
        }
        // fontSize is in points; 0.3527 mm per point turns it into millimetres before the pixel
        // conversion, e.g. 12 pt becomes about 4.23 mm.
        int iFontSize = Dimension.mm2px(this.fontSize * 0.3527f);
        int iHeight = Dimension.mm2px((float) ElementHeight);
        int iLeft = Dimension.mm2px((float) ElementLeft);
        int iTop = Dimension.mm2px((float) ElementTop);
        int iBmpWidth = Dimension.mm2px((float) ElementWidth);
        int height = Dimension.mm2px((float) ElementHeight);

        // Bitmap.createBitmap rejects a zero height, so an element without height uses the whole
        // canvas height.
        if (height == 0) {
            height = mCanvas.getHeight();
        }

        Bitmap labBitmap = this.drawAllText(iBmpWidth, height, iFontSize, cont);
        if (rotation != 0.0f) {
            labBitmap = this.rotateBmp(rotation, labBitmap);
        }
        // After a 180 degree turn the bitmap is placed so its bottom edge meets the element's
        // bottom edge. m_realtop is also what following elements read.
        m_realtop = rotation == 180.0f ? iTop + iHeight - labBitmap.getHeight() : iTop;
        // When following, the top becomes the bottom of the first element whose Title equals
        // FollowId. That element must come earlier in the list and have been drawn first so its
        // m_realtop and m_realheight are current. With no match, the top computed above is kept.
        if (FollowUp) {
            for (int i = 0; i < parentlabel.elements.size(); i++) {
                ElementBase ebase = parentlabel.elements.get(i);
                if (ebase.Title != null && ebase.Title.equals(FollowId)) {
                    // 紧跟在所跟随控件的下方
                    m_realtop = ebase.m_realtop + ebase.m_realheight;
                    break;
                }
            }
        }
        Paint p2a = new Paint();
        mCanvas.drawBitmap(labBitmap, iLeft, m_realtop, p2a);

        // The bitmap is drawn once and then recycled, so it must not be kept past this call.
        if (!labBitmap.isRecycled()) {
            labBitmap.recycle();
        }
    }

    /**
     * 绘制全部文字，按垂直对齐方式放入width x height的bitmap
     *
     * @param width
     * @param height
     * @param fontSize
     * @param content
     * @return
     */
    private Bitmap drawAllText(int width, int height, int fontSize, String content) {
        // Carriage returns are dropped and trailing newlines trimmed so no empty line is laid out
        // at the end; embedded '\n' still break lines.
        content = content.replaceAll("\r", "");
        while (content.endsWith("\n")) {
            content = content.substring(0, content.length() - 1);
        }
        char[] contChars = content.toCharArray();
        Bitmap mybit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mybit);
        // 设置画笔
        TextPaint textpaint = new TextPaint();
        setFont(textpaint);
        // With chkAdjust the size chosen by justifySize replaces the requested one before any
        // measuring, so all spacing below follows the adjusted size.
        if (chkAdjust) {
            fontSize = justifySize(width, height, fontSize, content);
        }
        textpaint.setTextSize(fontSize);
        textpaint.setColor(Color.BLACK);

        // Extra gap in pixels added after every character, converted from textCellSpace in
        // millimetres.
        int iCellWidth = Dimension.mm2px(this.textCellSpace);
        float lHeight = calcTextHeight(textpaint, fontSize);
        int rowSpace = calcRowSpace(lHeight, rowSpaceMode, textRowSpaceHeight);

        float startH = 0;
        if (this.textMode == 1) {// 文字多行模式
            float startW = 0;
            int iCharIndex = 0;
            int iLineNum = 0;
            while (iCharIndex < contChars.length) {
                // The returned count includes a terminating '\n', so advancing iCharIndex by it
                // steps past the line break.
                float[] oneLineData = getOneLineData(textpaint, contChars, iCharIndex, width, iCellWidth, this.textAlignMode);
                startW = oneLineData[0];
                float cellSpaceAdd = oneLineData[1];
                int lSrcCount = (int) oneLineData[2];
                for (int iLen = 0; iLen < lSrcCount; iLen++) {
                    // Characters are drawn singly with the baseline at startH + lHeight. Each
                    // advance adds the per-line spacing, which in justify mode includes the extra
                    // gap that spreads the line to full width.
                    canvas.drawText(String.valueOf(contChars[iCharIndex + iLen]), startW, startH + lHeight, textpaint);
                    startW += textpaint.measureText(String.valueOf(contChars[iCharIndex + iLen])) + cellSpaceAdd;
                }
                iCharIndex += lSrcCount;
                startH = startH + lHeight + rowSpace;
                iLineNum++;
                // maxLineNum of 0 or less means unlimited; otherwise lines after the limit are not
                // drawn.
                if (this.maxLineNum > 0 && iLineNum >= this.maxLineNum) {// 控制行数
                    break;
                }
            }
        } else {// 文字单行
            float startW = 0;
            // The whole content is laid out as one line; element 3 of the result is a horizontal
            // scale used to stretch or shrink it to fit.
            float[] oneLineData = getSingleLineData(textpaint, contChars, 0, width, iCellWidth, this.textAlignMode);
            float xScale = oneLineData[3];
            startW = oneLineData[0];
            // The scale is applied around the origin, so startW and every advance are scaled too.
            // save/restore confines the scale to this line.
            if (xScale != 1) {
                canvas.save();
                canvas.scale(xScale, 1);
            }
            for (int iLen = 0; iLen < (int) oneLineData[2]; iLen++) {
                canvas.drawText(String.valueOf(contChars[iLen]), startW, startH + lHeight, textpaint);
                startW += textpaint.measureText(String.valueOf(contChars[iLen])) + oneLineData[1];
            }
            if (xScale != 1) {
                canvas.restore();
            }
            startH += lHeight + rowSpace;
        }
        // The loop left one extra row space after the last line, which is removed, and 3 px and
        // then 1 px of padding are added, capped at the bitmap height. E.g. two lines with lHeight
        // 20 and rowSpace 10 give 60 - 10 + 3 + 1 = 54.
        startH = startH - rowSpace + 3;

        Paint realdraw = new Paint();
        realdraw.setColor(Color.BLACK);
        if (startH < (float) height) {
            startH += 1;
        } else {
            startH = height;
        }
        float draw_height = startH;

        float realHeightTop = 0;
        // Modes other than 0 and 1 bottom-align. E.g. height 100 and draw_height 54 centre with an
        // offset of 23.
        if (this.textVertAlignMode == 0) {// 顶部对齐
            realHeightTop = 0;
        } else if (this.textVertAlignMode == 1) {// 居中对齐
            realHeightTop = ((float) height - draw_height) / 2;
        } else {// 底部对齐
            realHeightTop = (float) height - draw_height;
        }
        // m_realheight is the offset plus block height plus one, e.g. 23 + 54 + 1 = 78. A
        // following element adds it to this element's m_realtop.
        this.m_realheight = (int) (draw_height + realHeightTop + 1);
        // The text is copied into a new same-size bitmap shifted down by realHeightTop, so rows
        // pushed past the bottom are clipped.
        Bitmap realmybit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas realcanvas = new Canvas(realmybit);
        realcanvas.drawBitmap(mybit, 0, realHeightTop, realdraw);

        return realmybit;
    }

    /**
     * 计算字体大小
     *
     * @param width    宽度;单位：像素
     * @param height   高度;单位：像素
     * @param fontSize
     * @param content  绘制内容
     * @return
     */
    private int justifySize(int width, int height, int fontSize, String content) {
        // Without a line limit 1000 lines are allowed, so effectively only the height test
        // constrains the size.
        int maxLineNum = this.maxLineNum;
        if (maxLineNum <= 0) {
            maxLineNum = 1000;
        }
        char[] ras = content.toCharArray();
        Bitmap mybit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        new Canvas(mybit);

        TextPaint textpaint = new TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setColor(Color.BLACK);

        setFont(textpaint);

        int iCellWidth = Dimension.mm2px(this.textCellSpace);
        // Sizes are tried from fontSize downward in steps of 3, wrapping as multi-line drawing
        // does whatever textMode is. The loop stops at the first size where both line count and
        // total height fit. From 40 the sizes tried are 40, 37, ..., 13. If none fits, the first
        // value not above 10 is returned (10 from 40, 8 from 41), even if it still overflows. A
        // starting size of 10 or less is returned unchanged.
        int i = fontSize;
        // 逐步减小字号，直到行数和高度都能放下
        for (; i > 10; ) {
            textpaint.setTextSize(i);
            float lHeight = calcTextHeight(textpaint, i);
            int rowSpace = calcRowSpace(lHeight, rowSpaceMode, textRowSpaceHeight);
            float startH = 0;
            int iCharIndex = 0;
            int iLineNum = 0;
            while (iCharIndex < ras.length) {
                float[] oneLineData = getOneLineData(textpaint, ras, iCharIndex, width, iCellWidth, this.textAlignMode);
                int lSrcCount = (int) oneLineData[2];
                iCharIndex += lSrcCount;
                startH = startH + lHeight + rowSpace;
                iLineNum++;
            }
            // startH still includes the row space after the last line, so the height test is
            // slightly stricter than the drawn block.
            if (iLineNum <= maxLineNum && startH < height) {
                break;
            }
            i = i - 3;
        }

        return i;
    }

    /**
     * Measures the content at fontSize * ratio, splitting it into lines no wider than
     * contentwidth, and returns the line count. It writes realHeight, realWidth, readyContents and
     * readyWidths.
     */
    public int calcSizes(Paint paint, float ratio, float contentwidth) {
        paint.setTextSize(this.fontSize * ratio);
        float fontSize = paint.getTextSize();

        realHeight = 0;
        realWidth = 0;

        readyContents = new ArrayList<>();

        readyWidths = new ArrayList<>();

        String[] arry = null;
        if (this.textMode == 0) {// 文字单行
            // In single-line mode CR and LF are removed first, so the split yields one piece.
            // Otherwise only CRLF pairs separate lines, and a lone '\n' stays inside a piece.
            arry = this._content.replace("\r", "").replace("\n", "").split("\r\n");
        } else {
            arry = this._content.split("\r\n");
        }
        // 计算文字的总高度

        float lHeight = calcTextHeight(paint, fontSize);
        int lCellSpace = calcRowSpace(lHeight, rowSpaceMode, this.textRowSpaceHeight);

        int iRealLineNum = 0;
        float lWidth = 0.0f;
        String readylines = "";

        for (int i = 0; i < arry.length; i++) {
            // Each CRLF-separated piece after the first closes the previous line and adds that
            // line's height plus its row spacing.
            if ((i + 0) > 0) {// 超出了第一行
                readyWidths.add(lWidth);
                readyContents.add(readylines);
                realHeight += lHeight;
                realHeight += calcRowSpace(lHeight, rowSpaceMode, this.textRowSpaceHeight);
                iRealLineNum++;//行数
                lWidth = 0;
                readylines = "";
            }
            char[] temp = arry[i].toCharArray();
            for (int j = 0; j < temp.length; j++) {
                float lTempWidth = 0;
                // A space is measured as the width of 'M'.
                if (temp[j] == 0x20) {// 是空格
                    lTempWidth = paint.measureText(String.valueOf('M'));
                } else {
                    lTempWidth = paint.measureText(String.valueOf(temp[j]));
                }
                // In multi-line mode a character that would bring the line to contentwidth or
                // beyond starts a new line first. The character always goes on the new line, even
                // if it alone is wider.
                if (this.textMode != 0 && (lWidth + lTempWidth + this.textCellSpace) >= contentwidth) {
                    readyWidths.add(lWidth);
                    readyContents.add(readylines);
                    realHeight += calcRowSpace(lHeight, rowSpaceMode, this.textRowSpaceHeight) + lHeight;
                    iRealLineNum++;
                    readylines = "";
                    lWidth = 0;
                }
                readylines += temp[j];
                // Stored widths include fontWidthScale and the textCellSpace after every
                // character.
                lWidth += lTempWidth * this.fontWidthScale + this.textCellSpace;
            }
        }
        // The last line is added only when it has width, so a trailing empty piece adds no line
        // and no height.
        if (lWidth > 0) {
            readyWidths.add(lWidth);
            readyContents.add(readylines);
            iRealLineNum++;
            realHeight += lHeight;
        }
        if (this.textMode == 0) {// 文字单行
            // Single-line height is one line height regardless of how many pieces were counted.
            realHeight = lHeight;
        }

        // Collections.max would throw on an empty list, hence the 0 fallback.
        realWidth = readyWidths.isEmpty() ? 0 : Collections.max(readyWidths);
        return iRealLineNum;
    }

    /**
     * 获取一行的绘制数据
     *
     * @param paint
     * @param contChars 文字数组
     * @param start     开始位置(对contChars的位置)
     * @param maxWidth  最大宽度px
     * @param cellSpace 字间距px
     * @param alignMode 对齐模式
     * @return 字符开始x坐标、字符间的间隔、字符个数
     */
    private float[] getOneLineData(Paint paint, char[] contChars, int start, int maxWidth, int cellSpace, int alignMode) {
        // Returns start x, spacing per character and characters consumed. Stops before a character
        // that would pass maxWidth, but takes at least one; a '\n' ends the line and is counted so
        // the caller steps over it. lWidth includes the spacing after the last character.
        float startW = 0;
        // E.g. three 10 px characters with a 2 px gap and maxWidth 40 all fit: before the third
        // character lWidth is 24, 24 + 10 does not exceed 40, and lWidth ends at 36.
        int iLineCount = 0;
        float lWidth = 0;
        float cellSpaceAdd = cellSpace;
        boolean isEnter = false;
        while (start < contChars.length) {
            if (contChars[start] == '\n') {
                iLineCount++;
                isEnter = true;
                break;
            }
            float charWidth = paint.measureText(String.valueOf(contChars[start]));
            // The iLineCount > 0 test forces at least one character per line, so a character wider
            // than maxWidth cannot stall the caller's loop.
            if (lWidth + charWidth > maxWidth && iLineCount > 0) {
                break;
            }
            lWidth += charWidth + cellSpaceAdd;
            iLineCount++;
            start++;
        }

        // Alignment applies only when the line is narrower than maxWidth. Mode 3 spreads the
        // leftover width over the gaps between counted characters, leaving out a terminating '\n'.
        // E.g. 5 characters, lWidth 80 and maxWidth 100 add 20/4 = 5 px per gap.
        if (lWidth < maxWidth) {//根据对齐方式调整字间距
            switch (alignMode) {
                case 0:// 左对齐
                    break;
                case 2:// 右对齐
                    startW += maxWidth - lWidth;
                    break;
                case 1:// 居中对齐
                    startW += (maxWidth - lWidth) / 2;
                    break;
                case 3:// 两端对齐(从左开始对齐)
                    cellSpaceAdd += (maxWidth - lWidth) / (iLineCount - 1 - (isEnter ? 1 : 0));
                    break;
            }
        }
        return new float[]{startW, cellSpaceAdd, iLineCount};
    }

    /**
     * 获取一行的绘制数据(绘制过程中对应一个方向的缩放)
     *
     * @param paint
     * @param contChars 文字数组
     * @param start     开始位置(对contChars的位置)
     * @param maxWidth  最大宽度px
     * @param cellSpace 字间距px
     * @param alignMode 对齐模式
     * @return 字符开始x坐标、字符间的间隔、字符个数、xScale
     */
    private float[] getSingleLineData(Paint paint, char[] contChars, int start, int maxWidth, int cellSpace, int alignMode) {
        int iLineCount = 0;
        float lWidth = 0;
        float cellSpaceAdd = cellSpace;
        // Takes every character up to a '\n'. When one is found the count becomes the characters
        // before it plus two, e.g. '\n' at index 3 from start 0 gives 5. lWidth sums only the
        // characters before the '\n'.
        for (int i = start; i < contChars.length; i++) {
            float charWidth = paint.measureText(String.valueOf(contChars[i]));
            if (contChars[i] == '\n') {
                iLineCount = i - start + 1 + 1;
                break;
            }
            lWidth += charWidth + cellSpaceAdd;
            iLineCount++;
        }
        float startW = 0;

        float xScale = 1;

        // Start offsets and justify work as in getOneLineData; only the narrower-line case gets
        // them.
        if (lWidth < maxWidth) {
            switch (alignMode) {
                case 0:// 左对齐
                    break;
                case 2:// 右对齐
                    startW = maxWidth - lWidth;
                    break;
                case 1:// 居中对齐
                    startW = (maxWidth - lWidth) / 2;
                    break;
                case 3: // 两端对齐(从左开始对齐)
                    cellSpaceAdd += (maxWidth - lWidth) / (iLineCount - 1);
                    break;
                case 0x04: // 行空间超过整个标签刚好占满(x缩放)
                    // Mode 0x04 stretches a short line to full width, e.g. lWidth 80 and maxWidth
                    // 100 give xScale 1.25.
                    xScale = maxWidth / lWidth;
                    break;
                case 0x14: // 右对齐行空间超过整个标签刚好占满(x缩放)
                case 0x24: // 居中对齐行空间超过整个标签刚好占满(x缩放)
                case 0x34: // 两端对齐(从左开始对齐)行空间超过整个标签刚好占满(x缩放)
                // Codes 0x14, 0x24, 0x34 and unknown modes leave a short line at the left with no
                // scaling.
                default:
                    break;
            }
        } else if ((alignMode & 0x0F) == 0x04) {// 行空间超过了整个标签所以要对文字大小做调整，调整到刚好填满
            // Any mode whose low four bits are 4 shrinks an overlong line, e.g. 150 px into 100 px
            // gives xScale about 0.667. Other modes keep full width and the bitmap clips the
            // overflow.
            xScale = maxWidth / lWidth;
        }
        return new float[]{startW, cellSpaceAdd, iLineCount, xScale};
    }


    /**
     * 根据单行的高度和行间距模式，计算行间距
     *
     * @param lHeight  单行的文字高度
     * @param rMode    行间距模式:-1/0自动,1间距1/2行,2间距1倍行,3间距自定义(mm)
     * @param loadRate 自定义行间距(mm)
     * @return 行间距, px
     */
    private int calcRowSpace(float lHeight, int rMode, float loadRate) {
        int rowSpace = 0;
        // Modes 1 and 2 derive spacing from line height truncated to an int, e.g. lHeight 23 gives
        // 11 in mode 1. Mode 3 converts loadRate from millimetres. Any other value, including -1
        // and 0, gives 0.
        switch (rMode) {
            case 1:
                rowSpace = (int) (lHeight * 0.5f);// 间距是1/2行
                break;
            case 2:
                rowSpace = (int) lHeight;// 间距是1倍行
                break;
            case 3: // 间距自定义
                rowSpace = Dimension.mm2px(loadRate);
                break;
            default:// 正常间距
                rowSpace = 0;
                break;
        }
        return rowSpace;
    }

    /**
     * 计算文字的高度
     *
     * @param paint
     * @param maxHeight 限高
     * @return
     */
    private float calcTextHeight(Paint paint, float maxHeight) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is descent minus the negative ascent, capped at maxHeight. Every caller passes
        // the text size there, so a line is never taller than the text size.
        float lHeight = fm.descent - fm.ascent;
        // 如果获取的高度超过限高，就使用限高
        if (lHeight > maxHeight) {
            lHeight = maxHeight;
        }
        return lHeight;
    }

    /**
     * 设置字体画笔
     *
     * @param textPaint
     */
    private void setFont(TextPaint textPaint) {
        // 获取数据源字体
        PrintFonts.setFont(textPaint, 1);
        // Underline follows a nonzero fontUnderline. With both bold and italic set, the current
        // typeface is turned into BOLD_ITALIC.
        textPaint.setUnderlineText(this.fontUnderline != 0);
        if (this.fontBold != 0 && this.fontItalic != 0) {
            // Bold alone swaps in Typeface.DEFAULT_BOLD, replacing the typeface set by PrintFonts.
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.BOLD_ITALIC));
        } else if (this.fontBold != 0) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (this.fontItalic != 0) {
            textPaint.setTypeface(Typeface.create(textPaint.getTypeface(), Typeface.ITALIC));
        }
        // A fontWidthScale of 0 leaves the paint's own horizontal scale unchanged.
        if (this.fontWidthScale != 0) {
            textPaint.setTextScaleX(this.fontWidthScale);
        }
    }


}
