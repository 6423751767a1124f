/*
 * Turns an XML print request into label images and sends them to a Bluetooth printer through
 * BluetoothClass. print(String, String) connects, parses the XML into DzTagObject nodes and hands
 * each Print node to print(DzTagObject). That method picks a layout template by PrintType, lets an
 * IAtBitmap job draw the Text contents and QR code into pages, rotates each page 180 degrees, and
 * converts it with zgfPrintMap and prepareBitmapData into a list of command bytes to write. The
 * connection state lives in BluetoothClass's static fields, so every call shares one printer link.
 * Logging, hex dumping, SD card lookup and JPEG saving are standalone helpers.
 */
package com.jalvilor.printer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jalvilor.common.DzArrayList;
import com.jalvilor.common.DzTagObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class LLQPrinter {
    public enum PrintResult {
        Success,
        ErrorParam,
        NoPrinter,
        ConnectFailed,
        PrintFailed
    }

    /**
     * Maps each result to a user-facing message; PrintFailed and any unlisted value fall to the
     * default failure text.
     */
    public static String getReStr(PrintResult pr) {
        switch (pr) {
            case ConnectFailed:
                return "连接打印机失败！";
            case NoPrinter:
                return "未检测到打印机！";
            case ErrorParam:
                return "参数错误！";
            case Success:
                return "打印成功！";
            default:
                return "打印失败！";
        }
    }

    /**
     * Closes the shared socket and clears bluetoothIsOpen, so the next print(String, String) call
     * connects again.
     */
    public static void close() {
        BluetoothClass.shutdownClient();
    }

    /**
     * The connection is opened only when none is open to this address. Parsing happens after
     * connecting, so with no printer the result is ConnectFailed even for bad XML. Print nodes run
     * in order, and the loop stops at the first one that does not succeed.
     */
    public static PrintResult print(String printXmlStr, String btMacAddr) {
        if (TextUtils.isEmpty(printXmlStr))
            return PrintResult.ErrorParam;

        // Input that already begins with "<?" is taken to carry its own declaration; otherwise a
        // UTF-8 declaration is prepended before parsing.
        if (!printXmlStr.startsWith("<?")) {
            printXmlStr = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + printXmlStr;
        }

        // bluetoothIsOpen can still be true after the link drops; in that case the reconnect
        // happens inside BluetoothClass.print, which retries once.
        if (!BluetoothClass.bluetoothIsOpen || !TextUtils.equals(btMacAddr, BluetoothClass.currentMacStr)) {
            if (!BluetoothClass.connect(btMacAddr)) {
                return PrintResult.ConnectFailed;
            }
        }
        try {
            DzTagObject tag = DzTagObject.valueOf(printXmlStr);
            ArrayList listPrint = tag.getChildren("Print");
            if (listPrint == null || listPrint.isEmpty())
                return PrintResult.ErrorParam;

            for (Object obj : listPrint) {
                PrintResult reValue = print((DzTagObject) obj);
                if (PrintResult.Success != reValue)
                    return reValue;
            }
            return PrintResult.Success;
        } catch (Exception e) {
            e.printStackTrace();
            return PrintResult.ErrorParam;
        }
    }

    /**
     * Packs the bitmap into one byte array per row, 8 pixels per byte with the leftmost pixel in
     * the high bit. A bit is 0 only for a pixel exactly equal to opaque black and 1 for every
     * other colour, including dark grey; a null bitmap gives null.
     */
    protected static ArrayList<byte[]> prepareBitmapData(Bitmap bmp) {
        if (bmp == null)
            return null;

        // 图片宽度
        int iWidth = bmp.getWidth();
        // 图片高度
        int iHeight = bmp.getHeight();
        int[] data = new int[iWidth * iHeight];
        bmp.getPixels(data, 0, iWidth, 0, 0, iWidth, iHeight);

        // 每行所占字节数
        int limit = (iWidth + 7) / 8;
        ArrayList<byte[]> list = new ArrayList<byte[]>(iHeight);
        list.clear();
        for (int i = 0; i < iHeight; i++) {
            try {
                byte[] databyte_line = new byte[limit];
                for (int ii = 0; ii < limit; ii++)
                    databyte_line[ii] = (byte) 0xff;

                for (int j = 0; j < iWidth; j++) {
                    int color = data[i * iWidth + j];
                    // The row starts as all ones, so XOR clears the bit for black; e.g. j = 9
                    // touches byte 1 with mask 0x80 >> 1 = 0x40.
                    if (color == 0xFF000000) //黑色
                        databyte_line[j / 8] ^= (byte) (0x80 >> (j % 8));
                    else
                        databyte_line[j / 8] |= (byte) (0x80 >> (j % 8));
                }
                list.add(databyte_line);
            } catch (Exception e) {
                System.out.println("图片转数据函数出错了!");
                return null;
            }
        }

        return list;
    }

    /**
     * 写入日志，追加到日志文件末尾
     *
     * @param strContent 日志内容
     */
    public static void pubWriteLog(String strContent) {
        // The name has none of the listed endings, so .txt is always appended and every call
        // writes to the same file under external storage.
        String str = Environment.getExternalStorageDirectory() + "/零零七日志文件 time程序日志";
        if (!str.endsWith(".txt") && !str.endsWith(".log") && !str.endsWith(".xml"))
            str += ".txt";

        RandomAccessFile logFile = null;

        try {
            logFile = new RandomAccessFile(str, "rw");
            // Seeking to the current length makes each write an append; the text is encoded as GBK
            // and followed by CRLF.
            logFile.seek(logFile.length());
            logFile.write(strContent.getBytes("GBK"));
            logFile.writeBytes("\r\n");
            logFile.close();
        } catch (Exception ee) {
            ee.printStackTrace();
            System.out.println("写日志文件出错:" + ee.toString());
        } finally {
            if (logFile != null) {
                try {
                    logFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes "0X" plus two upper-case hex digits and a space, e.g. {0x1F, 0xA0} gives
     * "0X1F 0XA0 ".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append("0X" + HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f] + " ");
        }
        return sb.toString();
    }

    // 从/etc/vold.fstab中获取挂载点列表
    private static ArrayList<String> getDevMountList() {
        File fstab = new File("/etc/vold.fstab");
        StringBuilder content = new StringBuilder();
        if (fstab.exists()) {
            try {
                Scanner scanner = new Scanner(fstab);
                try {
                    while (scanner.hasNext()) {
                        content.append(scanner.nextLine());
                    }
                } finally {
                    scanner.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Lines are joined and split on single spaces; for every token containing dev_mount, the
        // token two places later is kept as a mount path if that path exists.
        String[] toSearch = content.toString().split(" ");
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; i < toSearch.length; i++)
            if (toSearch[i].contains("dev_mount"))
                if (new File(toSearch[i + 2]).exists())
                    out.add(toSearch[i + 2]);

        return out;
    }

    public static String getExternalSdCardPath() {
        ArrayList<String> sdCards = getDevMountList();

        String path = null;

        File check_file = null;
        // Candidates are checked in order and later ones overwrite path: a later writable
        // directory that fails the mkdirs probe resets it to null even if an earlier card passed.
        for (String sdcard : sdCards) {
            check_file = new File(sdcard);

            if (check_file.isDirectory() && check_file.canWrite()) {
                path = new File(sdcard).getAbsolutePath();

                // 检查该目录是否真正可写
                check_file = new File(path, "新建测试目录");
                // canWrite alone is not relied on; creating and then deleting a test directory
                // shows that the directory accepts writes.
                if (check_file.mkdirs()) {
                    check_file.delete();
                } else
                    path = null;
            }
        }

        if (path != null) {
            return new File(path).getAbsolutePath();
        }

        return null;
    }

    private static ArrayList<byte[]> zgfPrintMap(Bitmap bitmap1) {
        int lWidth2 = bitmap1.getWidth();
        int lHight2 = bitmap1.getHeight();
        // 宽度超过384点时，截取中间部分
        if (lWidth2 > 384) {
            lWidth2 = 384;
            int lLeft = (bitmap1.getWidth() - lWidth2) / 2;
            bitmap1 = Bitmap.createBitmap(bitmap1, lLeft, 0, lWidth2, lHight2);
        }

        lWidth2 = bitmap1.getWidth();
        lHight2 = bitmap1.getHeight();
        int nWidthDF = (lWidth2 + 7) / 8;

        ArrayList<byte[]> list = prepareBitmapData(bitmap1);

        // The final order is SIZE, CLS, the BITMAP header, the row bytes, CRLF, then PRINT 1,1;
        // the header inserts go to index 0 in reverse, so SIZE ends up first.
        list.add("\r\n".getBytes());
        list.add(0, ("BITMAP 0,0," + nWidthDF + "," + lHight2 + ",0,").getBytes());
        list.add(0, "CLS\r\n".getBytes());

        // SIZE takes the width in bytes and the height in 8-row units rounded up, both labelled
        // mm; e.g. 384 x 201 pixels gives "SIZE 48mm,26mm".
        list.add(0, ("SIZE " + nWidthDF + "mm," + (lHight2 / 8 + (lHight2 % 8 != 0 ? 1 : 0)) + "mm\r\n").getBytes());
        list.add("PRINT 1,1\r\n".getBytes());
        return list;
    }

    /**
     * 将图片保存为jpg文件
     *
     * @param bmp
     * @param picName
     */
    public static void saveBitmap(Bitmap bmp, String picName) {
        try {
            // The file goes to the root of external storage as picName.jpg at JPEG quality 60, and
            // opening the stream replaces any existing content.
            String filePath = Environment.getExternalStorageDirectory() + "/" + picName + ".jpg";

            File file = new File(filePath);
            Log.e("图片保存路径:", filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            if (null != fos) {
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 旋转bitmap。
     *
     * @param bitmap  图片映射
     * @param degrees 旋转角度
     * @return 旋转后图片
     */
    private static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        // Rotating about the centre lets createBitmap keep the whole image; for 180 degrees the
        // output size equals the input size.
        matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 根据Print节点生成打印图片并发送到打印机
     */
    protected static PrintResult print(DzTagObject tagPrint) {
        String strPrintType = tagPrint.getProperty("PrintType");
        String strCode = tagPrint.getProperty("Code");

        DzArrayList<DzTagObject> listText = tagPrint.getChildren("Text");
        // A missing PrintType or a null Text list is a parameter error; Code may be absent, in
        // which case the templates skip the QR code.
        if (TextUtils.isEmpty(strPrintType) || listText == null)
            return PrintResult.ErrorParam;

        IAtBitmap printJob = null;
        printJob = IAtBitmap.Factory.createInstance();
        // The template's boolean result is not checked; pages are taken from the job afterwards
        // whatever it returns.
        printTemplate(printJob, strPrintType, strCode, listText);	//此函数用于生成打印图片

        List<Bitmap> files = printJob.getJobPages();

        if (files == null || files.size() <= 0) {
            return PrintResult.PrintFailed;
        }

        for (Bitmap bitmap : files) {
            // Each page is turned 180 degrees before conversion and sent as one command list; the
            // first page that fails to send stops the job with PrintFailed.
            bitmap = adjustPhotoRotation(bitmap, 180);  //图片旋转180°

            // The rotated copy is recycled right after sending, whether or not the send worked.
            boolean bPrinted = BluetoothClass.print(zgfPrintMap(bitmap));

            //图片回收
            bitmap.recycle();

            if (!bPrinted)
                return PrintResult.PrintFailed;
        }

        return PrintResult.Success;
    }

    // 按打印类型选择模板：1101、11012、11013、1103、11031、2001
    private static boolean printTemplate(IAtBitmap printJob, String strPrintType, String strCode, ArrayList<DzTagObject> listText) {
        if (TextUtils.isEmpty(strPrintType))    //判断打印类型是否为空，如果为空，直接退出函数。
            return false;

        // Only the content of each Text node is kept, in document order, so templates address
        // texts by position.
        ArrayList<String> listStr = new ArrayList<>();      //存放要打印内容的字符串数组
        for(DzTagObject txt : listText)
        {
            listStr.add(txt.getContent());
        }

        // Type codes are compared as exact strings; an unlisted code draws nothing and returns
        // false.
        if ("1101".equals(strPrintType))
            return printTemplate_1101(printJob, strCode, listStr);
        else if ("11012".equals(strPrintType))
            return printTemplate_11012(printJob, strCode, listStr);
        else if ("11013".equals(strPrintType))
            return printTemplate_11013(printJob, strCode, listStr);
        else if ("1103".equals(strPrintType))
            return printTemplate_1103(printJob, strCode, listStr);
        else if ("11031".equals(strPrintType))
            return printTemplate_11031(printJob, strCode, listStr);
        else if ("2001".equals(strPrintType))
            return printTemplate_2001(printJob, strCode, listStr);

        return false;
    }

    @SuppressWarnings("unused")
    private static boolean printTemplate_1101(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        // Every template sets up a one-label job with the same gap, count and size arguments; the
        // templates differ only in label size and layout.
        printJob.startJob(9900, 3200,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小

        // With a code, 1101 places the same QR code twice, at the top and at the lower right;
        // 11012 uses the same layout with only the top one.
        if (!TextUtils.isEmpty(strCode)) {
            printJob.draw2DQRCode(strCode, 2500, 0, 1400);

            printJob.draw2DQRCode(strCode, 8100, 1650, 1400);
        }

        String str = "";
        // Up to the first two Text entries are joined by a newline; at least one is required, and
        // an empty list throws, which print(String, String) reports as ErrorParam.
        if (texts.size() > 1)
            str = texts.get(0).trim() + "\n" + texts.get(1).trim();
        else
            str = texts.get(0).trim();

        printJob.drawText(str, 200, 1600, 5800, 1600, 300, IAtBitmap.FontStyle.BOLD);    ////此函数绘制文字

        printJob.endJob();
        return true;
    }

    ;


    @SuppressWarnings("unused")
    private static boolean printTemplate_11012(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        printJob.startJob(9900, 3200,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小
        if (!TextUtils.isEmpty(strCode)) {
            printJob.draw2DQRCode(strCode, 2500, 0, 1400);
        }

        String str = "";
        if (texts.size() > 1)
            str = texts.get(0).trim() + "\n" + texts.get(1).trim();
        else
            str = texts.get(0).trim();

        printJob.drawText(str, 200, 1600, 5800, 1600, 300, IAtBitmap.FontStyle.BOLD);    ////此函数绘制文字

        printJob.endJob();

        return true;
    }

    @SuppressWarnings("unused")
    private static boolean printTemplate_11013(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        printJob.startJob(9900, 3200,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小
        // 11013 reads texts.get(1), so it needs two Text entries; the alignment set here also
        // applies to the second drawText.
        printJob.setItemHorizontalAlignment(IAtBitmap.ItemAlignment.LEFT);
        printJob.setItemVerticalAlignment(IAtBitmap.ItemAlignment.CENTER);
        printJob.drawText(texts.get(0), 200, 0, 5800, 1000, 300, IAtBitmap.FontStyle.BOLD);

        String str = texts.get(1);

        // The second text is broken before a "<->" marker that is not at its start, and the marker
        // stays on the second line: "A <-> B" becomes "A\n<-> B".
        int nIndex = str.indexOf("<->");
        if (nIndex > 0) {
            String firstLine = str.substring(0, nIndex).trim();
            str = str.substring(nIndex).trim();
            str = firstLine + "\n" + str;
        }
        printJob.drawText(str, 200, 1600, 5800, 1000, 300, IAtBitmap.FontStyle.BOLD);

        printJob.endJob();
        return true;
    }

    @SuppressWarnings("unused")
    private static boolean printTemplate_11031(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        printJob.startJob(10000, 4500,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小
        // 11031 draws explicit pages: the first holds the text and QR code, and a second page with
        // the large second text is added only when two Text entries exist.
        printJob.startPage();

        printJob.setItemVerticalAlignment(IAtBitmap.ItemAlignment.CENTER);
        printJob.drawText(texts.get(0), 500, 1000, 6500, 3000, 500, IAtBitmap.FontStyle.BOLD);

        if (!TextUtils.isEmpty(strCode)) {
            printJob.draw2DQRCode(strCode, 7500, 1500, 2000, 2000);
        }
        printJob.endPage();

        if (texts.size() > 1) {
            printJob.startPage();

            printJob.setItemHorizontalAlignment(IAtBitmap.ItemAlignment.CENTER);
            String strLast = texts.get(1);

            // A single character is drawn from x 4000 instead of 1500.
            if (strLast.length() == 1) {
                printJob.drawText(strLast, 4000, 100, 9000, 4500, 3500, IAtBitmap.FontStyle.BOLD);
            } else {
                printJob.drawText(strLast, 1500, 100, 9000, 4500, 3500, IAtBitmap.FontStyle.BOLD);
            }
            printJob.endPage();
        }

        printJob.endJob();

        return true;
    }

    @SuppressWarnings("unused")
    private static boolean printTemplate_1103(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        printJob.startJob(10000, 4500,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小

        // 1103 repeats the first 11031 page on one implicit page, with the text starting 300 units
        // further left.
        printJob.setItemVerticalAlignment(IAtBitmap.ItemAlignment.CENTER);
        printJob.drawText(texts.get(0), 200, 1000, 6500, 3000, 500, IAtBitmap.FontStyle.BOLD);

        if (!TextUtils.isEmpty(strCode)) {
            printJob.draw2DQRCode(strCode, 7500, 1500, 2000, 2000);
        }

        printJob.endJob();

        return true;
    }

    @SuppressWarnings("unused")
    private static boolean printTemplate_2001(IAtBitmap printJob, String strCode, ArrayList<String> texts) {
        printJob.startJob(10000, 4500,
                30, 90,
                1,
                null, 203);    //此函数设置打印页页大小，相当于标签大小

        // 2001 needs two Text entries and separates them with a blank line built from CRLF, a
        // space and CRLF.
        String str = texts.get(0).trim() + "\r\n \r\n" + texts.get(1).trim();
        printJob.drawText(str, 200, 100, 6400, 4500, 500, IAtBitmap.FontStyle.BOLD);

        if (!TextUtils.isEmpty(strCode)) {
            printJob.draw2DQRCode(strCode, 7000, 1500, 2700, 2700);
        }

        printJob.endJob();

        return true;
    }

    ;
}
