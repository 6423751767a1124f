/*
 * Creates directory trees, asks the media scanner to index files, and reads a file fully into
 * memory.
 */
package com.welvitor.csdw.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 目录不存在时创建（含上级目录）
     */
    public static void createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            // mkdirs also creates any missing parent directories; its boolean result is ignored
            // here.
            folder.mkdirs();
        }
    }

    /**
     * 通知媒体库扫描目录下的文件，使新拍的照片出现在相册中
     */
    public static void folderScan(Context context, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be read, hence the check.
            File[] array = file.listFiles();
            if (array != null) {
                // Only direct children that are files are scanned; subdirectories are not
                // descended into.
                for (File f : array) {
                    if (f.isFile()) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                    }
                }
            }
        } else if (file.isFile()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 读取文件的全部字节
     */
    public static byte[] getBytes(String filePath) throws IOException {
        // The finally block closes the stream whether reading succeeds or throws; the whole file
        // ends up in memory, and an empty file yields an empty array.
        FileInputStream fis = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            return bos.toByteArray();
        } finally {
            fis.close();
        }
    }
}
