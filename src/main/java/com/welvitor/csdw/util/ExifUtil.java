/*
 * Reads and writes EXIF metadata of image files with ExifInterface, opening the file anew on each
 * call. getInfo logs a fixed set of camera attributes as one comma-separated debug line, and
 * getAttributes and putAttributes read or write one tag by name. Errors are swallowed: a failed
 * read returns an empty string and a failed write is silently skipped. Callers therefore cannot
 * tell a failure from an absent value. TAG_LOC holds a tag-name string for callers.
 */
package com.welvitor.csdw.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.welvitor.appcore.util.LogUtil;

public class ExifUtil {
    public static final String TAG_LOC = "WorkLoc";

    public ExifUtil() {

    }

    /**
     * Produces only a log line and returns nothing; if the file cannot be opened or parsed, it
     * returns without logging.
     */
    public static void getInfo(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            //光圈
            String FNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            //日期的时间 24小时
            String DateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            //曝光时间
            String ExposureTime = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            //闪光灯
            String Flash = exif.getAttribute(ExifInterface.TAG_FLASH);
            //焦距
            String FocalLength = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            //图片长度
            String ImageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            //图片宽度
            String ImageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            //ISOSpeedRatings -- ISO感光度和摄影胶片速度, ISO
            String ISOSpeedRatings = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            //MAKE -- 制造商，数字相机等
            String Make = exif.getAttribute(ExifInterface.TAG_MAKE);
            //MODEL -- 型号，数字摄像机的型号
            String Model = exif.getAttribute(ExifInterface.TAG_MODEL);
            //ORIENTATION -- 类型
            //TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
            String Orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            //WHITE_BALANCE -- 白平衡
            String WhiteBalance = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
            // ExifInterface returns null for a missing tag, and concatenation turns that into
            // text, e.g. "FFlash:null".
            String FFNumber = "FFNumber:" + FNumber;
            String FFTAG_F_NUMBER = "FFNumber:" + FNumber;
            String FTAG_DATETIME = "FDateTime:" + DateTime;
            String FTAG_EXPOSURE_TIME = "FExposureTime:" + ExposureTime;
            String FTAG_FLASH = "FFlash:" + Flash;
            String FTAG_FOCAL_LENGTH = "FFocalLength:" + FocalLength;
            String FTAG_IMAGE_LENGTH = "FImageLength:" + ImageLength;
            String FTAG_IMAGE_WIDTH = "FImageWidth:" + ImageWidth;
            String FTAG_ISO_SPEED_RATINGS = "FISOSpeedRatings:" + ISOSpeedRatings;
            String FTAG_MAKE = "FMake:" + Make;
            String FTAG_MODEL = "FModel:" + Model;
            String FTAG_ORIENTATION = "FOrientation:" + Orientation;
            String FTAG_WHITE_BALANCE = "FWhiteBalance:" + WhiteBalance;
            LogUtil.d("exif",
                    FFNumber + "," + FFTAG_F_NUMBER + "," + FTAG_DATETIME + "," + FTAG_EXPOSURE_TIME + "," + FTAG_FLASH + "," + FTAG_FOCAL_LENGTH + ","
                            + FTAG_IMAGE_LENGTH + "," + FTAG_IMAGE_WIDTH + "," + FTAG_ISO_SPEED_RATINGS + "," + FTAG_MAKE + "," + FTAG_MODEL + "," + FTAG_ORIENTATION + "," + FTAG_WHITE_BALANCE);
            return;
        } catch (Exception ex) {
            // do nothing
            return;
        }
    }

    /**
     * An empty tag name returns "" without touching the file. A tag absent from the image yields
     * null from getAttribute, not "".
     */
    public static String getAttributes(String filePath, String strAttr) {
        try {
            if (TextUtils.isEmpty(strAttr)) {
                return "";
            }
            ExifInterface exif = new ExifInterface(filePath);
            return exif.getAttribute(strAttr);
        } catch (Exception ex) {
            // do nothing
        }
        // Reached only when opening the file or reading the tag threw.
        return "";
    }

    /**
     * An empty tag name or value skips the write entirely, so this cannot set a tag to an empty
     * string.
     */
    public static void putAttributes(String filePath, String strAttr, String strValue) {
        try {
            if (TextUtils.isEmpty(strAttr) || TextUtils.isEmpty(strValue)) {
                return;
            }
            ExifInterface exif = new ExifInterface(filePath);
            exif.setAttribute(strAttr, strValue);
            // saveAttributes rewrites the file in place and throws IOException on failure, which
            // is swallowed below, leaving the caller unaware.
            exif.saveAttributes();
        } catch (Exception ex) {
            // do nothing
        }
    }
}
