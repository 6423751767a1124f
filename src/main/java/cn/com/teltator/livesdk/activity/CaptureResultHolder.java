/*
 * Keeps the captured frame, the face image and their saved paths in static fields. The values are
 * shared across the whole process and stay until a setter replaces them. The two paths have
 * setters but no getters here.
 */
package cn.com.teltator.livesdk.activity;

import android.graphics.Bitmap;

/**
 * 活体采集结果在页面之间的传递：采集到的整帧图片与人脸图片，以及它们保存后的路径。
 */
public class CaptureResultHolder {
    private static Bitmap bitmap;
    private static Bitmap faceBitmap;
    private static String path;
    private static String facePath;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        CaptureResultHolder.bitmap = bitmap;
    }

    public static void setPath(String path) {
        CaptureResultHolder.path = path;
    }

    public static Bitmap getFaceBitmap() {
        return faceBitmap;
    }

    public static void setFaceBitmap(Bitmap faceBitmap) {
        CaptureResultHolder.faceBitmap = faceBitmap;
    }

    public static void setFacePath(String facePath) {
        CaptureResultHolder.facePath = facePath;
    }
}
