/*
 * Holds label editor state in public static fields, most with static getters and setters, so every
 * caller shares one copy: text and QR counters, two QR strings, delete flags, a copy count
 * starting at 1 and a view value. It also cuts a byte buffer into 8192-byte packets, either one
 * packet by index or everything after the first few, and StartBmpToPrintCode turns a Bitmap into
 * one bit per pixel with the help of encodeYUV420SP.
 */
package com.zalmenia.print.postek.Model;

import android.graphics.Bitmap;
import android.util.Log;

public class Model {

    public static Boolean booleans = false;
    public static boolean Typeface;
    public static String Text_name;
    public static String getText_name() {
        return Text_name;
    }
    public static void setText_name(String text_name) {
        Text_name = text_name;
    }
    public static int text_num;
    public static int getText_num() {
        return text_num;
    }
    public static void setText_num(int text_num) {
        Model.text_num = text_num;
    }  public static String string_qr_code1;
    public static String getString_qr_code1() {
        return string_qr_code1;
    }
    public static void setString_qr_code1(String string_qr_code1) {
        Model.string_qr_code1 = string_qr_code1;
    } public static String string_qr_code2;
    public static String getString_qr_code2() {
        return string_qr_code2;
    }
    public static void setString_qr_code2(String string_qr_code2) {
        Model.string_qr_code2 = string_qr_code2;
    }
    public static int text_t_num_0;
    public static int getText_t_num_0() {
        return text_t_num_0;
    }
    public static void setText_t_num_0(int text_t_num_0) {
        Model.text_t_num_0 = text_t_num_0;
    }
    public static boolean text_Delete1;
    public static boolean isText_Delete1() {
        return text_Delete1;
    }
    public static void setText_Delete1(boolean text_Delete1) {
        Model.text_Delete1 = text_Delete1;
    }
    public static boolean text_Delete2;

    public static boolean isText_Delete2() {
        return text_Delete2;
    }
    public static void setText_Delete2(boolean text_Delete2) {
        Model.text_Delete2 = text_Delete2;
    }
    public static boolean text_Delete3;

    public static boolean isText_Delete3() {
        return text_Delete3;
    }
    public static void setText_Delete3(boolean text_Delete3) {
        Model.text_Delete3 = text_Delete3;
    }
    public static boolean text_Delete4;

    public static boolean isText_Delete4() {
        return text_Delete4;
    }
    public static void setText_Delete4(boolean text_Delete4) {
        Model.text_Delete4 = text_Delete4;
    }
    public static boolean text_Delete5;

    public static boolean isText_Delete5() {
        return text_Delete5;
    }
    public static void setText_Delete5(boolean text_Delete5) {
        Model.text_Delete5 = text_Delete5;
    }
    public static boolean text_Delete6;

    public static boolean isText_Delete6() {
        return text_Delete6;
    }
    public static void setText_Delete6(boolean text_Delete6) {
        Model.text_Delete6 = text_Delete6;
    }
    public static boolean qr_Delete1;

    public static boolean isQr_Delete1() {
        return qr_Delete1;
    }
    public static void setQr_Delete1(boolean qr_Delete1) {
        Model.qr_Delete1 = qr_Delete1;
    }
    public static boolean qr_Delete2;
    public static boolean isQr_Delete2() {
        return qr_Delete2;
    }
    public static void setQr_Delete2(boolean qr_Delete2) {
        Model.qr_Delete2 = qr_Delete2;
    }
    public static int text_t_num_90;
    public static int getText_t_num_90() {
        return text_t_num_90;
    }
    public static void setText_t_num_90(int text_t_num_90) {
        Model.text_t_num_90 = text_t_num_90;
    }
    public static int text_t_num_180;
    public static int getText_t_num_180() {
        return text_t_num_180;
    }
    public static void setText_t_num_180(int text_t_num_180) {
        Model.text_t_num_180 = text_t_num_180;
    }
    public static int text_t_num_270;
    public static int getText_t_num_270() {
        return text_t_num_270;
    }
    public static void setText_t_num_270(int text_t_num_270) {
        Model.text_t_num_270 = text_t_num_270;
    }
    public static int text_qr_code;
    public static int getText_qr_code() {
        return text_qr_code;
    }
    public static void setText_qr_code(int text_qr_code) {
        Model.text_qr_code = text_qr_code;
    }
    /**
     * 设置默认打印份数:1
     */
    public static int print_copy_number = 1;
    public static int getPrint_copy_number() {
        return print_copy_number;
    }
    public static void setPrint_copy_number(int print_copy_number) {
        Model.print_copy_number = print_copy_number;
    }

    public static int view;
    public static int getView() {
        return view;
    }
    public static void setView(int view) {
        Model.view = view;
    }
    public static String Copys;


    //将前面分包字节跳过(每包8K字节)
    public static byte[] byte_02(int skipCount, byte[] buf) {
        // Drops the first skipCount+1 packets and returns the rest. A 20000-byte buf with
        // skipCount 1 starts copying at 16384 and returns 3616 bytes; a buf exactly that long
        // gives an empty array, and a shorter one makes the size negative so the allocation
        // throws.
        byte[] dst = new byte[buf.length - (8 * 1024) * (skipCount + 1)];
        int dstIdx = 0;
        for (int i = (8 * 1024) * (skipCount + 1); i < buf.length; i++) {
            dst[dstIdx++] = buf[i];
        }
        Log.i("打印内容",String.valueOf(dst.length));
        return dst;
    }

    //提取第axis个分包的字节(每包8K字节)
    public static byte[] byte_01(int axis, byte[] buf) {
        // Copies packet axis, bytes axis*8192 through (axis+1)*8192-1, so axis 2 covers 16384 to
        // 24575. buf must reach the end of that packet or the loop throws
        // ArrayIndexOutOfBoundsException, while byte_02 returns a tail of any length.
        byte[] dst = new byte[8 * 1024];
        int dstIdx = 0;
        for (int i = (axis * 8 * 1024); i < (8 * 1024 * (axis + 1)); i++) {
            dst[dstIdx++] = buf[i];
        }
        Log.i("打印内容",String.valueOf(dst.length));
        return dst;
    }


    /**
     * 将位图转为YUV后二值化，每个像素占一位（每字节从高位到低位排列），
     * 返回打包后的字节数组。
     */
    public static byte[] StartBmpToPrintCode(Bitmap bmp){

        Log.e("xlf","13");

        // A null bitmap returns null without building any buffers.
        if (bmp != null) {
            int picw = bmp.getWidth(); // 获取位图的宽
            int pich = bmp.getHeight(); // 获取位图的高
            int[] pix = new int[picw * pich];
            // Reads pixels row by row with stride picw, so pixel (x,y) sits at y*picw+x;
            // encodeYUV420SP keeps that order.
            bmp.getPixels(pix, 0, picw, 0, 0, picw, pich);

            // 转为YUV格式
            byte[] yuv = new byte[picw*pich];
            encodeYUV420SP(yuv,pix,picw,pich);

            // 二值化
            int size = picw*pich;

            // Packs eight pixels per byte with no padding per row, so when picw is not a multiple
            // of 8 one byte can hold the end of one row and the start of the next; 100 pixels need
            // (100+7)/8 = 13 bytes.
            byte[] binaryData = new byte[(size + 7) / 8];
            byte bbt = 0;
            int k = 7;
            int bi = 0;
            for ( int i = 0; i < size; ++i){
                // yuv[i] is 0 or 1, so the shift sets bit k, and k runs 7 down to 0, putting the
                // first pixel in the top bit. Pixels 1,0,1,0,0,0,0,0 give 0xA0; += narrows back to
                // byte, so a set top bit stores a negative value with the same bit pattern.
                bbt += (yuv[i]<<k);
                k--;
                if (k < 0){
                    k = 7;
                }
                // Every eighth pixel stores the finished byte and clears bbt; k has already
                // wrapped back to 7 by the step above.
                if ((i % 8) == 7){
                    binaryData[bi] = bbt;
                    bi++;
                    bbt = 0;
                }
            }
            // k ends at 7 only when size is a multiple of 8; otherwise the last partial byte is
            // written with its low bits zero. For 13 pixels, byte 1 holds pixels 8 to 12 in bits 7
            // to 3.
            if (k != 7){
                binaryData[bi] = bbt;
            }

            int add = 24 - (pich % 24);
            int add_size = (picw / 8) * add;  //计算需要填充占位字节数

            byte[] add_data = new byte[add_size]; //构造一个长度的字节数组，字节默认的初始化值为：0x00
            byte[] xlf = new byte[binaryData.length + add_data.length];
            System.arraycopy(binaryData, 0, xlf, 0, binaryData.length); //将源数据数组拷贝到新建数组中
            System.arraycopy(add_data, 0, xlf, binaryData.length, add_data.length);

            byte[] xlfbuff = new byte[(picw / 8 + 4) * (pich + add)];
            for (int line = 0; line < (pich+add); ++line){
                int a = line * (picw / 8 + 4);
                System.arraycopy(new byte[]{0x1F,0x10,(byte)(picw/8),0x00}, 0, xlfbuff, a, 0x04);
                int b = line*(picw / 8);
                System.arraycopy(xlf, b, xlfbuff, 4 + a, picw / 8);
            }
            return binaryData;
        } else {
            return null;
        }

    }


    /*
     * YUV编码 将原始位图转为每像素一个字节的数据(0或1) 保持数据对应顺序不变
     */
    public static void encodeYUV420SP(byte[] yuv, int[] rgb, int width, int height){
        final int frameSize = width * height;
        int[] U = new int[frameSize];
        int[] V = new int[frameSize];
        int halfWidth = width / 2;

        // rgb and yuv must each hold at least width*height entries, and index walks both together
        // in row-major order. Only the low 24 bits of each int are read, so alpha has no effect. A
        // black pixel gives (0+128)>>8 = 0, plus 16 is 16, below 128, so it becomes 1, while white
        // becomes 0.
        int index = 0;
        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                // Weights the red, green and blue bytes of each int by 66, 129 and 25, adds 128 to
                // round, and shifts by 8. An all-0xFF pixel gives
                // (16830 + 32895 + 6375 + 128) >> 8 = 219, then 235 after the
                // +16.
                int R = ((66 * ((rgb[index] & 0x00ff0000) >> 16)) + (129 * ((rgb[index] & 0x0000ff00) >> 8)) + (25 * (rgb[index] & 0x000000ff)) + 128) >> 8;
                R = R + 16;
                if (R < 0){
                    R = 0;
                } else if (R > 255){
                    R = 255;
                }
                // The clamped value maps to 1 (a printed dot) when below 128, otherwise 0.
                yuv[index++] = R < 128 ? (byte)1 : (byte)0;
            }
        }
    }


}
