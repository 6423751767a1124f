/*
 * Helpers for Android Bitmap work: scaling and pixel-format conversion by drawing onto a new
 * bitmap, rotation by quarter turns, gray-level computation, and loading and saving image files.
 * On null input or out-of-memory they return null (or false when saving), so callers must check
 * results. rotateAndConvert chains rotate and convertConfig and recycles the bitmap in between.
 */
package com.lanrotro.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public abstract class KMBitmap {
    /**
     * A quarter-turn rotation whose code is its angle in degrees.
     */
    public enum Direction implements KMEnum.IntCode {
        ROTATE_0(0),
        ROTATE_90(90),
        ROTATE_180(180),
        ROTATE_270(270);
        private final int degrees;

        Direction(int d) {
            this.degrees = d;
        }

        @Override
        public int getCode() {
            return degrees;
        }

        private static final Direction[] values = {ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270};

        /**
         * Reduces any angle into 0..359, reading negatives as turns the other way, so -90 gives
         * 270. Values 1, 2 and 3 are also read as quarter-turn counts. Anything that is not an
         * exact right angle falls back to ROTATE_0; this includes 45, and -360, which yields 360.
         */
        public static Direction fromDegrees(int d) {
            int k = (d < 0) ? 360 - -d % 360 : d % 360;
            switch (k) {
                case 1:
                case 90:
                    return ROTATE_90;
                case 2:
                case 180:
                    return ROTATE_180;
                case 3:
                case 270:
                    return ROTATE_270;
                default:
                    return ROTATE_0;
            }
        }
    }

    public static Bitmap emptyBitmap(int size) {
        return null;
    }

    public static int pixelGray(int argb) {
        // Fully transparent pixels count as white; for all other pixels the gray comes from RGB,
        // with alpha ignored.
        return Color.alpha(argb) == 0 ? 0xFF :     //alpha为0，返回白(R==G==B==0xFF)
                toGray(Color.red(argb), Color.green(argb), Color.blue(argb));
    }

    public static int toGray(int r, int g, int b) {
        // Fixed-point weights near 0.30, 0.59 and 0.11 add up to 65536, so >> 16 divides by 65536
        // and pure white (255, 255, 255) stays 255.
        int gray = (r * 19661 + (g * 38666) + b * 7209) >> 16;
        return gray & 0xFF;
    }

    /**
     * A width or height of 0 or less keeps the source size on that axis. When size and config
     * already match, src itself is returned rather than a copy, so the caller must not recycle it
     * as if it were new.
     */
    public static final Bitmap resize(Bitmap src, int width, int height, Bitmap.Config config) {
        if (src == null) {
            return null;
        }
        //只能是0或者负数
        if (width <= 0) {
            width = src.getWidth();
        }
        if (height <= 0) {
            height = src.getHeight();
        }
        //无需重采样
        if (width == src.getWidth() && height == src.getHeight()
                && src.getConfig() == config) {
            return src;
        }
        try {
            //采样
            Bitmap bm = Bitmap.createBitmap(width, height, config);
            Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
            Rect desRect = new Rect(0, 0, width, height);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            // Drawing with a source rect and a destination rect scales the whole image to fit,
            // with filtering for a smoother result.
            new Canvas(bm).drawBitmap(src, srcRect, desRect, paint);
            return bm;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same drawing approach as resize but keeps the original size; a matching config
     * returns src itself.
     */
    public static final Bitmap convertConfig(Bitmap src, Bitmap.Config config) {
        if (src == null) {
            return null;
        }
        if (src.getConfig() == config) { //无需重采样
            return src;
        }
        try {
            //采样
            Bitmap bm = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            new Canvas(bm).drawBitmap(src, 0, 0, paint);
            return bm;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static final Bitmap rotate(Bitmap src, Direction direction) {
        if (src == null) {
            return null;
        }
        Matrix m = new Matrix();
        // Rotates about the image center; createBitmap sizes the result to hold the turned image,
        // so 90 and 270 swap width and height.
        m.setRotate(direction.getCode(), src.getWidth() / 2f, src.getHeight() / 2f);
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static final Bitmap rotateAndConvert(Bitmap src, Direction d, Bitmap.Config config) {
        Bitmap bm = rotate(src, d);
        Bitmap bm2 = convertConfig(bm, config);
        // The intermediate is recycled only when it is a new bitmap that is neither the caller's
        // src nor the returned one; convertConfig hands bm back unchanged when its config already
        // matches.
        if (bm != null && bm != src && bm != bm2) {
            bm.recycle();
        }
        return bm2;
    }

    /**
     * On out-of-memory, the sample size grows by one and decoding is retried, each step shrinking
     * the image further; any other exception returns null.
     */
    public static Bitmap decodeFile(String imgFilePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 4 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[4 * 1024];
        int sampleSize = 1;
        while (true) {
            options.inSampleSize = sampleSize;
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath, options);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } catch (OutOfMemoryError err) {
                sampleSize++;
            }
        }
    }

    //图像必须合法,确保路径资源可用
    public static boolean saveToFile(Bitmap img, String filePath) {
        if (img == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
        try {
            //默认png格式
            int dot = filePath.lastIndexOf('.');
            // An extension counts only if its dot comes after the last separator, so "dir.v1/img"
            // has none.
            String extName = dot > filePath.lastIndexOf(File.separatorChar) ? filePath.substring(dot) : "";
            if (TextUtils.isEmpty(extName)) {
                // With no extension, ".png" is appended to the path that will be written.
                extName = ".png";
                filePath += extName;
            }
            // Unknown extensions such as ".bmp" keep the PNG format, and the file keeps its given
            // name.
            if (extName.equalsIgnoreCase(".jpg") || extName.equalsIgnoreCase(".jpeg")) {
                fmt = Bitmap.CompressFormat.JPEG;
            } else if (extName.equalsIgnoreCase(".png")) {
                fmt = Bitmap.CompressFormat.PNG;
            } else if (extName.equalsIgnoreCase(".webp")) {
                fmt = Bitmap.CompressFormat.WEBP;
            }
            boolean result;
            FileOutputStream fos = new FileOutputStream(new File(filePath));
            try {
                result = img.compress(fmt, 95, fos);
            } finally {
                // Closing in finally releases the stream even if compress throws; that exception
                // then reaches the outer catch, and false is returned.
                fos.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            //图像保存失败
            return false;
        }
    }
}
