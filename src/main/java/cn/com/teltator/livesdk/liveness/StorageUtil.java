/*
 * Builds storage locations for captured pictures: a fixed file in the app's private files
 * directory, a motion_pic folder under external storage, and a folder there named by the caller.
 * The folder paths are computed and created on first use, then cached in static fields for later
 * calls.
 */
package cn.com.teltator.livesdk.liveness;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 存储类
 */
public class StorageUtil {
    // 通用存储路径
    public static String basePath = "";
    // 图片存储文件夹
    private static String picDir = "";
    // 创建自定义存储文件夹
    private static String customDir = "";
    // 存储路径
    private final static File externalRoot = Environment.getExternalStorageDirectory();


    /**
     * 获得图片的存储文件
     */
    public static File getPicFile(Context context) {
        // The file name is fixed, so every call returns the same path.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 获得图片存储文件夹
     * @return 图片存储文件夹
     */
    private static String getPicDir() {
        if (picDir.equals("")) {
            // 创建软件图片目录
            picDir = externalRoot.getAbsolutePath() + "/motion_pic";

            File file = new File(picDir);
            // 如果文件夹不存在则创建文件夹
            if (!file.exists()) {
                // mkdir makes only the final folder, directly under the external storage root.
                file.mkdir();
            }
        }
        return picDir;
    }

    /**
     * 保存图片，失败时返回空字符串
     *
     */
    public static String savePicture(Bitmap pic, String tag) {

        // The file is named from tag, an underscore and the current time in milliseconds, inside
        // motion_pic; tag face gives face_ followed by that number and .jpg.
        String picFilePath = StorageUtil.getPicDir() + "/" + tag + "_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtil.saveBitmap(pic, picFilePath, Bitmap.CompressFormat.JPEG) ? picFilePath : "";
    }

    /**
     * 创建自定义存储路径
     *
     * @param savePath 存储路径
     * @return 存储路径
     */
    public static String getCustomDir(String savePath) {
        // Only the first savePath takes effect: later calls return the cached folder whatever they
        // pass.
        if (customDir.equals("")) {
            // 创建软件图片目录
            customDir = externalRoot.getAbsolutePath() + "/" + savePath;

            File file = new File(customDir);
            // 如果文件夹不存在则创建文件夹
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return customDir;
    }
}
