package com.lanrotro.common;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

public class KMFile {
    public final static String TmpExtName = ".tmp";
    public final static KMLog Log = KMLog.getLog("LanroTro");

    public static String getExtName(String filepath){
        filepath = getFileName(filepath);
        if(TextUtils.isEmpty(filepath))
            return filepath;
        int nPos = filepath.lastIndexOf('.');
        if(nPos < 0)
            return "";
        return filepath.substring(nPos);
    }

    public static String getFileName(String filepath){
        if(TextUtils.isEmpty(filepath))
            return filepath;

        //extract file name
        int nPos = filepath.lastIndexOf(File.separator);
        if(nPos >= 0)
            filepath = filepath.substring(nPos + 1);
        return filepath;
    }

    public static String getFilePath(String filepath){
        if(TextUtils.isEmpty(filepath))
            return filepath;

        //extract directory part, including the trailing separator
        String path = "";
        int nPos = filepath.lastIndexOf(File.separator);
        if(nPos >= 0)
            path = filepath.substring(0, nPos + 1);
        return path;
    }

    public static String getFileNameWithoutExt(String filepath){
        filepath = getFileName(filepath);
        if(TextUtils.isEmpty(filepath))
            return filepath;

        int nPos = filepath.lastIndexOf('.');
        if(nPos >= 0)
            filepath = filepath.substring(0, nPos);
        return filepath;
    }

    public static String fileNameWithNewExt(String filepath, String newExtName) {
        return compFileName(filepath, null, newExtName);
    }

    /** AxxxBxxx.DXXX will change to newPath + AxxxBxxx.newExtname
     * @param newPath <null> for same path with filepath
     * @param newExtname start with ".", <null> for same with filepath, "" for no extname.
     */
    public static String compFileName(String filepath, String newPath, String newExtname){
        if(filepath == null)
            return null;

        if(newPath == null)
            newPath = getFilePath(filepath);
        else
            newPath = KMDirectory.safePath(newPath);

        if(newExtname == null)
            newExtname = getExtName(filepath);

        return newPath + getFileNameWithoutExt(filepath) + newExtname;
    }

    //shown name with the external storage part removed and '\\' as separator
    public static String getShownNameESD(String filepath){
        //remove the esd path part
        if(!TextUtils.isEmpty(filepath)){
            try{
                String path = KMDirectory.safePath(Environment.getExternalStorageDirectory().getAbsolutePath());
                if(!TextUtils.isEmpty(path) && filepath.startsWith(path))
                    filepath = filepath.substring(path.length() - 1);
            }
            catch(Throwable t){

            }

            filepath = filepath.replace(File.separatorChar, '\\'); //change path separator
        }
        return filepath;
    }

    public static Pattern getPattern(String wildcard){
        wildcard = TextUtils.isEmpty(wildcard) ? ".*" :
                wildcard.replace('.', (char)1)
                        .replace('?', '.')
                        .replace("*", ".*")
                        .replace("\\", "\\\\")
                        .replace("\u0001", "\\.");
        return Pattern.compile(wildcard);
    }

    public static boolean exists(String filepath) {
        if(TextUtils.isEmpty(filepath))
            return false;

        return exists(new File(filepath));
    }

    public static boolean exists(File filepath) {
        try {
            return filepath.exists() && filepath.isFile();
        } catch (Exception e) {
            Log.e("", "KMFile.exists(%s) failed for %s", filepath.getName(), e.toString());
        }
        return false;
    }

    public static long size(String filepath){
        try{
            File file = new File(filepath);
            if(exists(file))
                return file.length();
        }
        catch(Exception e){
            Log.e("", "KMFile.size(%s) failed for %s", filepath, e.toString());
        }

        return -1;
    }

    public static boolean copy(String source, String target) {
        return copy(source, target, true);
    }

    public static boolean copy(String source, String target, boolean overwrite) {
        try {
            if (!exists(source) || TextUtils.isEmpty(target))
                return false;

            if (source.equalsIgnoreCase(target))
                return false;

            if (!overwrite) {
                if (exists(target))
                    return false;
            }

            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(source);
                out = new FileOutputStream(target);
                return copy(in, out);
            } catch (FileNotFoundException e) {
                Log.e("", "KMFile.copy(%s, %s) failed for %s", source, target, e.toString());
                return false;
            } finally {
                try {
                    if (in != null)
                        in.close();

                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("", "KMFile.copy(%s, %s) failed for %s", source, target, e.toString());
        }
        return false;
    }

    public static boolean copy(InputStream ins, String target) {
        return copy(ins, target, true);
    }

    public static boolean copy(InputStream ins, String target, boolean overwrite) {
        if (ins == null)
            return false;

        if (TextUtils.isEmpty(target))
            return false;

        if (!overwrite) {
            if (exists(target))
                return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return copy(ins, out);
        } catch (FileNotFoundException e) {
            Log.e("", "KMFile.copy(.., %s) failed for %s", target, e.toString());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean copy(InputStream ins, OutputStream out) {
        //check if ins/out valid
        if (ins == null || out == null)
            return false;

        //copy by 4096 bytes
        try {
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = ins.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e("", "KMFile.copy(.., ..) failed for %s", e.toString());
        }
        return false;
    }


    public static boolean create(String filepath) {
        if(TextUtils.isEmpty(filepath))
            return false;

        try {
            File file = new File(filepath);
            return file.createNewFile();
        } catch (IOException e) {
            Log.e("", "KMFile.create(%s) failed for %s", filepath, e.toString());
            return false;
        }}

    public static boolean delete(String filepath) {
        try {
            return delete(new File(filepath));
        } catch (Exception e) {
            Log.e("", "KMFile.delete(%s) failed for %s", filepath, e.toString());
        }
        return false;
    }

    public static boolean delete(File file) {
        try {
            return delete(file, true);
        } catch (Exception e) {
            Log.e("", "KMFile.delete(%s) failed for %s", file.getName(), e.toString());
        }
        return false;
    }

    public static boolean delete(File filepath, boolean recursive) {
        try {
            if (!filepath.exists())
                return false;

            if (filepath.isFile())
                return filepath.delete();

            if (filepath.isDirectory()) {
                File[] file = filepath.listFiles();
                if (file == null || file.length == 0)
                    return filepath.delete();

                if (file.length > 0 && !recursive)
                    return false;

                for (File item : file) {
                    if (!delete(item, recursive))
                        return false;
                }

                return filepath.delete();
            }
        } catch (Exception e) {
            Log.e("", "KMFile.delete(%s) failed for %s", filepath.getPath(), e.toString());
        }

        return false;
    }

    public static boolean move(String source, String target) {
        try {
            File srcFile = new File(source);
            if(!exists(srcFile))
                return false;

            File trgFile = new File(target);
            if(exists(trgFile))
                return false;

            if (target.charAt(0) == File.separatorChar) {
                if(!KMDirectory.create(getFilePath(target)))
                    return false;
            }

            boolean res = srcFile.renameTo(trgFile);
            if (res)
                return true;

            res = move(srcFile, trgFile);
            return res;
        } catch (Exception e) {
            Log.e("", "KMFile.move(%s, %s) failed for %s", source, target, e.toString());
        }
        return false;
    }

    public static boolean move(File srcFile, File trgFile) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(srcFile).getChannel();
            outChannel = new FileOutputStream(trgFile).getChannel();
            long total = inChannel.size();
            long pos = 0;
            while (pos < total) {
                long n = inChannel.transferTo(pos, total - pos, outChannel);
                if (n <= 0)
                    break;
                pos += n;
            }
            if (pos < total)
                return false;

            if(inChannel != null)
                inChannel.close();
            inChannel = null;

            delete(srcFile, true);
            return true;
        } catch (Exception e) {
            Log.e("", "KMFile.move(%s) failed from %s to %s", srcFile.getPath(), trgFile.getPath(), e.toString());
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    public static boolean saveFile(byte[] data, String filepath, boolean overwrite) {
        if (data == null || data.length <= 0)
            return false;

        if (TextUtils.isEmpty(filepath))
            return false;

        if (exists(filepath) && !overwrite)
            return false;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filepath);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e("", "KMFile.saveFile(%s) failed for %s", filepath, e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 读取生成文件到内存<br>
     * 传入文件路径filepath
     */
    public static String readFileToString(String filepath) {
        File file = new File(filepath);
        Reader input = null;
        StringBuffer buffer = null;
        try {
            buffer = new StringBuffer();
            input = new InputStreamReader(new FileInputStream(file));
            int ch;
            while ((ch = input.read()) != -1) {
                if (((char) ch) != '\r')
                    buffer.append((char) ch);
            }
        } catch (Exception ex) {
            Log.e("", "KMFile.readFileToString(%s) failed for %s", filepath, ex.toString());
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        return buffer.toString();
    }


    public static File[] dosort(File[] files){
        if(files == null)
            return null;

        Arrays.sort(files, 0, files.length, fileComparator);
        return files;
    }

    //splits a file name into prefix, trailing index number and suffix
    public static class FileNameInfo{
        public final String mPrefix;
        public final int mIndex;
        public final String mSuffix;

        public FileNameInfo(String filepath){
            if(TextUtils.isEmpty(filepath)){
                mPrefix = "";
                mIndex = -1;
                mSuffix = "";
                return;
            }

            String ext = getExtName(filepath);
            String prefix = compFileName(filepath, null, "");

            //save prefix part, such as s_t1[x2xx.xx
            if(prefix.length() > 0){
                char ex = prefix.charAt(prefix.length() - 1);
                switch(ex){
                    case '}':
                    case ')':
                    case ']':
                        ext = ex + ext;
                        prefix = prefix.substring(0, prefix.length() - 1);
                        break;
                }
            }

            //check and save index part
            int cnt = 0;
            for(int i = 0; i < 9; i++){
                if(i >= prefix.length())
                    break;

                char ch = prefix.charAt(prefix.length() - i - 1);
                if(!Character.isDigit(ch))
                    break;

                cnt++;
            }

            if(cnt > 0){
                mPrefix = prefix.substring(0, prefix.length() - cnt);
                mIndex = Integer.parseInt(prefix.substring(prefix.length() - cnt, prefix.length()));
            }
            else{
                mPrefix = prefix;
                mIndex = -1;
            }

            mSuffix = ext;
        }

        public boolean isIndexed(){
            return mIndex >= 0;
        }
    }


    //sort list for shown as folder navigation
    public static final Comparator<File> fileComparator = new Comparator<File>(){
        @Override
        public int compare(File file1, File file2) {
            if(file1 == null)
                return file2 == null ? 0 : -1;

            if(file2 == null)
                return 1;

            //dir/file name
            return nameComparator.compare(file1.getAbsolutePath(), file2.getAbsolutePath());
        }
    };

    //sort string list for shown, fist by prefix, then index, then suffix
    public final static Comparator<String> nameComparator = new Comparator<String>(){
        @Override
        public int compare(String name1, String name2) {
            int res = 0;
            if(TextUtils.isEmpty(name1)) {
                res = TextUtils.isEmpty(name2) ? 0 : -1;
                return res;
            }

            if(TextUtils.isEmpty(name2))
                return 1;

            //compare by file name's prefix, index, postfix
            FileNameInfo fi1 = new FileNameInfo(name1);
            FileNameInfo fi2 = new FileNameInfo(name2);

            //first:prefix, when different for the prefix
            res = fi1.mPrefix.compareToIgnoreCase(fi2.mPrefix);
            if (res != 0)
                return res;

            //second: if fi1 and fi2 are indexed, check their index
            if (fi1.mIndex > fi2.mIndex)
                res = 1;
            else if (fi1.mIndex < fi2.mIndex)
                res = -1;
            else {
                //third: if index are the same, check suffix
                res = fi1.mSuffix.compareToIgnoreCase(fi2.mSuffix);
                //last:(prefix ,index, suffix) are same, but names are not equal, so to compare the whole names
                if (res == 0)
                    res = name1.compareToIgnoreCase(name2);
            }

            return res;
        }
    };





    //get file size by human readable format
    public static String getShownSize(File selfile) {
        if (selfile != null && selfile.isFile())
            return getShownSize(selfile.length());
        return null;
    }

    public static String getShownSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024)
            return df.format((double) size) + "B";

        if (size < 1024 * 1024)
            return df.format((double) size / 1024) + "K";

        if (size < 1024 * 1024 * 1024)
            return df.format((double) size / 1024 / 1024) + "M";

        return df.format((double) size / 1024 / 1024 / 1024) + "G";
    }
}
