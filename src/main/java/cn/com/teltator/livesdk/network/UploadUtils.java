/*
 * Prepares a photo for upload: reads its EXIF orientation, decodes it with a sample size chosen
 * against an 800-pixel limit, rotates it upright when needed and writes it as a JPEG at quality 85
 * into a file the caller names. getResizedBitmapFile drives this and calls the other two methods.
 */
package cn.com.teltator.livesdk.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadUtils {

    /**
     * 最大尺寸
     */
    public static final int BITMAP_MAX_SIZE = 800;

    /**
     * Maps the EXIF orientation to degrees: 180 for value 3, 90 or 270 for the rotate constants,
     * and 0 for anything else, a missing tag or a file that cannot be read.
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case 3:
                    degree = 180;
                    return degree;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    return degree;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    return degree;
                default:
                    return degree;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return degree;
        }
    }

    /**
     * 给图片重新定义大小
     */
    public static File getResizedBitmapFile(File file, @NonNull File newF) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(file);
        BitmapFactory.decodeStream(fis, null, options);
        int sampleSize = 1;
        // The first decode read bounds only; -1 means the file could not be decoded, so null is
        // returned.
        if (options.outWidth == -1 || options.outHeight == -1) {
            fis.close();
            return null;
        }
        while (true) {
            // Raises the divisor until either side is 800 or less; a 4000x3000 image stops at 4,
            // giving 1000x750.
            if (options.outHeight / sampleSize > 800 && options.outWidth / sampleSize > 800) {
                sampleSize++;
            } else {
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                // The bounds pass consumed the stream; FileInputStream has no mark support, so the
                // file is reopened for the real decode.
                if (fis.markSupported()) {
                    fis.reset();
                } else {
                    fis.close();
                    fis = new FileInputStream(file);
                }
                Bitmap bitmap = null;
                int degress = getBitmapDegree(file.getPath());
                FileOutputStream fos = null;
                try {
                    if (degress == 0) {
                        bitmap = BitmapFactory.decodeStream(fis, null, options);
                    } else {
                        bitmap = BitmapFactory.decodeStream(fis, null, options);
                        bitmap = rotateBitmapByDegree(bitmap, degress);
                    }
                    fos = new FileOutputStream(newF);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                    fos.flush();
                } finally {
                    if (fos != null)
                        fos.close();
                    if (fis != null)
                        fis.close();
                }
                bitmap.recycle();
                return newF;
            }
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degress) {
        Bitmap returnBm = null;
        // Multiples of 360, including 0, return the input unchanged.
        if (degress % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degress);
        try {
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {

        }
        // If allocation failed, the unrotated bitmap is returned; the source is recycled only when
        // a distinct rotated copy replaces it.
        if (returnBm == null) {
            returnBm = bitmap;
        }
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }
}
