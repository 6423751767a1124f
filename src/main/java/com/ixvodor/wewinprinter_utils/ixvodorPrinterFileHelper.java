/*
 * Writes a string to a file, replacing any existing file at that path, through one lazily created
 * shared instance. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls create a single object. writeStringToFile splits the path at the last slash and uses
 * the external storage root when no folder is given. It reports failures on standard output rather
 * than throwing them to the caller.
 */
package com.ixvodor.wewinprinter_utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

/**
 * 文件写入辅助器，用于比如保存日志到文件的需求
 **/
public class ixvodorPrinterFileHelper {


    // 双检锁的单例模式
    private static volatile ixvodorPrinterFileHelper instance = null;

    private ixvodorPrinterFileHelper() {

    }

    /**
     * @return 唯一的实例
     * @discription ***单例模式，每次获取的都是同一个对象***
     **/
    public static ixvodorPrinterFileHelper getInstance() {

        if (instance == null) {
            synchronized (ixvodorPrinterFileHelper.class) {
                if (instance == null) {
                    instance = new ixvodorPrinterFileHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 写内容到目标文件
     *
     * @param file    目标文件
     * @param content 文件内容
     */
    public void writeStringToFile(String file, String content) {
        // A path or content that is empty after trim returns without touching the disk, and a null
        // argument throws NullPointerException here.
        if (file.trim().isEmpty() || content.trim().isEmpty()) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            String fileFolder = "";
            String fileName = file;

            // For example, "logs/a.txt" gives folder "logs" and name "a.txt", while "/a.txt" gives
            // an empty folder and therefore falls back to the external storage root.
            if (file.lastIndexOf("/") >= 0) {
                fileFolder = file.substring(0, file.lastIndexOf("/"));
                fileName = file.substring(file.lastIndexOf("/") + 1);
            }

            if (fileFolder.trim().isEmpty()) {//文件夹的目录为空
                fileFolder = Environment.getExternalStorageDirectory().getPath();
            }
            File fatherFolder = new File(fileFolder);

            File fTempFile = new File(fatherFolder, fileName);
            // Deleting first means append mode below still starts from an empty file. The folder
            // is never created here, so a missing folder makes createNewFile throw, and that
            // exception is caught below.
            if (fTempFile.exists()) { //文件已经存在，则先删除文件,以便覆盖原内容
                fTempFile.delete();
            }
            fTempFile.createNewFile();//重新生成文件

            fileWriter = new FileWriter(fTempFile, true);//参数true表示再次写入内容的时候，是否打开附上更多的内容在后面

            fileWriter.write(content);
        } catch (Exception e) {
            System.out.println("生成文件失败，原因：" + e.getMessage());
        } finally {
            if (fileWriter != null) {
                try {
                    try {
                        // The inner finally closes the writer even when flush throws, and the
                        // outer catch reports either failure.
                        fileWriter.flush();
                    } finally {
                        fileWriter.close();//关闭文件写入流
                    }
                } catch (Exception e) {
                    System.out.println("生成文件失败，原因：" + e.getMessage());
                }
            }
        }
    }

}
