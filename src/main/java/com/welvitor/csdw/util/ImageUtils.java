/*
 * Turns a photo file into two compressed JPEG copies: one scaled so its longer edge fits a
 * maximum, and one centre-cropped square. Depending on the method, white text lines are stamped on
 * them, such as the current time, coordinates, address, phone number, user name or staff name.
 * Every public create method follows the same path: getBitmapByPath decodes the file at reduced
 * size, readPictureDegree reads the EXIF rotation, scaleImageSize fits the size to max, zoomBitmap
 * and zoomSquareBitmap rotate and resize, WaterMarkUtil.drawTextToLeftTop adds text, and a save
 * helper writes the file while lowering JPEG quality until it fits a size limit. Coordinates come
 * from shared AppContext location objects or from PositionUtils, and fall back to 0 on any
 * exception. getXiaoMiUri and getFileName are separate helpers that do not touch bitmaps.
 */
package com.welvitor.csdw.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * Log tag passed to LogUtil; in this class only createImageThumbnailWithoutLoc logs with it.
     */
    public static final String TAG = "ImageUtils";

    /**
     * 压缩图片(添加日期、经纬度)
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @param max
     * @param quality
     * @throws IOException
     */
    public static void createImageThumbnailWithLoc(Context context,
            final String path, final String path_small,
            final String path_small_squ, int max, int quality)
            throws IOException {

        // getBitmapByPath sets inSampleSize to 4 on any non-null options, so the decoder does not
        // receive the 1 set here, and the working bitmap has a quarter of the file's width and
        // height.
        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        // The bitmap is null when the file is missing, cannot be decoded, or decoding ran out of
        // memory; the method then returns without writing either output file.
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Both outputs are derived from the size computed here, e.g. a 4000x3000 file decodes to
        // 1000x750, and max 800 turns that into 800x600.
        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];
        // The rotation is applied before the shorter side is measured below, so a 90° photo
        // measures 600x800 rather than 800x600.
        newb = zoomBitmap(bitmap, bw, bh, degree);
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        // The time is formatted once, in the default locale and time zone, so both copies show the
        // same text.
        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        // All text sizes and offsets are fractions of the scaled image's shorter side. For 800x600
        // the value is 600, which gives text size 18 and a step of 12. The square copy reuses this
        // value, which equals its own side because the square is cut from the shorter edge.
        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();
        // The three stamped lines differ only in the last argument: 5, 3 and 1 steps. The step is
        // truncated before it is multiplied, so a short side of 610 gives a step of 12 and an
        // argument of 60, not 61.
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);
        squNewb = WaterMarkUtil.drawTextToLeftTop(context, squNewb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);

        double longitude = 0;
        double latitude = 0;

        // Reads the shared AppContext.mLocation. Any exception, including a null mLocation, is
        // swallowed, and the coordinate that was not yet read stays 0.
        try {

            longitude = AppContext.mLocation.getLongitude();// 经度

            latitude = AppContext.mLocation.getLatitude();// 纬度

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Allows up to five fraction digits with no forced integer digit, e.g. 116.3971234 becomes
        // "116.39712".
        DecimalFormat df = new DecimalFormat(".#####");
        newb = WaterMarkUtil.drawTextToLeftTop(
                context,
                newb,
                "纬度：" + df.format(latitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 3);
        squNewb = WaterMarkUtil.drawTextToLeftTop(
                context,
                squNewb,
                "纬度：" + df.format(latitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 3);

        newb = WaterMarkUtil.drawTextToLeftTop(
                context,
                newb,
                "经度：" + df.format(longitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        squNewb = WaterMarkUtil.drawTextToLeftTop(
                context,
                squNewb,
                "经度：" + df.format(longitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        // Each save truncates its destination and then compresses toward the 50 KB target. An
        // IOException propagates, and the recycle calls below are then skipped.
        saveImageToSDNew(path_small, newb, quality);
        saveImageToSDNew(path_small_squ, squNewb, quality);
        // The bitmaps are released only after both files are written; none of them may be used
        // after this point.
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }

    /**
     * Scales both sides by the same factor so the larger side equals maxSize, truncating toward
     * zero. For example, 1000x750 with max 800 gives factor 0.8 and 800x600. When neither side
     * exceeds maxSize, the same array object is returned, so the sizes do not change. A maxSize of
     * 0 gives a 0x0 result.
     */
    private static int[] scaleImageSize(int[] originSize, int maxSize) {
        if (originSize[0] > maxSize || originSize[1] > maxSize) {
            double scale = (double) maxSize / (double) Math.max(originSize[0], originSize[1]);
            int width = (int) (originSize[0]*scale);
            int height = (int) (originSize[1]*scale);
            int[] result= new int[]{width, height};
            return result;
        } else return originSize;
    }

    /**
     * 局部图片加水印
     * @param context 上下文环境
     * @param path  原始路径
     * @param path_small 缩放后图片路径
     * @param path_small_squ 裁剪缩放后图片路径
     * @param max 最大值
     * @param quality 缩放后图片质量
     * @throws IOException
     */
    public static void createImageThumbnailWithLoc_XJ(Context context,
                                                   final String path, final String path_small,
                                                   final String path_small_squ, int max, int quality)
            throws IOException {

        // Follows the same path and uses the same text layout as createImageThumbnailWithLoc; only
        // the location source differs.
        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];
        newb = zoomBitmap(bitmap, bw, bh, degree);
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);
        squNewb = WaterMarkUtil.drawTextToLeftTop(context, squNewb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);

        double longitude = 0;
        double latitude = 0;

        try {

            // The coordinates come from AppContext.xjLocation instead of mLocation. An exception,
            // including a null xjLocation, leaves them at 0.
            longitude = AppContext.xjLocation.getLongitude();// 经度

            latitude = AppContext.xjLocation.getLatitude();// 纬度

        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(".#####");
        newb = WaterMarkUtil.drawTextToLeftTop(
                context,
                newb,
                "纬度：" + df.format(latitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 3);
        squNewb = WaterMarkUtil.drawTextToLeftTop(
                context,
                squNewb,
                "纬度：" + df.format(latitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 3);

        newb = WaterMarkUtil.drawTextToLeftTop(
                context,
                newb,
                "经度：" + df.format(longitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        squNewb = WaterMarkUtil.drawTextToLeftTop(
                context,
                squNewb,
                "经度：" + df.format(longitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        saveImageToSDNew(path_small, newb, quality);
        saveImageToSDNew(path_small_squ, squNewb, quality);
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }

    /**
     * 压缩图片(添加手机号码)
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @param max
     * @param quality
     * @param userPhoneNum   用户手机号
     * @param date1          左上角第一行文字
     * @throws IOException
     */

    public static void createImageThumbnailWithLocAndString(Context context,
                                                            String path, String path_small, String path_small_squ, int max,
                                                            int quality, String userPhoneNum, String date1) throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        // Decoding, rotation and scaling work as in createImageThumbnailWithLoc; this overload
        // stamps smaller text and a caller-supplied first line.
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];

        newb = zoomBitmap(bitmap, bw, bh, degree);
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();

        // This overload uses text at 1.5% of the short side and a step of 1%. For 600 that gives
        // size 9 and step 6, so date1 is placed with 30, the coordinates with 6 and the phone
        // number with 18. Each stage is kept in its own variable so it can be recycled at the end.
        Bitmap dateb = WaterMarkUtil.drawTextToLeftTop(context, newb, date1,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 5);
        Bitmap squDateb = WaterMarkUtil.drawTextToLeftTop(context, squNewb, date1,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 5);

        DecimalFormat df = new DecimalFormat(".#####");
        double longitude = 0;
        double latitude = 0;
        try {

            longitude = AppContext.mLocation.getLongitude();// 经度

            latitude = AppContext.mLocation.getLatitude();// 纬度

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Latitude and longitude share one line here, separated by two spaces, instead of being
        // stamped as two lines.
        Bitmap locb = WaterMarkUtil.drawTextToLeftTop(
                context,
                dateb,
                " 纬度：" + df.format(latitude) + "  "
                        + "经度：" + df.format(longitude),
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01));
        Bitmap squLocb = WaterMarkUtil.drawTextToLeftTop(
                context,
                squDateb,
                " 纬度：" + df.format(latitude) + "  "
                        + "经度：" + df.format(longitude),
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01));

        // A null phone number is stamped as empty text, so the stage still produces a bitmap for
        // the save and recycle steps.
        Bitmap phoneb = WaterMarkUtil.drawTextToLeftTop(context, locb,
                userPhoneNum == null ? "" : userPhoneNum,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 3);

        Bitmap squPhoneb = WaterMarkUtil.drawTextToLeftTop(context, squLocb,
                userPhoneNum == null ? "" : userPhoneNum,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 3);
        // The upload variant of the save helper lowers quality until the file is below roughly 100
        // KB instead of 50 KB.
        saveImageToSDNew_UPLOAD(path_small, phoneb, quality);
        saveImageToSDNew_UPLOAD(path_small_squ, squPhoneb, quality);
        // Releases every stage, including the source and the intermediates, only after both files
        // have been written.
        newb.recycle();
        squNewb.recycle();
        dateb.recycle();
        squDateb.recycle();
        locb.recycle();
        squLocb.recycle();
        bitmap.recycle();
        phoneb.recycle();
        squPhoneb.recycle();
    }

    /**
     * 压缩图片(添加手机号码)
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @param max
     * @param quality
     * @param userPhoneNum   用户手机号
     * @throws IOException
     */
    public static void createImageThumbnailWithLocAndString(Context context,
                                                            String path, String path_small, String path_small_squ, int max,
                                                            int quality, String userPhoneNum) throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];

        newb = zoomBitmap(bitmap, bw, bh, degree);
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Unlike the other overload, which takes date1 from the caller, this one stamps the
        // current time in yyyy-MM-dd HH:mm:ss format.
        String date = formatter.format(new Date());

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();

        // There are four lines, with the last argument at 6, 1, 3 and 9 steps for the date, the
        // coordinates, the address and the phone number. With a step of 6 these are 36, 6, 18 and
        // 54.
        Bitmap dateb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 6);
        Bitmap squDateb = WaterMarkUtil.drawTextToLeftTop(context, squNewb, date,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 6);

        double longitude = 0;
        double latitude = 0;
        String addr = "";
        try {

            longitude = AppContext.mLocation.getLongitude();// 经度

            latitude = AppContext.mLocation.getLatitude();// 纬度
            // mLocation also supplies an address string. A null address becomes empty text, and an
            // exception before this point leaves it empty.
            addr = AppContext.mLocation.getAddrStr() == null ? "" : AppContext.mLocation.getAddrStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(".#####");

        Bitmap locb = WaterMarkUtil.drawTextToLeftTop(
                context,
                dateb,
                " 纬度：" + df.format(latitude) + "  "
                        + "经度：" + df.format(longitude),
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01));
        Bitmap squLocb = WaterMarkUtil.drawTextToLeftTop(context, squDateb,
                " 纬度：" + df.format(latitude) + "  "
                        + "经度：" + df.format(longitude), (int) (mindValus * 0.015),
                Color.WHITE, (int) (mindValus * 0.01),
                (int) (mindValus * 0.01));
        Bitmap addrb = WaterMarkUtil.drawTextToLeftTop(context, locb, addr,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 3);
        Bitmap squAddrb = WaterMarkUtil.drawTextToLeftTop(context, squLocb, addr,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 3);
        Bitmap phoneb = WaterMarkUtil.drawTextToLeftTop(context, addrb,
                userPhoneNum == null ? "" : userPhoneNum,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 9);

        Bitmap squPhoneb = WaterMarkUtil.drawTextToLeftTop(context, squAddrb,
                userPhoneNum == null ? "" : userPhoneNum,
                (int) (mindValus * 0.015), Color.WHITE,
                (int) (mindValus * 0.01), (int) (mindValus * 0.01) * 9);

        // Both copies go through the 100 KB upload variant; the recycling below runs only if both
        // writes succeed.
        saveImageToSDNew_UPLOAD(path_small, phoneb, quality);
        saveImageToSDNew_UPLOAD(path_small_squ, squPhoneb, quality);
        newb.recycle();
        squNewb.recycle();
        dateb.recycle();
        squDateb.recycle();
        locb.recycle();
        squLocb.recycle();
        addrb.recycle();
        squAddrb.recycle();
        bitmap.recycle();
        phoneb.recycle();
        squPhoneb.recycle();
    }

    /**
     * 压缩图片
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @throws IOException
     */

    public static void createImageThumbnail(Context context, String path,
            String path_small, String path_small_squ, int max, int quality)
            throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];

        // Only the scaled copy gets text here. The square copy is made later from the decoded
        // bitmap and carries no text.
        newb = zoomBitmap(bitmap, bw, bh, degree);

        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();

        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);

        // The location comes from PositionUtils rather than AppContext. A null result makes
        // getLongitude throw, which is caught, and both coordinates stay 0.
        Location location = PositionUtils.getLocation(context);
        double longitude = 0;
        double latitude = 0;
        try {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(".#####");

        // Here longitude is passed 1 step and latitude 3 steps, the reverse of the order used in
        // createImageThumbnailWithLoc.
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb,
                "经度：" + df.format(longitude), (int) (mindValus * 0.03),
                Color.WHITE, (int) (mindValus * 0.02),
                (int) (mindValus * 0.02));

        newb = WaterMarkUtil.drawTextToLeftTop(
                context,
                newb,
                "纬度：" + df.format(latitude),
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 3);
        saveImageToSDNew(path_small, newb, quality);

        // The square is built after the scaled copy is saved, from the same decoded bitmap, so it
        // has no watermark.
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);
        saveImageToSDNew(path_small_squ, squNewb, quality);
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }

    /**
     * Stamps five text lines on the scaled copy only: longitude, latitude, weekday, date-time and
     * user name. The square copy is saved unmarked.
     */
    public static void createImageThumbnailWatermark(Context context,
            String path, String path_small, String path_small_squ, int max,
            int quality) throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The rotation is read after the raw size, but it does not affect the size math; it is
        // applied only inside zoomBitmap and zoomSquareBitmap.
        int degree = readPictureDegree(path);

        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];

        newb = zoomBitmap(bitmap, bw, bh, degree);

        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        // EEEE gives the full weekday name in the default locale.
        Format formatter1 = new SimpleDateFormat("EEEE");
        String date1 = formatter1.format(new Date());

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight())
            mindValus = newb.getHeight();
        else
            mindValus = newb.getWidth();

        int pproductText = (int) (mindValus * 0.02);//图片采集后，在其上添加的文字的大小，按图片的短边计算，0.02为比例。

        Location location = PositionUtils.getLocation(context);
        double longitude = 0;
        double latitude = 0;
        try {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(".#####");

        // The one step value is used for both text size and position. With a short side of 600 it
        // is 12, so the five lines receive 108, 84, 60, 36 and 12.
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb,
                "经度：" + df.format(longitude), pproductText, Color.WHITE,
                pproductText, pproductText * 9);

        newb = WaterMarkUtil.drawTextToLeftTop(context, newb,
                "纬度：" + df.format(latitude), pproductText, Color.WHITE,
                pproductText, pproductText * 7);

        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date1,
                (int) (pproductText), Color.WHITE, pproductText,
                pproductText * 5);
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (pproductText), Color.WHITE, pproductText,
                pproductText * 3);

        // The user name is read from the SessionManager singleton at call time. String
        // concatenation turns a null name into the text "null".
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, "用户名:"
                        + SessionManager.getInstance().getUsername(), (int) (pproductText),
                Color.WHITE, pproductText, pproductText);

        saveImageToSDNew(path_small, newb, quality);
        // The square copy is built from the decoded bitmap after the scaled copy is saved, so none
        // of the text above appears on it.
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);
        saveImageToSDNew(path_small_squ, squNewb, quality);
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }

    /**
     * 压缩图片
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @throws IOException
     */

    public static void createImageThumbnailWithoutLoc(Context context,
            final String path, final String path_small,
            final String path_small_squ, int max, int quality)
            throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);
        // Logs the EXIF rotation that is about to be applied, one of 0, 90, 180 or 270.
        LogUtil.i(TAG, "degree==>" + degree);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];
        // No text is added. The scaled copy is written before the square copy is created, and both
        // come from the same decoded bitmap.
        newb = zoomBitmap(bitmap, bw, bh, degree);
        saveImageToSDNew(path_small, newb, quality);
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        saveImageToSDNew(path_small_squ, squNewb, quality);
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }

    /**
     * Decodes a file into a bitmap. It returns null if the file cannot be opened, if decoding runs
     * out of memory, or if BitmapFactory cannot decode the data.
     */
    public static Bitmap getBitmapByPath(String path, Options opts) {
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            if (opts != null) {
                // Forces a sample size of 4 on any non-null options, so each side is divided by 4
                // and only 1/16 of the pixels are loaded. With null options the full-size image is
                // decoded.
                opts.inSampleSize = 4;
            }
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        } catch (FileNotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, and a failure while closing is printed rather
            // than thrown.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                is = null;
            }
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap that is rotated by degree and resized from the source size to w by h; a
     * null source gives null.
     */
    private static Bitmap zoomBitmap(Bitmap bitmap, int w, int h, int degree) {
        Bitmap newbmp = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();

            // The scale is applied after the rotation, in the rotated frame. Because
            // scaleImageSize keeps the aspect ratio, the two factors are nearly equal, so a
            // 1000x750 source with target 800x600 at 90° comes out 600x800.
            matrix.postRotate(degree);
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidht, scaleHeight);
            // The matrix is applied to the whole source; filtering is on so that downscaling is
            // smoothed.
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
        }
        return newbmp;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle of 90, 180 or 270. Any other value, such
     * as normal, mirrored, transposed or a missing tag, and any read failure, gives 0.
     */
    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Writes the bitmap as JPEG and retries at lower quality while the result is above the 100 KB
     * limit. A null bitmap writes nothing and creates no file.
     */
    private static void saveImageToSDNew_UPLOAD(String filePath, Bitmap bitmap,
            int quality) throws IOException

    {
        if (bitmap != null) {
            // Opening the stream creates or truncates the file before compression starts, so a
            // later failure can leave it empty. The finally block still closes it.
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The retry quality starts from 100 regardless of the quality argument, so the first
            // retry uses 90, then 80, and so on.
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // Because of integer division, the loop continues only while the data is at least 101
            // KiB (103424 bytes). It runs at most ten retries, and the quality-0 result is written
            // whatever its size.
            while (baos.size() / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                options -= 10;// 每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
        }
    }

    /**
     * Same procedure as saveImageToSDNew_UPLOAD with a 50 KB limit: retries continue while the
     * output is at least 51 KiB (52224 bytes), stepping quality 90, 80 and so on down to 0.
     */
    private static void saveImageToSDNew(String filePath, Bitmap bitmap,
                                         int quality) throws IOException

    {
        if (bitmap != null) {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() / 1024 > 50 && options > 0) { // 循环判断如果压缩后图片是否大于50kb,大于继续压缩
                baos.reset(); // 重置baos即清空baos
                options -= 10;// 每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
        }
    }

    /**
     * Cuts the largest centred square from the source, then rotates and scales it with the same
     * factors as zoomBitmap. A null source gives null.
     */
    private static Bitmap zoomSquareBitmap(Bitmap bitMapOld, int w, int h,
            int degree) {
        Bitmap bitmap_square = null;
        if (bitMapOld != null) {
            int width = bitMapOld.getWidth();
            int height = bitMapOld.getHeight();
            Matrix matrix_square = new Matrix();
            // The factors are computed from the full source size, so the square's side becomes the
            // shorter side times the factor, e.g. 750 times 0.8 gives 600.
            matrix_square.postRotate(degree);
            float scaleWidht = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix_square.postScale(scaleWidht, scaleHeight);

            // 以短边为边长从中间截取正方形
            if (width > height) {
                // Landscape source: for 1000x750 the crop starts at x = (1000-750)/2 = 125 and is
                // 750 pixels on each side.
                bitmap_square = Bitmap.createBitmap(bitMapOld,
                        (width - height) / 2, 0, height, height, matrix_square,
                        true);
            } else {
                // Portrait or square source: for 750x1000 the crop starts at y = 125. A square
                // source is used whole, from offset 0.
                bitmap_square = Bitmap.createBitmap(bitMapOld, 0,
                        (height - width) / 2, width, width, matrix_square, true);
            }
        }
        return bitmap_square;
    }

    /**
     * For a file-scheme image intent, looks up the matching MediaStore row and returns its content
     * URI; any other URI is returned unchanged. The intent must carry both data and a type.
     */
    public static Uri getXiaoMiUri(Intent intent, Context context) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // Percent-escapes are decoded so the path can match the plain file path stored in
                // the media DATA column.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)" so the path is bound as a query argument rather
                // than pasted into the SQL text.
                buff.append("(").append(
                        MediaStore.Images.ImageColumns.DATA + "=")
                        .append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                int image_id = 0;
                // If several rows match, the id of the last one wins; with no rows, image_id stays
                // 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    image_id = cur.getInt(index);
                }
                // An id of 0 is treated as no match, and the original file URI is returned.
                if (image_id != 0) {
                    uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            + "/" + image_id);
                }
                cur.close();
            }
        }
        return uri;
    }

    /**
     * Returns the text after the last '/', e.g. "a/b/c.jpg" gives "c.jpg". A string with no '/' is
     * returned whole, one ending in '/' gives "", and null or "" gives null.
     */
    public static String getFileName(String pathandname) {
        if (null != pathandname && !"".equals(pathandname)) {
            return pathandname.substring(pathandname.lastIndexOf("/") + 1);
        } else {
            return null;
        }
    }

    /**
     * 压缩局站图片(添加日期、执行人)
     *
     * @param context
     * @param path
     * @param path_small
     * @param path_small_squ
     * @throws IOException
     */

    public static void createImageThumbnailWithUserName(Context context,
                                                        final String path, final String path_small,
                                                        final String path_small_squ, int max, int quality)
            throws IOException {

        Options opts = new Options();
        opts.inSampleSize = 1;
        Bitmap bitmap = getBitmapByPath(path, opts);
        Bitmap newb = null;// 缩放
        Bitmap squNewb = null; // 缩放 1:1
        if (bitmap == null) {
            return;
        }
        int degree = readPictureDegree(path);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        int[] size = scaleImageSize(new int[] { bw, bh }, max);
        bw = size[0];
        bh = size[1];

        newb = zoomBitmap(bitmap, bw, bh, degree);
        // Both copies are built before any text is drawn, so both receive the date line and the
        // staff-name line below.
        squNewb = zoomSquareBitmap(bitmap, bw, bh, degree);

        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date());

        int mindValus = 0;
        if (newb.getWidth() > newb.getHeight()) {
            mindValus = newb.getHeight();
        } else {
            mindValus = newb.getWidth();
        }
        // The date uses 5 steps and the staff name 1 step; with a short side of 600 that means
        // size 18 and arguments 60 and 12.
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);
        squNewb = WaterMarkUtil.drawTextToLeftTop(context, squNewb, date,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02) * 5);

        // The staff name is read from the SessionManager singleton; a null name is shown as
        // "执行人:null".
        String username = "执行人:" + SessionManager.getInstance().getStaffName();
        newb = WaterMarkUtil.drawTextToLeftTop(context, newb, username,
                (int) (mindValus * 0.03), Color.WHITE,
                (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        // The label text is rebuilt here, so it reflects the staff name at the moment of this
        // second call.
        squNewb = WaterMarkUtil
                .drawTextToLeftTop(
                        context,
                        squNewb,
                        "执行人:"
                                + SessionManager.getInstance()
                                .getStaffName(),
                        (int) (mindValus * 0.03), Color.WHITE,
                        (int) (mindValus * 0.02), (int) (mindValus * 0.02));
        // Both copies use the 50 KB save helper, and the bitmaps are recycled only after both
        // writes succeed.
        saveImageToSDNew(path_small, newb, quality);
        saveImageToSDNew(path_small_squ, squNewb, quality);
        bitmap.recycle();
        newb.recycle();
        squNewb.recycle();
    }
}
