/*
 * Reads and writes small text files by path, creating missing parent directories and files along
 * the way. The I/O methods catch their own exceptions and print the stack trace, then return an
 * empty or partial list, false, or nothing. The writeFile methods therefore give callers no sign
 * that a write failed. getFilePathByFileName builds the parent-directory string that copyFile and
 * the writeFile overloads pass to mkdirs. The list and map overloads join their entries with
 * newlines and pass the result to the two-argument writeFile, which truncates.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FileUtil {
    public static volatile Boolean forceStop = false;

    /**
     * 读取文件内容
     * @param fileName
     */
    public static List<String> readFileByLines(String fileName) {
        // A missing file is created empty, so a first read returns an empty list and leaves the
        // file behind; if creation throws, for example because the parent directory is missing, an
        // empty list is returned.
        File file = new File(fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<String>();
        }
        List<String> fileContent = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                // Blank and whitespace-only lines are dropped, but kept lines are stored
                // untrimmed, so list positions do not match line numbers in the file.
                if (!tempString.trim().equals("")) {
                    fileContent.add(tempString);
                }
            }
            reader.close();
        } catch (IOException e) {
            // A read error partway through returns the lines gathered so far instead of failing.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return fileContent;
    }

    public static String getFilePathByFileName(String fileName){
        // Splits on "/" and rejoins every piece but the last, each followed by "/":
        // "/sdcard/a/b.txt" splits to "", "sdcard", "a", "b.txt" and returns "/sdcard/a/". A name
        // with no slash returns "", and split drops a trailing empty piece, so "a/b/" returns
        // "a/".
        String[] sArray = fileName.split("/");
        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0;i < sArray.length -1 ;i++){
            stringBuffer.append(sArray[i]).append("/");
        }
        return stringBuffer.toString();
    }

    public static boolean copyFile(String srcFile, String destFile){
        final int BUFFER_SIZE = 1024;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try{
            File file = new File(getFilePathByFileName(destFile));
            if(!file.isDirectory()){
                file.mkdirs();
            }
            File file1 = new File(srcFile);
            // A missing source counts as success: nothing is copied and true is returned, though
            // the destination directory has already been created.
            if (!file1.exists()){
                return true;
            }
            inputStream = new FileInputStream(srcFile);
            outputStream = new FileOutputStream(destFile);
            int byteCount = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            // Copies in 1024-byte chunks and writes only byteCount bytes, so a short final read
            // does not write leftover bytes from the previous chunk.
            while((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
            // The finally block still closes both streams after this return; a close failure is
            // only printed and the method still returns true.
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Appends when append is true and truncates otherwise; getBytes encodes the content with the
     * platform default charset.
     */
    public static void writeFile(String filePath, String content, boolean append){
        FileOutputStream outputStream = null;
        try{
            File file = new File(getFilePathByFileName(filePath));
            if (!file.isDirectory()){
                file.mkdirs();
            }
            File file1 = new File(filePath);
            try {
                if (!file1.exists()) {
                    // If creation fails, the error is only printed and the open below is still
                    // tried; an exception there goes to the outer handler.
                    file1.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = new FileOutputStream(filePath,append);
            outputStream.write(content.getBytes());
            // The stream is closed here and again in finally; closing a FileOutputStream a second
            // time has no effect.
            outputStream.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Behaves like the three-argument version with append false, so an existing file is always
     * overwritten.
     */
    public static void writeFile(String filePath, String content){
        FileOutputStream outputStream = null;
        try{
            File file = new File(getFilePathByFileName(filePath));
            if (!file.isDirectory()){
                file.mkdirs();
            }
            File file1 = new File(filePath);
            try {
                if (!file1.exists()) {
                    file1.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = new FileOutputStream(filePath);
            outputStream.write(content.getBytes());
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each entry, the last included, is followed by "\n": a list of "a" and "b" writes "a\nb\n",
     * and an empty list truncates the file to zero bytes.
     */
    public static void writeFile(String filePath, List<String> contentLst){
        StringBuffer sb = new StringBuffer();
        for (String s :contentLst){
            sb.append(s);
            sb.append("\n");
        }
        FileUtil.writeFile(filePath,sb.toString());
    }
    /**
     * Only the map values are written and the keys are dropped; lines come out in the map's
     * iteration order, which a HashMap leaves unspecified.
     */
    public static void writeFile(String filePath, Map<String,String> contentMap){
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String,String> s :contentMap.entrySet()){
            sb.append(s.getValue());
            sb.append("\n");
        }
        FileUtil.writeFile(filePath,sb.toString());
    }
}
