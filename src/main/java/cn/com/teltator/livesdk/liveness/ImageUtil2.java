/*
 * Shrinks and reorients photo files. compressImage reads only the image bounds first and picks an
 * integer sample size so the shorter side drops to 800 pixels or less. It then decodes the image,
 * rotates it by the angle readExifRotation reads from EXIF, and writes a quality-85 JPEG to dest.
 * rotateBitmap applies that angle and recycles the source bitmap whenever a new one is produced.
 */
package cn.com.teltator.livesdk.liveness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil2 {

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param path 照片路径
     * @return角度
     */
    public static int readExifRotation(String path) {
        int degree;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Mirrored or transposed orientations, a
            // missing tag and read errors all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return degree;
    }

    /**
     * 旋转照片
     *
     * @param bitmap原始图像
     * @param rotate旋转角度
     * @return 旋转后的图像
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // Any multiple of 360, such as 0 or -360, returns the same bitmap instance untouched.
        if (rotate % 360 == 0) {// 没有角度，不旋转，减少运算
            return bitmap;
        }
        Bitmap bmp;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            bmp = null;
        }
        // If rotation runs out of memory, the original bitmap is returned unrotated and is not
        // recycled. Otherwise the source is recycled, so callers must not use the bitmap they
        // passed in.
        if (bmp == null) {
            bmp = bitmap;
        }
        if (bitmap != bmp) {
            bitmap.recycle();
        }
        return bmp;
    }

    public static File compressImage(File file, @NonNull File dest) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        FileInputStream input = new FileInputStream(file);
        BitmapFactory.decodeStream(input, null, opts);
        // A bound of -1 means the file could not be decoded as an image. The method then returns
        // null and dest is not written.
        if (opts.outWidth == -1 || opts.outHeight == -1) {
            input.close();
            return null;
        }
        int sampleSize = 1;// 默认不缩放，即：和原始图一样大小的缩略图
        int limit = 800;
        // The loop continues only while both sides exceed 800. For example, 4000x3000 at size 3
        // gives 1333x1000, so it steps to 4, where 1000x750 stops it. The decoder may round the
        // size down to a power of two.
        while (opts.outHeight / sampleSize > limit && opts.outWidth / sampleSize > limit) {
            sampleSize++;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        // 是否需要重新打开文件流
        if (input.markSupported()) {
            input.reset();
        } else {
            input.close();
            input = new FileInputStream(file);
        }

        Bitmap bitmap = null;
        // Bitmap.compress writes no EXIF data, so the orientation is read from the source file and
        // baked into the pixels before saving.
        int rotate = readExifRotation(file.getPath());
        FileOutputStream output = null;
        try {
            bitmap = BitmapFactory.decodeStream(input, null, opts);
            if (rotate != 0) {
                bitmap = ImageUtil2.rotateBitmap(bitmap, rotate);
            }

            output = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
            output.flush();
        } finally {
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        }
        // The bitmap is recycled only after both streams are closed. dest is returned even though
        // the caller already holds it.
        bitmap.recycle();
        return dest;
    }
}
