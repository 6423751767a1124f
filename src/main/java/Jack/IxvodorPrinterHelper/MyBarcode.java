/*
 * Static helpers that turn strings into printable label bitmaps. ZXing encodes Code 128 barcodes
 * and QR codes into ARGB pixel arrays, text is drawn onto fixed-size canvases, and finished
 * bitmaps are stacked, combined or rotated. Each Print_Type_* or dk_* method follows the same
 * path: create a canvas of hard-coded size, place QR codes, barcodes and text lines at fixed pixel
 * positions, then pass the result through rotate. Most of them rotate by 90 degrees; the dk_*
 * methods pass 0, so their bitmap comes back as drawn. Line wrapping goes through
 * StringUtil.autoSplit and reAutoSplit, and the GetY_/GetX_ helpers compute centered start points.
 * The only shared mutable state is the static marginWidth offset.
 */
package Jack.IxvodorPrinterHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.xbc.glide.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds only static members, so callers use it through the class name and never need an instance.
 */
public abstract class MyBarcode {
    /**
     * Layout keys that combineBitmap compares with equals(), so any string with the same content
     * selects the same layout.
     */
    public static String HORIZONTAL = "horizontal";
    public static String VERTICAL = "vertical";
    /**
     * Nothing in this class assigns it, so it stays 0. creatBarcode, mixtureBitmap and
     * mixtureBitmap2 add it as a left offset and as extra width.
     */
    private static int marginWidth;
    private static int subSmall = 16;
    private static int subMid = 32;
    private static int subLar = 48;
    /**
     * Symbology used by creatBarcode; CreatesmallImage and getBarcodeBytes name CODE_128 directly
     * instead of reading this field.
     */
    private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;


    /**
     * Returns null when the asset cannot be loaded, because the exception is swallowed, so a
     * caller must accept a null typeface.
     */
    private static Typeface getTypeFace(Context context) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "font_BlackX.TTF");

        } catch (Exception e) {
        }
        return typeface;
    }

    /**
     * With isPrintText the barcode and a text image are stacked vertically by mixtureBitmap;
     * without it the bare barcode bitmap is returned. The result is null only if mixtureBitmap
     * receives a null bitmap.
     */
    public static Bitmap creatBarcode(Context context, String contents, String displayContents, int width, int height, boolean isPrintText) {
        Bitmap ruseltBitmap = null;
        if (isPrintText) {
            Bitmap barcodeBitmap = encodeAsBitmap(contents, barcodeFormat, width, height);
            // The text image gets the barcode width plus a margin on both sides; with marginWidth
            // at 0 this equals width, for example 300 for a 300-wide barcode.
            Bitmap codeBitmap = creatCodeBitmap(contents, displayContents, width + 2 * marginWidth, height, context);
            // The text image starts at y = height, the requested barcode height. encodeAsBitmap
            // sizes its bitmap from the encoded matrix, so the stacked image uses the matrix
            // height for the top part and the text starts exactly at the requested height.
            ruseltBitmap = mixtureBitmap(barcodeBitmap, codeBitmap, new PointF(0, height));
        } else {
            ruseltBitmap = encodeAsBitmap(contents, barcodeFormat, width, height);
        }
        return ruseltBitmap;
    }

    /**
     * Renders the text through an off-screen TextView and returns that view's drawing cache as the
     * bitmap. The view is never attached to a window, so measure and layout must run by hand
     * before the cache can be built.
     */
    protected static Bitmap creatCodeBitmap(String contents, String displayContents, int width, int height, Context context) {
        TextView tv = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        // Shows the raw contents on the first line and the display text on the second.
        tv.setText(contents + "\n" + displayContents);
        // setHeight and setWidth fix the view size. Measuring with UNSPECIFIED specs therefore
        // yields width by height+40, so the text image is 40 px taller than the barcode height
        // passed in.
        tv.setHeight(height + 40);
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        // Without this measure and the layout call below, the detached view would keep a zero size
        // and have nothing to draw into the cache.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        // buildDrawingCache needs the bounds set by layout; getDrawingCache then returns the
        // bitmap held by the view.
        tv.buildDrawingCache();
        Bitmap bitmapCode = tv.getDrawingCache();
        return bitmapCode;
    }

    /**
     * Encodes with no hints and maps each matrix cell to an opaque ARGB pixel, black where set and
     * white elsewhere. The bitmap takes its size from the matrix, not from the requested size. A
     * WriterException is only printed.
     */
    protected static Bitmap encodeAsBitmap(String str, BarcodeFormat format,
                                           int desiredWidth, int desiredHeight) {
        final int WHITE = 0xFFFFFFFF;
        final int BLACK = 0xFF000000;

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = writer.encode(str, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major buffer: cell (x, y) lands at index y * width + x. For a 360-wide matrix, cell
        // (5, 2) goes to index 725.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        // ARGB_8888 keeps the opaque black and white values exactly, and setPixels copies each row
        // using width as the stride.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * Draws wrapped text onto a blank bitmap of the requested size and returns that bitmap. Each
     * line is drawn through drawText, so a non-zero angle rotates every line about its own start
     * point.
     */
    public static Bitmap creatContentBitmap(String content, int widthBitmap, int heightBitmap, float textsize, float angle) {
        //生成一张bitmap合适大小的空白图片
        Bitmap emptyBitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Config.ARGB_8888);
        //创建一个canvas
        Canvas canvas = new Canvas(emptyBitmap);
        //创建一个画笔
        Paint paint = new Paint();
        //设置画笔字型
        paint.setTypeface(Typeface.SERIF);
        //粗体
        paint.setFakeBoldText(false);
        //对齐方式
        paint.setTextAlign(Paint.Align.LEFT);
        //是否消除抖动
        paint.setAntiAlias(true);
        //设置文字大小
        paint.setTextSize(textsize);
        //设置图片过滤(抗锯齿等等)
        paint.setFilterBitmap(true);

        // Text starts 10 px in; wrapping at widthBitmap - 20 leaves a matching 10 px on the right.
        int x = 10;
        float y = 20;
        List<String> strList = StringUtil.autoSplit(content, paint, widthBitmap - 20);
        for (int i = 0; i < strList.size(); i++) {
            drawText(canvas, strList.get(i), x, y, paint, angle);
            // Baselines advance by text size plus 1 px. With textsize 24 they are 20, 45, 70 and
            // so on; lines whose baseline passes heightBitmap fall outside the bitmap and are
            // clipped.
            y += textsize + 1;
        }
        canvas.drawBitmap(emptyBitmap, 0, 0, null);
        return emptyBitmap;
    }

    /**
     * Builds a 360x264 label: a 38 px barcode band at the top, the barcode string below it, up to
     * two address lines, and up to four upside-down specification lines at the bottom. The whole
     * label is then rotated 90 degrees, giving a 264x360 bitmap.
     */
    public static Bitmap CreatesmallImage(String barcode, String t, String smalldesctext) {
        final Bitmap emptyBitmap = Bitmap.createBitmap(360, 264, Config.ARGB_8888);
        final Canvas canvas = new Canvas(emptyBitmap);

        //抗锯齿现象
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // 生成条形码
        Bitmap codeBitmap = null;
        // The barcode is encoded here but drawn onto the canvas last, so it covers any text that
        // reaches into its band (y 6 to 44).
        codeBitmap = encodeAsBitmap(barcode, BarcodeFormat.CODE_128, 360, 38);


        // One Paint is reused by every block below; each block sets its own text size, and the
        // third block also switches the typeface.
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        //是否加粗
        paint.setFakeBoldText(false);
        paint.setColor(Color.BLACK);
        //对齐方式
        paint.setTextAlign(Paint.Align.LEFT);
        //是否消除抖动
        paint.setAntiAlias(true);
        //设置图片过滤(抗锯齿等等)
        paint.setFilterBitmap(true);

        //写条形码文字代码
        {
            paint.setTextSize(22);
            // The barcode string goes at x 90 with baseline 65, just under the barcode band.
            drawText(canvas, barcode, 90, 65, paint, 0);
        }// end

        //写地址
        {
            // The address starts at baseline 86. A single wrapped line is pushed down 10 px to 96
            // so it sits in the middle of the two-line slot.
            int y = 86;
            int x = 10;
            paint.setTextSize(22);
            // The wrap width x + 330 is 340 px. handleString first rewrites strings of four ")("
            // groups.
            List<String> strList = StringUtil.autoSplit(handleString(smalldesctext), paint, x + 330);
            if (strList.size() == 1) {
                y += 10;
            }
            for (int i = 0; i < strList.size(); i++) {
                // Stops after indices 0 and 1, so the baselines can only be 86 and 111.
                if (i > 1) {//只允许显示两行
                    break;
                }
                drawText(canvas, strList.get(i), 10, y, paint, 0);
                y += 22 + 3;
            }
        }//end

        //写规格型号
        {
            // Specification lines are anchored at x 350 and drawn rotated 180 degrees, so each one
            // reads upside down and runs leftwards from that point.
            int x = 350;
            int y = 264 - 55;
            paint.setTextSize(26);
            paint.setTypeface(Typeface.DEFAULT);
            // Wrapped at 340 px. Under a 180 rotation the glyphs hang below the anchor, so the
            // baseline moves up by 28 px per line.
            List<String> strList = StringUtil.reAutoSplit(StringUtil.autoSplit(t, paint, 330 + 10));
            for (int i = 0; i < strList.size(); i++) {
                if (i > 3) {//只允许显示四行
                    break;
                }
                // At most four lines, with anchors at y 209, 181, 153 and 125.
                drawText(canvas, strList.get(i), x, y, paint, 180);
                y -= 26 + 2;
            }
        }

        //写条形码
        canvas.drawBitmap(codeBitmap, 0, 6, null);

        // rotate swaps the dimensions, turning the 360x264 canvas into a 264x360 result.
        Bitmap bitmap = rotate(emptyBitmap, 90);
        return bitmap;
    }

    /**
     * Encodes a QR code with UTF-8 text, the given quiet-zone margin and the lowest
     * error-correction level. Set cells become opaque black and every other pixel stays 0, which
     * is fully transparent, so the code can be drawn over other content. WriterException is passed
     * on to the caller.
     */
    public static Bitmap createQRCode(String contents, int widthBitmap, int heightBitmap, int margin) throws WriterException {
        // Hashtable is used because ZXing's encode takes a Map of EncodeHintType to Object.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hints.put(EncodeHintType.MAX_SIZE, new Dimension(widthBitmap, heightBitmap));
        hints.put(EncodeHintType.MIN_SIZE, new Dimension(widthBitmap, heightBitmap));
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(contents, BarcodeFormat.QR_CODE, widthBitmap, heightBitmap, hints);
        int width = result.getWidth();
        int height = result.getHeight();
        // A new int array is zero-filled, and 0 is transparent in ARGB, so only the black cells
        // need writing.
        int[] pixels = new int[width * height];
        // 未设置的点保持为0(透明)
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                if (result.get(x, y)) {
                    pixels[offset + x] = Color.BLACK;
                }
            }
        }
        // The bitmap takes its size from the matrix; callers place it by the size they requested.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 以")("分成四段的字符串, 把第1和第3处分隔改为")~("
     */
    public static String handleString(String content) {
        // Only strings that split into exactly four parts on ")(" are rewritten. For example
        // "(A)(B)(C)(D)" splits into "(A", "B", "C", "D)" and becomes "(A)~(B)(C)~(D)". null and
        // any other part count are returned unchanged. String.split drops trailing empty parts, so
        // "a)(b)(c)(" gives three parts and is left as it is.
        if (content != null && content.split("\\)\\(").length == 4) {

            String[] subStrings = content.split("\\)\\(");

            // The middle separator is rebuilt as ")(" and the outer two as ")~(".
            content = subStrings[0] + ")~(" + subStrings[1] + ")(" + subStrings[2] + ")~(" + subStrings[3];
        }
        return content;
    }


    /**
     * 绘制倾斜文字
     */
    public static void drawText(Canvas canvas, String str, float x, float y,
                                Paint paint, float a) {
        // Rotates the canvas by a degrees about the anchor (x, y), draws, then rotates back by -a,
        // so the canvas matrix is restored for the next call. With y pointing down, 90 runs the
        // text downward, 180 upside down to the left, and 270 upward. An angle of 0 skips both
        // rotations.
        if (a != 0) {
            canvas.rotate(a, x, y);
        }
        canvas.drawText(str, x, y, paint);
        if (a != 0) {
            canvas.rotate(-a, x, y);
        }
    }


    /**
     * Returns null if any argument is null. The output is as wide as mSecond plus marginWidth and
     * as tall as both heights together. mFirst is drawn at (marginWidth, 0) and mSecond at
     * fromPoint. Any part of mFirst wider than that output is cut off.
     */
    protected static Bitmap mixtureBitmap(Bitmap mFirst, Bitmap mSecond, PointF fromPoint) {
        if (mFirst == null || mSecond == null || fromPoint == null) {
            return null;
        }
        Bitmap finalBitmap = Bitmap.createBitmap(mSecond.getWidth() + marginWidth, mFirst.getHeight() + mSecond.getHeight(), Config.ARGB_8888);
        Canvas cv = new Canvas(finalBitmap);
        cv.drawBitmap(mFirst, marginWidth, 0, null);
        cv.drawBitmap(mSecond, fromPoint.x, fromPoint.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return finalBitmap;
    }

    /**
     * Side-by-side variant: the output width is both widths plus marginWidth, but the height comes
     * from mSecond alone, so a taller mFirst is cropped at the bottom. mSecond lands wherever
     * fromPoint says; fromPoint.x sets whether it overlaps mFirst.
     */
    protected static Bitmap mixtureBitmap2(Bitmap mFirst, Bitmap mSecond, PointF fromPoint) {
        if (mFirst == null || mSecond == null || fromPoint == null) {
            return null;
        }
        Bitmap finalBitmap = Bitmap.createBitmap(mFirst.getWidth() + mSecond.getWidth() + marginWidth, mSecond.getHeight(), Config.ARGB_8888);
        Canvas cv = new Canvas(finalBitmap);
        cv.drawBitmap(mFirst, marginWidth, 0, null);
        cv.drawBitmap(mSecond, fromPoint.x, fromPoint.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return finalBitmap;
    }

    /**
     * HORIZONTAL puts bmp1 on the left and bmp2 right after it, using bmp2's height. VERTICAL puts
     * bmp2 on top and bmp1 below it, using bmp2's width. The alignment must be one of those two
     * strings.
     */
    public static Bitmap combineBitmap(Bitmap bmp1, Bitmap bmp2, String alignment) {
        if (bmp1 == null) {
            return null;
        }
        int bmp1Width = bmp1.getWidth();
        int bmp1Height = bmp1.getHeight();
        int bmp2Width = bmp2.getWidth();
        int bmp2Height = bmp2.getHeight();
        Bitmap b = null;
        if (alignment.equals(HORIZONTAL)) {
            b = Bitmap.createBitmap(bmp1Width + bmp2Width, bmp2Height, Config.ARGB_8888);
        } else if (alignment.equals(VERTICAL)) {
            b = Bitmap.createBitmap(bmp2Width, bmp1Height + bmp2Height, Config.ARGB_8888);
        } else {
            b = null;
        }

        Canvas cv = new Canvas(b);
        if (alignment.equals(HORIZONTAL)) {
            cv.drawBitmap(bmp1, 0, 0, null);
            cv.drawBitmap(bmp2, bmp1Width, 0, null);
        } else if (alignment.equals(VERTICAL)) {
            cv.drawBitmap(bmp2, 0, 0, null);
            // bmp1 starts 10 px above the bottom of bmp2 and 5 px in. The two images overlap by 10
            // px, and the bottom 10 px of the output stays transparent; a 100 px bmp2 puts bmp1 at
            // y 90.
            int beginPosition = bmp2Height - 10;
            cv.drawBitmap(bmp1, 5, beginPosition, null);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return b;
    }

    /**
     * Rotates about the bitmap's center with filtering. Returns the input when the angle is 0 or
     * the source is null. Bitmap.createBitmap sizes the output to the rotated bounds, so 90
     * degrees turns 792x256 into 256x792.
     */
    public static Bitmap rotate(Bitmap source, int angle) {
        if (angle == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
        try {
            Bitmap target = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                    source.getHeight(), matrix, true);
            // createBitmap may hand back the source object itself; either way the bitmap it
            // returned is the one passed on.
            return source != target ? target : source;
        } catch (OutOfMemoryError ex) {

            // When memory runs out, the unrotated source is returned, so the caller then gets the
            // original orientation.
            return source;
        }
    }

    /**
     * 将字符串从右自左计算截短到需要截短的字符
     *
     * @param str        字符串
     * @param paint      画笔
     * @param width      宽度
     * @param textHeight 行高
     */
    public static String Cutstring(String str, Paint paint, int width, int textHeight) {
        // Walks the string from its last character backwards, prepending each one while
        // StringUtil.autoSplit still puts the candidate on at most two lines. It stops at the
        // first character that would need a third line, so the result is the longest tail that
        // fits in two lines of the given width. An empty string gives "".
        String tmp = "";
        for (int i = str.length() - 1; i >= 0; i--) {
            // autoSplit runs once per prepended character, so the cost grows with the length of
            // the string.
            if (StringUtil.autoSplit(str.charAt(i) + tmp, paint, width).size() > 2) {
                break;
            } else {
                tmp = str.charAt(i) + tmp;
            }
        }
        return tmp;
    }

    /**
     * 从起始字号开始逐步加大, 求出在给定宽度、最大高度和行数内能放下全部字符串的字号
     *
     * @param list       字符串集合
     * @param paint      Paint
     * @param width      宽
     * @param maxHeight  高
     * @param line       行
     * @param typeHeight 起始字号
     * @param typeButton 字号上限
     * @param margin     行间距
     */
    public static int getFontSizeForMiddle(List<String> list, Paint paint, int width, int maxHeight, int line, int typeHeight, int typeButton, int margin) {
        // Tries sizes upward from typeHeight. A size fails when any string wraps to more than line
        // lines, or when the total wrapped line count times (size + margin) exceeds maxHeight; the
        // first failing size minus one is returned. Example: two strings that each stay on one
        // line, margin 2, maxHeight 100, start 20 and cap 60. Size 49 gives 2 * 51 = 102 > 100, so
        // 48 is returned.
        do {
            //高度
            int height = 0;
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                // The text size is set on the caller's Paint, which is left at the last size
                // tested, not at the returned size.
                paint.setTextSize(typeHeight);
                List<String> strlist = StringUtil.reAutoSplit(StringUtil.autoSplit(str, paint, width));
                if (strlist.size() > line) {
                    typeHeight--;
                    return typeHeight;
                }
                height += strlist.size();
            }

            // height counts wrapped lines, not pixels, so it is multiplied by the line pitch here.
            if (height * (typeHeight + margin) > maxHeight) {
                typeHeight--;
                return typeHeight;
            }
        } while (++typeHeight < typeButton);


        // Reached only when every tested size fits. typeHeight then equals typeButton, or starting
        // size + 1 when the start is already at or above the cap.
        return typeHeight;
    }

    /**
     * 计算多行文字在maxHeight内垂直居中的起点Y坐标
     * @param list
     * @param y
     * @param paint
     * @param lineheight
     * @param width
     * @param maxHeight
     * @return startY 坐标起点
     *
     */
    public static int GetY_PrintP1200YCenter(List<String>list,int y,Paint paint,int lineheight,int width,int maxHeight){

        // Counts wrapped lines with a character-by-character measure, then centers that block of
        // lines inside maxHeight starting at y. If the block is as tall as maxHeight or taller, y
        // is returned unchanged.
        int temp = y;
        int line = 0;
        for (int i = 0; i < list.size(); i++)
        {
            String strtext = list.get(i);
            String itemstr = "";
            for (int j = 0; j < strtext.length(); j++)   //遍历
            {
                float lenghtTemp = paint.measureText(itemstr);

                // A line is closed only once its measured width has already reached width, so each
                // closed line includes the character that crossed the limit.
                if (lenghtTemp >= width)   //满行重新开始<=距离
                {
                    itemstr = "";
                    line += 1;
                }
                itemstr += strtext.charAt(j);     //字符累加
            }
            // The trailing partial line counts as one more line; an empty string adds none.
            if (itemstr.length() > 0)    //有剩余
            {
                line += 1;
            }
        }
        int AllHeight = line * lineheight;
        if(AllHeight >= maxHeight){
            return temp;
        }else{
            // Integer halving of the free space. For y 169, line height 25, maxHeight 96 and two
            // lines: (96 - 50) / 2 = 23, giving 192.
            int sy =(maxHeight-AllHeight)/2;
            temp = y+sy;
            return temp;
        }
    }


    /**
     * 计算最长一行文字在width内水平居中的起点X坐标
     * @param list 内容集合
     * @param x 起点
     * @param paint 画板
     * @param width 最大宽度
     * @return start坐标
     */
    public static float GetX_PrintP1200XCenter(List<String>list, float x, Paint paint, int width){

        // Measures every string, keeps the widest (capped at width), and offsets x by half the
        // unused space. This centers the widest line and gives every shorter line the same start.
        float temp = x; //传进X坐标
        float linewidth = 0;   //最大打印宽度


        for (int i = 0; i < list.size(); i++)
        {
            String strtext = list.get(i);
            float lenghtTemp = paint.measureText(strtext);

            // Once a string reaches width, the cap holds the value at width; an empty list leaves
            // it at 0 and returns x + width / 2.
            if(lenghtTemp>=linewidth){
                linewidth = lenghtTemp;  //找到最大宽度
                if(linewidth>=width){
                    linewidth = width;
                }
            }
        }

        // Example: width 464 and a widest line of 300 give x + 82.
        float sx = (width-linewidth)/2;
        temp = x+sx;
        return temp;
    }


    /**
     * 得到一个字符串集合,取前字符串是title;,第2个 是 text
     *
     * @param str    字符串文档 有:的
     * @param subStr 切割字符串
     */
    public static List<String> getSubString(String str, String subStr, int model, int len) {
        //只在前model个字符中查找分隔符
        String starttext = str.substring(0, model);
        // Only the first model characters are searched for a separator, so model must not exceed
        // str.length() or substring throws. The search looks for a ':' or a full-width '：'.
        String tempChar = "";
        if (starttext.contains(":")) {
            tempChar = ":";
        }
        // Checked after the ASCII colon, so the full-width one wins when both appear early.
        if (starttext.contains("：")) {
            tempChar = "：";
        }
        // The whole string is split, not just the prefix. The first part becomes the title and the
        // rest are joined with no separator, so "Name:ab:c" with model 5 gives ["Name", "abc"].
        // Without a separator the list is [subStr, str] as passed in.
        if (!"".equals(tempChar)) {
            String[] parts = str.split(tempChar);
            subStr = parts[0];
            String rest = "";
            for (int i = 1; i < parts.length; i++) {
                rest += parts[i];
            }
            str = rest;
        }
        List<String> list = new ArrayList<String>();
        list.add(subStr);
        list.add(str);
        return list;
    }


    /**
     * 文字在左 右边一个二维码 时使用
     */
    public static Bitmap Print_Type_1103(Context context, String code, String title, List<String> list) {
        // 800x360 label with the QR code on the right and list.get(0) wrapped on the left. When
        // the input check fails, a Toast is shown but drawing continues. The canvas is rotated to
        // 360x800 at the end.
        if (list.size() < 1 || (code == null || "".equals(code))) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }
       //对应想的的枫叶 800*360
        int BitW = 800;
        int BitH = 360;


        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //打印二维码***************************************
        int codelenght = 176;
        // A 176 px QR code placed 24 px from the right and 72 px above the bottom, at (600, 112).
        y = BitH - codelenght - 72;
        x = BitW - codelenght - 24;
        Bitmap codeimg = null;
        try {
            if (code != null && !"".equals(code)) {
                codeimg = createQRCode(code, codelenght, codelenght, 0);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, x, y, null);
        }
        //标题
        int startX = 32;
        int startY = 200;
        // Text area width 800 - 176 - 64 = 560, so wrapped lines stop short of the QR code at x
        // 600.
        int width = BitW - codelenght - 64;
        Paint paint = new Paint();  //画笔
        int textsize = 36;
        paint.setTextSize(textsize);
        // Only the first list entry is drawn, in 36 px text with baselines 200, 238, 276 and so
        // on.
        List<String> lstr = StringUtil.autoSplit(list.get(0), paint, width);//文字分行
        List<String> list3 = StringUtil.reAutoSplit(lstr);
        for (int i = 0; i < list3.size(); i++) {

            drawText(canvas, list3.get(i), startX, startY, paint, 0);
            startY += textsize + textMargin;
        }
        //旋转90度*********************************************

        return rotate(Canvasimg, 90);
    }

    /**
     * 大字号文字 时使用
     */
    public static Bitmap Print_Type_11031_B(Context context, String qrcode, String title, List<String> list) {
        // Draws list.get(0) in 340 px text on an 800x360 canvas. With a 342 px pitch, only the
        // first wrapped line lands on the canvas; the second baseline is 682. The canvas is
        // rotated 90 degrees at the end.
        if (list.size() < 1) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }

        //对应的枫叶 800*360
        int BitW = 800;
        int BitH = 360;


        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //标题
        int startX = 22;
        int startY = 340;
        int width = BitW - 32;
        Paint paint = new Paint();  //画笔
        int textsize = 340;
        paint.setTextSize(textsize);

        int textMargin = 2;
        // The x offset is centered on the widest entry of the whole list, measured at 340 px, even
        // though only the first entry is drawn.
        float startXX = GetX_PrintP1200XCenter(list, startX, paint, width);
        List<String> lstr = StringUtil.autoSplit(list.get(0), paint, width);//文字分行
        List<String> list3 = StringUtil.reAutoSplit(lstr);
        for (int i = 0; i < list3.size(); i++) {
            drawText(canvas, list3.get(i), startXX, startY, paint, 0);
            startY += textsize + textMargin;
        }
        //旋转90度*********************************************

        return rotate(Canvasimg, 90);
    }

    /**
     * 文字居中打印1行标题 时使用
     */
    public static Bitmap Print_Type_1101(Context context, String code, String title, List<String> list) {
        // 792x256 label. When code is non-empty, the same QR code is drawn twice: at (200, 12) and
        // near the right edge at (655, 8). Every list entry is wrapped at 464 px and drawn as a
        // block centered in a 96 px band starting at y 169. The canvas is rotated 90 degrees at
        // the end.
        if (list.size() < 2) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }
        //set the bitmap'w,h
        //对应想要小标 792*256
        int BitW = 792;
        int BitH = 256;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //打印二维码***************************************
        int codelenght = 116;
        if (code != null && (!"".equals(code))) {
            y = 12;
            x = 200;
            Bitmap codeimg = null;
            try {
                codeimg = createQRCode(code, codelenght, codelenght, 0);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, x, y, null);
                // 792 - 116 - 21 = 655, with y raised by 4 px.
                canvas.drawBitmap(codeimg, BitW - codelenght - 21, y - 4, null);
            }
        }
        //标题
        Paint paint = new Paint();  //画笔
        int textsize = 25;//非四号字体
        paint.setTextSize(textsize);
        // 328 px of the width is reserved, leaving 464 for text. Two 25 px lines give 169 + (96 -
        // 50) / 2 = 192 as the first baseline.
        int starty = GetY_PrintP1200YCenter(list, 169, paint, textsize, BitW - 328, 96);
        float startX = GetX_PrintP1200XCenter(list, 16, paint, BitW - 328);
        // Each wrapped line advances 27 px, and a further 2 px separates consecutive entries.
        for (int i = 0; i < list.size(); i++) {
            List<String> strlist = list;//文字分行
            List<String> list3 = StringUtil.reAutoSplit(StringUtil.autoSplit(strlist.get(i), paint, BitW - 328));
            for (int j = 0; j < list3.size(); j++) {

                drawText(canvas, list3.get(j), startX, starty, paint, 0);
                starty += textsize + textMargin;
            }
            starty += textMargin;
        }
        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 打印2个二维码,1行带">"等
     */
    public static Bitmap Print_Type_11014(Context context, String code, String title, List<String> list) throws Exception {
        // Draws two copies of the QR code at (200, 8) and (670, 8), a Code 128 barcode of
        // list.get(0) in a 60 px band at y 152 with its text beneath, the code string wrapped on
        // the left, and list entries 1 onward in a column at x 312. Only WriterException from the
        // QR encoder is caught; the barcode encoder's exceptions leave through the throws clause.
        if (list.size() < 2) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }
        //set the bitmap'w,h
        //对应想要小标 792*256
        int BitW = 792;
        int BitH = 256;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //1 个二维码***************************************
        int codelenght = 115;
        y = 8;
        x = 200;
        Bitmap codeimg = null;
        try {
            codeimg = createQRCode(code, codelenght, codelenght, 0);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, x, y, null);
            canvas.drawBitmap(codeimg, x + 470, y, null);
        }

        //打印一个标题
        //标题
        Paint paint = new Paint();  // 画笔
        int textsize = 25;
        paint.setTextSize(textsize);
        int startyy = 24;
        int widthh = BitW - 328;
        // The vertical start is centered over every entry, list.get(0) included, even though the
        // column below draws from index 1.
        int starty = GetY_PrintP1200YCenter(list, startyy, paint, textsize, widthh, 96);

        //打印标题条形码
        int[] barcodePixels = getBarcodeBytes(list.get(0), widthh, 60);
        int barcodeWidth = barcodePixels.length / 60;
        // setPixels writes at x 32 and y 152. The width is clipped to 792 - 32 = 760 so the write
        // stays inside the bitmap. The pixels are replaced rather than blended, so anything drawn
        // there before is overwritten.
        Canvasimg.setPixels(barcodePixels, 0, barcodeWidth, startyy + 8, 152, Math.min(barcodeWidth, BitW - startyy - 8), 60);
        paint.setTextSize(25);
        // Centering assumes 25 px per character. A 12-character string gives (792 - 300) / 2 - 72
        // = 174 as the x of its baseline at y 240.
        canvas.drawText(list.get(0), (BitW - list.get(0).length() * 25) / 2 - startyy * 3, 240, paint);
        int oy = 40;
        // The code string is wrapped at 184 px and drawn from (16, 40), 27 px per line.
        List<String> strlist2 = StringUtil.reAutoSplit(StringUtil.autoSplit(code, paint, 184));
        for (int j = 0; j < strlist2.size(); j++) {
            drawText(canvas, strlist2.get(j), 16, oy, paint, 0);
            oy += textsize + textMargin;
        }


        // Starts at index 1 because list.get(0) is already drawn under the barcode; entries wrap
        // at 192 px.
        for (int i = 1; i < list.size(); i++) {
            List<String> strlist = list;
            List<String> list3 = StringUtil.reAutoSplit(StringUtil.autoSplit(strlist.get(i), paint, 192));
            for (int j = 0; j < list3.size(); j++) {

                drawText(canvas, list3.get(j), 312, starty, paint, 0);
                starty += textsize + textMargin;
            }
            starty += textMargin;
        }

        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 打印 首尾两段文字 多行的
     */
    public static Bitmap Print_Type_11013(Context context, String code, String title, List<String> list) {
        //set the bitmap'w,h
        //对应想要小标 792*256
        int BitW = 792;
        // 792x256 label with two text blocks taken from list.get(0) and list.get(1). Neither is
        // checked, so the list needs at least two entries. Each block is centered in its own 96 px
        // band, starting at y 41 and y 169. The canvas is rotated 90 degrees at the end.
        int BitH = 256;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //打印2个标签位置*********************************
        //标题
        Paint paint = new Paint();  // 画笔
        int textsize = 25;
        paint.setTextSize(textsize);
        int starty;
        int widthh = BitW - 328;
        List<String> nulllist = new ArrayList<>();
        String tempstr = list.get(0);
        // A string containing "<->" becomes two entries: the part before it, and "<->  " plus the
        // part after it. "A<->B" gives "A" and "<->  B". Any parts after a second "<->" are
        // dropped.
        if (tempstr.contains("<->")) {
            String[] str_arr = tempstr.split("<->");
            nulllist.add(str_arr[0]);
            // split drops trailing empty parts, so "A<->" yields only "A" even though it contains
            // the marker.
            if (str_arr.length > 1) {
                nulllist.add("<->  " + str_arr[1]);
            }
        } else {
            nulllist.add(tempstr);
        }
        // Centering runs on the split entries, so the marker line counts toward the block height.
        starty = GetY_PrintP1200YCenter(nulllist, 41, paint, textsize, widthh, 96);
        for (int i = 0; i < nulllist.size(); i++) {
            List<String> strlist = nulllist;
            List<String> list3 = StringUtil.reAutoSplit(StringUtil.autoSplit(strlist.get(i), paint, widthh));

            for (int j = 0; j < list3.size(); j++) {
                drawText(canvas, list3.get(j), 16, starty, paint, 0);
                // The first block uses a 28 px pitch and a 3 px gap between entries; the second
                // block below uses 27 px and 2 px.
                starty += textsize + textMargin + 1;
            }
            starty += 3;
        }


        List<String> nulllist1 = new ArrayList<>();
        String tempstr1 = list.get(1);
        if (tempstr1.contains("<->")) {
            String[] str_arr = tempstr1.split("<->");
            nulllist1.add(str_arr[0]);
            if (str_arr.length > 1) {
                nulllist1.add("<->  " + str_arr[1]);
            }
        } else {
            nulllist1.add(tempstr1);
        }
        // Same split-and-center procedure for the second entry, in the band starting at y 169.
        starty = GetY_PrintP1200YCenter(nulllist1, 169, paint, textsize, widthh, 96);
        for (int i = 0; i < nulllist1.size(); i++) {
            List<String> strlist = nulllist1;
            List<String> list3 = StringUtil.reAutoSplit(StringUtil.autoSplit(strlist.get(i), paint, widthh));

            for (int j = 0; j < list3.size(); j++) {
                drawText(canvas, list3.get(j), 16, starty, paint, 0);
                starty += textsize + textMargin;
            }
            starty += textMargin;
        }
        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 打印 1个二维码 条形码 首尾 两键位
     */
    public static Bitmap Print_Type_11012(Context context, String code, String title, List<String> list) throws Exception {
        // Same layout as Print_Type_11014, except that a single QR code is drawn at (200, 8).
        if (list.size() < 2) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }
        //set the bitmap'w,h
        //对应想要小标 792*256
        int BitW = 792;
        int BitH = 256;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //1 个二维码***************************************
        int codelenght = 115;
        y = 8;
        x = 200;
        Bitmap codeimg = null;
        try {
            codeimg = createQRCode(code, codelenght, codelenght, 0);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, x, y, null);
        }

        //打印一个标题
        //标题
        Paint paint = new Paint();  // 画笔
        int textsize = 25;
        paint.setTextSize(textsize);
        int startyy = 24;
        int widthh = BitW - 328;
        int starty = GetY_PrintP1200YCenter(list, startyy, paint, textsize, widthh, 96);

        //打印标题条形码
        int[] barcodePixels = getBarcodeBytes(list.get(0), widthh, 60);
        int barcodeWidth = barcodePixels.length / 60;
        Canvasimg.setPixels(barcodePixels, 0, barcodeWidth, startyy + 8, 152, Math.min(barcodeWidth, BitW - startyy - 8), 60);
        paint.setTextSize(25);
        canvas.drawText(list.get(0), (BitW - list.get(0).length() * 25) / 2 - startyy * 3, 240, paint);
        int oy = 40;
        List<String> strlist2 = StringUtil.reAutoSplit(StringUtil.autoSplit(code, paint, 184));
        for (int j = 0; j < strlist2.size(); j++) {
            drawText(canvas, strlist2.get(j), 16, oy, paint, 0);
            oy += textsize + textMargin;
        }


        // Entries from index 1 onward fill the column at x 312.
        for (int i = 1; i < list.size(); i++) {
            List<String> strlist = list;
            List<String> list3 = StringUtil.reAutoSplit(StringUtil.autoSplit(strlist.get(i), paint, 192));
            for (int j = 0; j < list3.size(); j++) {
                drawText(canvas, list3.get(j), 312, starty, paint, 0);
                starty += textsize + textMargin;
            }
            starty += textMargin;
        }

        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 单行 文字 右边一个二维码
     */
    public static Bitmap Print_Type_11031_A(Context context, String code, String title, List<String> list) {
        // Same layout as Print_Type_1103. The difference is that an empty list returns the rotated
        // canvas holding only the QR code, instead of reading list.get(0).
        if (list.size() < 1 || (code == null || "".equals(code))) {
            Toast.makeText(context, "数据格式有误或数据不全！", Toast.LENGTH_SHORT).show();
        }
        //set the bitmap'w,h
        //对应想要小标 800 x 360
        int BitW = 800;
        int BitH = 360;


        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 2;
        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //打印二维码***************************************
        int codelenght = 176;
        y = BitH - codelenght - 72;
        x = BitW - codelenght - 24;
        Bitmap codeimg = null;
        try {
            if (code != null && !"".equals(code)) {
                codeimg = createQRCode(code, codelenght, codelenght, 0);
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, x, y, null);
        }


        //标题
        int startX = 32;
        int startY = 200;
        int width = BitW - codelenght - 64;
        Paint paint = new Paint();  //画笔
        int textsize = 36;
        paint.setTextSize(textsize);

        // The QR code is already drawn when this check runs, so an empty list still produces a
        // QR-only label.
        if (list.size() < 1) {
            return rotate(Canvasimg, 90);
        }
        List<String> lstr = StringUtil.autoSplit(list.get(0), paint, width);//文字分行
        List<String> list3 = StringUtil.reAutoSplit(lstr);
        for (int i = 0; i < list3.size(); i++) {

            drawText(canvas, list3.get(i), startX, startY, paint, 0);
            startY += textsize + textMargin;
        }
        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 第1种小标
     */
    public static Bitmap Print_Type_1005(Context context, String code, String title, List<String> list) {
        //set the bitmap'w,h
        //对应想要小标 696*256
        int BitW = 696;
        // 696x256 label. Entries 0 and 1 are drawn upright, two lines each at most. Entry 2 is
        // drawn upside down, five lines at most. A 136 px QR code goes at (640, 120) when code is
        // non-empty. The list must then hold at least three entries and code must be non-null.
        int BitH = 256;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 0;
        //文字大小
        int textsize = 24;
        Paint paint = new Paint();
        paint.setTextSize(textsize);
        int starty = 44;
        // An empty list returns the blank canvas without the final rotate, so that result keeps
        // the 696x256 orientation.
        if (list.size() < 1) {
            return Canvasimg;
        } else {
            // 696 - 240 = 456 px of wrap width.
            float width = BitW - 240;
            List<String> list1 = StringUtil.autoSplit(list.get(0), paint, width);
            int index = 0;
            for (String str : list1) {
                // Stops after two lines, so the baselines are 44 and 68 with zero spacing.
                if (index > 1)//只能最大显示两行
                {
                    break;
                }
                drawText(canvas, str, 16, starty, paint, 0);
                starty += textsize + textMargin;
                index++;
            }
        }
        // The second entry starts at baseline 99, giving 99 and 123.
        starty = 99;
        List<String> listText = list;
        {
            List<String> list2 = StringUtil.autoSplit(listText.get(1), paint, 456);
            int index = 0;
            for (String str : list2) {
                if (index > 1)//只能最大显示两行
                {
                    break;
                }
                drawText(canvas, str, 16, starty, paint, 0);
                starty += textsize + textMargin;
                index++;
            }
        }

        starty = 224;
        {
            // The third entry is wrapped at 456 px and drawn rotated 180 degrees about x 479, so
            // it reads upside down and runs leftwards from there.
            List<String> list3 = StringUtil.autoSplit(listText.get(2), paint, 456);
            int index = 0;
            for (String str : list3) {
                // At most five lines; the anchors move up from 224 by 24 each: 224, 200, 176, 152,
                // 128.
                if (index > 4)//只能最大显示五行
                {
                    break;
                }
                drawText(canvas, str, 479, starty, paint, 180);
                starty -= textsize + textMargin;
                index++;
            }
        }
        //打印二维码***************************************
        int codelenght = 136;
        starty = 120;
        int startX = 640;
        // An empty code string skips the QR code.
        if (code.length() > 0) {
            Bitmap codeimg = null;
            try {
                codeimg = createQRCode(code, codelenght, codelenght, 0);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, startX, starty, null);
            }
        }
        return rotate(Canvasimg, 90);
    }

    /**
     * 上中下标签
     *
     * @param list    最多有3行
     */
    public static Bitmap Print_Type_1006(Context context, String code, String title, List<String> list) {
        //set the bitmap'w,h
        //对应想要小标 208*416 只是旋转打印
        int BitW = 208;
        // Portrait 208x416 label with up to three entries drawn rotated 90 degrees (running
        // downward), each limited to two lines. A 144 px QR code sits at (24, 272) and fills the
        // canvas to its bottom edge. The canvas is rotated 90 degrees at the end. An empty list
        // returns the blank, unrotated canvas.
        int BitH = 416;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 1;
        //文字大小
        int textsize = 24;
        Paint paint = new Paint();
        paint.setTextSize(textsize);
        // Under a 90 degree rotation the glyph tops face +x. Each extra line steps 25 px to the
        // left, which reads as the next line down in the text's own frame.
        int startx = 128;
        if (list.size() < 1) {
            return Canvasimg;
        }
        //第一行
        float width = BitH - 16 - 176;
        // Wrap width is 416 - 16 - 176 = 224 px, measured along the rotated text direction.
        List<String> list1 = StringUtil.autoSplit(list.get(0), paint, width);
        int starty = 36;
        int index = 0;
        for (String str : list1) {
            if (index > 1)//只能最大显示两行
            {
                break;
            }
            drawText(canvas, str, startx, starty, paint, 90);
            startx += -textsize - textMargin;
            index++;
        }
        //第2行
        startx = 72;
        List<String> listText = list;
        // Missing second or third entries become empty lists, so those columns draw nothing.
        List<String> list2 = listText.size() > 1 ? StringUtil.autoSplit(listText.get(1), paint, width) : new ArrayList<String>();
        index = 0;
        for (String str : list2) {
            if (index > 1)//只能最大显示两行
            {
                break;
            }
            drawText(canvas, str, startx, starty, paint, 90);
            startx += -textsize - textMargin;
            index++;
        }
        //第3行
        startx = 17;
        // Third column at x 17, the leftmost of 128, 72 and 17.
        List<String> list3 = listText.size() > 2 ? StringUtil.autoSplit(listText.get(2), paint, width) : new ArrayList<String>();
        index = 0;
        for (String str : list3) {
            if (index > 1)//只能最大显示两行
            {
                break;
            }
            drawText(canvas, str, startx, starty, paint, 90);
            startx += -textsize - textMargin;
            index++;
        }
        //打印二维码***************************************
        int codelenght = 144;
        // 272 + 144 = 416, so the QR code ends exactly at the bottom edge of the canvas.
        starty = 272;
        startx = 24;
        if (code.length() > 0) {
            Bitmap codeimg = null;
            try {
                codeimg = createQRCode(code, codelenght, codelenght, 0);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, startx, starty, null);
            }
        }
        return rotate(Canvasimg, 90);
    }

    /**
     * 枫叶小标
     */
    public static Bitmap Print_Type_1007(Context context, String code, String title, List<String> list) {
        //set the bitmap'w,h
        //对应想要小标 560*400
        int BitW = 560;
        // 560x400 label. list.get(0) is drawn in 30 px text and list.get(1) in 40 px text, two
        // lines each. The second line of each is centered in its wrap width. A 152 px QR code sits
        // at (395, 32) and a drawable resource at (30, 32). The canvas is rotated 90 degrees at
        // the end. An empty list returns the blank, unrotated canvas.
        int BitH = 400;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);
        //字体间距
        int textMargin = 0;
        //文字大小
        int textsize = 30;
        Paint paint = new Paint();
        paint.setTextSize(textsize);

        if (list.size() < 1) {
            return Canvasimg;
        } else {
            // 560 - 114 = 446 px wrap width for the first entry.
            float width = BitW - 114;
            List<String> list1 = StringUtil.autoSplit(list.get(0), paint, width);

            int starty = 224;
            int index = 0;
            for (String str : list1) {
                // The first line starts at x 40. The second drops 40 px and is centered: a 200 px
                // line starts at 40 + (446 - 200) / 2 = 163. Wrapped lines after the second are
                // ignored.
                if (index == 0) {
                    drawText(canvas, str, 40, starty, paint, 0);
                } else if (index == 1) {
                    starty += 40;
                    float marginstr = 40 + (width - paint.measureText(str)) / 2;
                    drawText(canvas, str, marginstr, starty, paint, 0);

                } else if (index > 1)//只能最大显示两行
                {
                    break;
                }
                index++;
            }
        }
        // A second Paint keeps the 40 px size separate from the 30 px size above.
        Paint paint1 = new Paint();
        paint1.setTextSize(40);
        List<String> listText = list;
        {
            float width = BitW - 70;
            int starty = 320;
            // Wrapped at 490 px; the second line drops 45 px to 365 and is centered the same way.
            List<String> list2 = listText.size() > 1 ? StringUtil.autoSplit(listText.get(1), paint1, width) : new ArrayList<String>();

            int index = 0;
            for (String str : list2) {
                if (index == 0) {
                    drawText(canvas, str, 40, starty, paint1, 0);
                } else if (index == 1) {
                    starty += 45;
                    float marginstr = 40 + (width - paint1.measureText(str)) / 2;
                    drawText(canvas, str, marginstr, starty, paint1, 0);
                } else if (index > 1)//只能最大显示两行
                {
                    break;
                }
                index++;
            }
        }


        int codelenght = 152;
        int starty = 32;
        int startX = 395;
        if (code.length() > 0) {
            Bitmap codeimg = null;
            try {
                codeimg = createQRCode(code, codelenght, codelenght, 0);

            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, startX, starty, null);
            }
        }

        // decodeResource returns null when the resource cannot be decoded, so the null check skips
        // drawing it.
        Bitmap code1img = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_action_bar_item_background_material);
        if (code1img != null) {
            canvas.drawBitmap(code1img, 30, 32, null);
        }
        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 文字在左 右边二维码 的标签
     */
    public static Bitmap Print_Type_2001(Context context, String code, String title, List<String> list) {
        //set the bitmap'w,h
        //对应想要小标 800*360
        int BitW = 800;
        // 800x360 label with a 240 px QR code on the right and every list entry wrapped in 42 px
        // text on the left. The canvas is rotated 90 degrees at the end.
        int BitH = 360;
        //创建一个新的画布
        Bitmap Canvasimg = Bitmap.createBitmap(BitW, BitH, Config.ARGB_8888);
        //创建一个画布
        Canvas canvas = new Canvas(Canvasimg);

        //x,y的初始坐标
        float x = 0;
        float y = 0;
        //打印二维码***************************************
        int codelenght = 240;
        // Placed at x 800 - 240 - 16 = 544 and drawn at y 120 - 16 = 104, leaving 16 px below it.
        y = BitH - codelenght;
        x = BitW - codelenght - 16;
        Bitmap codeimg = null;
        try {
            codeimg = createQRCode(code, codelenght, codelenght, 0);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, x, y - 16, null);
        }

        Paint paint = new Paint();  //画笔
        int textsize = 42;
        paint.setTextSize(textsize);
        int textMargin = 2;

        y = 66;
        int xx = 24;
        for (int i = 0; i < list.size(); i++) {
            List<String> strlist = list;//文字分行
            // Wrap width 800 - 48 - 240 - 16 = 496 px, which ends before the QR code.
            List<String> list3 = StringUtil.autoSplit(strlist.get(i), paint, BitW - 48 - 240 - 16);
            for (int j = 0; j < list3.size(); j++) {

                drawText(canvas, list3.get(j), xx, y, paint, 0);
                y += textsize + textMargin;
            }
            // Each entry adds a 50 px gap after its lines. Two one-line entries get baselines 66
            // and 66 + 44 + 50 = 160; lines past 360 fall off the canvas.
            y += 50;
        }
        //旋转90度*********************************************
        return rotate(Canvasimg, 90);
    }

    /**
     * 空压机挂标
     */
    public static Bitmap dk_title(String t, List<String> list) {
        // Draws a portrait 200x848 tag: wrapped list.get(0) text, list.get(1) and list.get(2) in
        // larger type, a grid of 3 px lines, and two 128 px QR codes built from the ';'-separated
        // t. Text is drawn at 270 degrees, so it runs upward. The final rotate(…, 0) returns the
        // canvas as drawn.
        int margins_top = 24;
        int w = 200;
        int h = 848;
        int paint_text = 26;

        Bitmap emptyBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(emptyBitmap);
        Paint paint = new Paint();
        paint.setTextSize(paint_text);

        float maxWidth = 413;
        // arr[0] and the last segment become the two QR codes; a t without ';' yields one segment,
        // which is then used for both.
        String[] arr = t.split(";");
        List<String> s1_list = StringUtil.autoSplit(list.get(0), paint, maxWidth);
        // The text runs upward from y = 848 - besidepx = (848 + w) / 2 + 16, so it is centered 16
        // px below the middle. A 200 px line gives besidepx 308 and runs from y 540 up to 340.
        float besidepx = (h - paint.measureText(s1_list.get(0))) / 2 - 16;
        // Two wrapped lines go in columns x 56 and x 88; a single line is placed between them at x
        // 64. Wrapped lines after the second are not drawn.
        if (s1_list.size() > 1) {

            drawText(canvas, s1_list.get(0), margins_top + 32, 848 - besidepx, paint, 270);
            besidepx = (h - paint.measureText(s1_list.get(1))) / 2 - 16;
            drawText(canvas, s1_list.get(1), margins_top + 64, 848 - besidepx, paint, 270);
        } else {
            drawText(canvas, s1_list.get(0), margins_top + 8 + 32, 848 - besidepx, paint, 270);

        }
        //写"中五"
        int paint_text_2 = 36;
        paint.setTextSize(paint_text_2);
        paint.measureText(list.get(1));
        // list.get(1) is drawn in 36 px text, running upward from (156, 536).
        drawText(canvas, list.get(1), margins_top + 132, 48 + 488, paint, 270);


        //写规划性号
        StringUtil.autoSplit(list.get(2), paint, maxWidth);
        if (list.get(2).length() > 1) {


            drawText(canvas, list.get(2), margins_top + 132, 656, paint, 270);

        } else {
            drawText(canvas, list.get(2), margins_top + 132, 656, paint, 270);
        }


        // The grid reuses the text paint, so the lines share its color; only the stroke width
        // changes.
        paint.setStrokeWidth(3);
        canvas.drawLine(24, 24, 24, 840, paint);//左竖
        canvas.drawLine(104, 198, 104, 672, paint);//中竖
        canvas.drawLine(184, 24, 184, 840, paint);//右竖
        canvas.drawLine(24, 24, w, 24, paint);//上1横
        canvas.drawLine(24, 198, w, 198, paint);
        canvas.drawLine(184, 232, w, 232, paint);
        canvas.drawLine(184, 408, w, 408, paint);
        canvas.drawLine(184, 440, w, 440, paint);
        canvas.drawLine(104, 604, w, 604, paint);
        canvas.drawLine(184, 640, w, 640, paint);
        canvas.drawLine(24, 672, 184, 672, paint);
        canvas.drawLine(184, 808, w, 808, paint);
        canvas.drawLine(24, 840, w, 840, paint);//最底一横
        canvas.drawLine(184, 24, 184, 840, paint);
        //画二维码

        //画下二位箱号
        Bitmap codeimg = null;
        try {
            // The first segment goes at the bottom, (40, 696), and the last at the top, (40, 48).
            codeimg = createQRCode(arr[0], 128, 128, 0);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, 40, 648 + 48, null);
        }

        try {
            codeimg = createQRCode(arr[arr.length - 1], 128, 128, 0);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (codeimg != null) {
            canvas.drawBitmap(codeimg, 40, 48, null);
        }
        //旋转90度*********************************************
        return rotate(emptyBitmap, 0);
    }

    /**
     * 空压机挂标 正面
     */
    public static Bitmap dk_code1(int n, String upcode, String center_upcode, String center_downcode, String downcode) {
        // Front face of the tag. The four numbers n-3, n-2, n-1 and n are drawn upward (270
        // degrees) at baselines 832, 632, 432 and 224. A QR code is drawn for each non-empty code
        // string, and horizontal rules are drawn across the full width. rotate(…, 0) returns the
        // canvas as drawn.
        int margins_top = 24;
        int w = 200;
        int h = 848;
        int paint_text = 30;
        Bitmap emptyBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(emptyBitmap);
        Paint paint = new Paint();
        paint.setTextSize(paint_text);

        //最底		不限制长度
        String str = new StringBuilder(String.valueOf(n - 3)).toString();
        if (str.length() == 1) {
            drawText(canvas, str, 80, 832, paint, 270);
        } else {
            // A single character goes at x 80. A longer value is split into its first character at
            // x 76 and the rest at x 104. For n = 12, "10" puts "1" at 76 and "0" at 104; a
            // negative value such as -1 puts "-" at 76.
            String zhengStr = str.substring(0, 1);
            String fuStr = str.substring(1);
            drawText(canvas, zhengStr, 76, 832, paint, 270);
            drawText(canvas, fuStr, 104, 832, paint, 270);
        }

        //底
        String str2 = new StringBuilder(String.valueOf(n - 2)).toString();
        if (str2.length() == 1) {
            drawText(canvas, str2, 80, 632, paint, 270);
        } else {
            String zhengStr = str2.substring(0, 1);
            String fuStr = str2.substring(1);
            drawText(canvas, zhengStr, 76, 632, paint, 270);
            drawText(canvas, fuStr, 104, 632, paint, 270);
        }

        //中
        String str3 = new StringBuilder(String.valueOf(n - 1)).toString();
        if (str3.length() == 1) {
            drawText(canvas, str3, 80, 432, paint, 270);
        } else {
            String zhengStr = str3.substring(0, 1);
            String fuStr = str3.substring(1);
            drawText(canvas, zhengStr, 76, 432, paint, 270);
            drawText(canvas, fuStr, 104, 432, paint, 270);
        }

        //顶
        String str4 = new StringBuilder(String.valueOf(n)).toString();
        if (str4.length() == 1) {
            drawText(canvas, str4, 80, 224, paint, 270);
        } else {
            String zhengStr = str4.substring(0, 1);
            String fuStr = str4.substring(1);
            drawText(canvas, zhengStr, 76, 224, paint, 270);
            drawText(canvas, fuStr, 104, 224, paint, 270);
        }
        paint.setStrokeWidth(3);
        // Vertical rule 16 px from the right edge; the horizontal rules start at x -1 so they
        // reach the left edge.
        canvas.drawLine(w - 16, margins_top, w - 16, h - 8, paint);
        canvas.drawLine(-1, margins_top, w, margins_top, paint);//上1横
        canvas.drawLine(-1, 198, w, 198, paint);//下1横
        canvas.drawLine(-1, 232, w, 232, paint);//中1横
        canvas.drawLine(-1, 408, w, 408, paint);//中1横
        canvas.drawLine(-1, 440, w, 440, paint);//中1横
        canvas.drawLine(-1, 604, w, 604, paint);//中2横
        canvas.drawLine(-1, 640, w, 640, paint);//中2横
        canvas.drawLine(-1, 808, w, 808, paint);

        canvas.drawLine(-1, 840, w, 840, paint);

        Bitmap codeimg = null;
        // Each of the four codes is skipped when it equals "", which requires a non-null string.
        // The QR codes are 120 px at x 24, with y 668, 464, 268 and 52 from the first parameter to
        // the last.
        if (!upcode.equals("")) {
            //画跟箱号
            try {
                codeimg = createQRCode(upcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 668, null);
            }
        }
        //下箱号
        if (!center_upcode.equals("")) {
            //画跟箱号
            try {
                codeimg = createQRCode(center_upcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 464, null);
            }
        }

        //中箱号
        if (!center_downcode.equals("")) {

            //画中箱号
            try {
                codeimg = createQRCode(center_downcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 268, null);
            }
        }

        //顶箱号
        if (!downcode.equals("")) {
            //画顶箱号
            try {
                codeimg = createQRCode(downcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 52, null);
            }
        }
        //旋转90度*********************************************
        return rotate(emptyBitmap, 0);
    }


    /**
     * 空压机挂标 反面
     */
    public static Bitmap dk_code2(int n, String upcode, String center_upcoe, String center_downcode, String downcode) {
        // Back face of the tag, drawn like dk_code1: the same numbers, the same QR positions and
        // the same vertical rule. The difference is in the horizontal rules.
        int margins_top = 24;
        int w = 200;
        int h = 848;
        int paint_text = 30;
        Bitmap emptyBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        Canvas canvas = new Canvas(emptyBitmap);
        Paint paint = new Paint();
        paint.setTextSize(paint_text);

        //最底		不限制长度
        String str = new StringBuilder(String.valueOf(n - 3)).toString();
        if (str.length() == 1) {
            drawText(canvas, str, 80, 832, paint, 270);
        } else {
            String zhengStr = str.substring(0, 1);
            String fuStr = str.substring(1);
            drawText(canvas, zhengStr, 76, 832, paint, 270);
            drawText(canvas, fuStr, 104, 832, paint, 270);
        }

        //底
        String str2 = new StringBuilder(String.valueOf(n - 2)).toString();
        if (str2.length() == 1) {
            drawText(canvas, str2, 80, 632, paint, 270);
        } else {
            String zhengStr = str2.substring(0, 1);
            String fuStr = str2.substring(1);
            drawText(canvas, zhengStr, 76, 632, paint, 270);
            drawText(canvas, fuStr, 104, 632, paint, 270);
        }

        //中
        String str3 = new StringBuilder(String.valueOf(n - 1)).toString();
        if (str3.length() == 1) {
            drawText(canvas, str3, 80, 432, paint, 270);
        } else {
            String zhengStr = str3.substring(0, 1);
            String fuStr = str3.substring(1);
            drawText(canvas, zhengStr, 76, 432, paint, 270);
            drawText(canvas, fuStr, 104, 432, paint, 270);
        }

        //顶
        String str4 = new StringBuilder(String.valueOf(n)).toString();
        if (str4.length() == 1) {
            drawText(canvas, str4, 80, 224, paint, 270);
        } else {
            String zhengStr = str4.substring(0, 1);
            String fuStr = str4.substring(1);
            drawText(canvas, zhengStr, 76, 224, paint, 270);
            drawText(canvas, fuStr, 104, 224, paint, 270);
        }
        paint.setStrokeWidth(3);
        canvas.drawLine(w - 16, margins_top, w - 16, h - 8, paint);
        // Horizontal rules start at x -8 and stop at x 184, the vertical rule, instead of reaching
        // the right edge as on the front face.
        canvas.drawLine(-8, margins_top, w - 16, margins_top, paint);//上1横
        canvas.drawLine(-8, 198, w - 16, 198, paint);//下1横
        canvas.drawLine(-8, 232, w - 16, 232, paint);//中1横
        canvas.drawLine(-8, 408, w - 16, 408, paint);//中1横
        canvas.drawLine(-8, 440, w - 16, 440, paint);//中1横
        canvas.drawLine(-8, 604, w - 16, 604, paint);//中2横
        canvas.drawLine(-8, 640, w - 16, 640, paint);//中2横
        canvas.drawLine(-8, 808, w - 16, 808, paint);

        canvas.drawLine(-8, 840, w - 16, 840, paint);

        Bitmap codeimg = null;
        if (!upcode.equals("")) {
            //画跟箱号
            try {
                codeimg = createQRCode(upcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 668, null);
            }
        }
        //下箱号
        if (!center_upcoe.equals("")) {
            //画跟箱号
            try {
                codeimg = createQRCode(center_upcoe, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 464, null);
            }
        }

        //中箱号
        if (!center_downcode.equals("")) {

            //画中箱号
            try {
                codeimg = createQRCode(center_downcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 268, null);
            }
        }

        //顶箱号
        if (!downcode.equals("")) {
            //画顶箱号
            try {
                codeimg = createQRCode(downcode, 120, 120, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (codeimg != null) {
                canvas.drawBitmap(codeimg, 24, 52, null);
            }
        }
        //旋转90度*********************************************
        return rotate(emptyBitmap, 0);
    }

    /**
     * 生成条形码的点阵位图
     *
     * @param contents  条形码内容
     * @param width     位图宽度
     * @param height    位图高度
     */
    private static int[] getBarcodeBytes(String contents, int width,
                                         int height) throws WriterException {
        // Encodes a Code 128 barcode with no hints and returns its pixels as opaque ARGB ints in
        // row-major order. WriterException propagates to the caller.
        BitMatrix matrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.CODE_128, width, height);

        //矩阵实际的宽度和高度
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        //创建一个数组保存二阶矩阵的数据
        int[] rawData = new int[matrixWidth * matrixHeight];
        // Index y * matrixWidth + x. Callers recover the row length as array length / requested
        // height, which relies on the matrix having exactly that height.
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {//有条码点的话设置黑点
                    rawData[y * matrixWidth + x] = 0xFF000000;
                } else {//否则设置白点
                    rawData[y * matrixWidth + x] = 0xFFFFFFFF;
                }
            }
        }
        return rawData;
    }


}
