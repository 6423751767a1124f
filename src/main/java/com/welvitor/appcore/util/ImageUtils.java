/*
 * Static image helpers: encode a Bitmap as Base64 JPEG text, fetch image bytes or a decoded Bitmap
 * by HTTP GET, find a mipmap drawable by its name, and rotate a Bitmap. The methods work alone,
 * except that getImageBitmap's worker thread hands its result back through the static bitmap
 * field.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    /**
     * Written by the worker thread in getImageBitmap and read by its caller after join; it keeps
     * the last fetched image between calls.
     */
    static Bitmap bitmap;
    /**
     * 将图片转为字符串
     *
     * @return Base64编码的JPEG数据
     */
    public static String bitmapToString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // Quality 40 on the 0 to 100 scale keeps the encoded string short at the cost of detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bStream);
        byte[] bytes = bStream.toByteArray();
        return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
    }

    /**
     * 读取URL中的图片
     * @param path 图片路径
     * @return 返回得到的图片数据
     * @throws Exception 抛出的异常
     */
    public static byte[] getImageByte(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setReadTimeout(5 * 1000);
        InputStream inStream = conn.getInputStream();
        return StreamTool.read(inStream);
    }

    public static Bitmap getImageBitmap(String path) throws Exception {
        final URL url = new URL(path);
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    super.run();
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5*1000);
                    conn.setRequestMethod("GET");
                    // Only a 200 response is decoded; other codes, or an exception swallowed
                    // below, leave the field null so the method returns null.
                    if (conn.getResponseCode() == 200) {
                        bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                    }
                } catch (Exception e) {
                }
            }
        };
        // Cleared before the thread starts so a failed fetch cannot return an image from an
        // earlier call.
        bitmap = null;
        thread.start();
        // join blocks the calling thread until the download ends, so the call is synchronous
        // despite the separate thread.
        thread.join();
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, String icon) {
        if (icon != null && icon.length() > 0) {
            // A name with no matching mipmap gives id 0, whose lookup throws NotFoundException,
            // caught below so the method returns null.
            int rid = context.getResources().getIdentifier(icon, "mipmap", context.getPackageName());
            try {
                return ContextCompat.getDrawable(context, rid);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     *
     * @Title: adjustPhotoRotation
     * @Description: 旋转图片
     * @param bm
     * @param orientionDegree
     * @return Bitmap 旋转后的图片
     */
    public static Bitmap adjustPhotoRotation(Bitmap bm, int orientionDegree) {

        if(bm == null){
            return  null;
        }

        Matrix m = new Matrix();
        m.setRotate(orientionDegree);

        int width = bm.getWidth();
        int height = bm.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, m, false);

        // createBitmap may hand back the source itself when nothing changes, so the source is
        // recycled only when a new bitmap was made; after that, callers must not use bm.
        if(bitmap.equals(bm))
            return bitmap;

        bm.recycle();
        return bitmap;
    }
}
