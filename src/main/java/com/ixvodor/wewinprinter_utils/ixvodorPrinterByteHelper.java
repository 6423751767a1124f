/*
 * Converts between text, byte arrays and hexadecimal strings, and prints byte arrays as hex to
 * standard output. Every method is static, and the only shared state is the read-only digit table
 * hexString, which encode and decode both use so that each byte maps to two uppercase digits and
 * back. Methods that read hex pad an odd-length input with a leading zero before pairing digits.
 * Methods that write hex pad single-digit values to two digits. Text decoding tries the named
 * charset first and falls back when that charset is rejected.
 */
package com.ixvodor.wewinprinter_utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Locale;

/**
 * 字节与16进制字符串转换辅助器
 */
public class ixvodorPrinterByteHelper {

    /**
     * 将字符串的每个字符（取低8位）转换为16进制表示的字符串
     *
     * @param s 原字符串
     * @return 16进制表示的字符串
     */
    public static String toHexString(String s) {
        // The result is built by repeated concatenation, and each char adds exactly two lowercase
        // digits from its low 8 bits: 'A' (0x41) gives "41", and a char 0x0141 also gives "41".
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch & 0xFF);
            // Integer.toHexString drops leading zeros, so 0x0A comes back as "a" and is padded
            // here to "0a".
            if (s4.length() % 2 > 0) {
                s4 = '0' + s4;
            }
            str = str + s4;
        }
        return str;
    }

    /**
     * 将字节码字符串转化为中文
     *
     * @param src 16进制表示的字符串
     * @return 按utf-8解码后的字符串
     */
    public static String toStringHex(String src) {

        // An odd length such as "abc" is read as "0abc", so the first byte becomes 0x0A.
        if (src.length() % 2 > 0) {
            src = '0' + src;
        }

        byte[] baKeyword = new byte[src.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            // A pair that is not valid hex is printed and left as 0 in the array, and the loop
            // continues with the next pair.
            try {
                baKeyword[i] = (byte) (0xff & Integer.valueOf(
                        src.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If decoding throws, src still holds the padded hex text, and that text is what gets
        // returned.
        try {
            src = new String(baKeyword, "utf-8");// 使用一种字符集
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * encode indexes this table by nibble value and decode maps characters back with indexOf, so
     * both methods work only with these uppercase digits.
     */
    private static String hexString = "0123456789ABCDEF";

    /*
     * 将字符串编码成16进制数字,适用于所有字符（包括中文）
     */
    public static String encode(String str) {
        // 根据默认编码获取字节数组
        byte[] bytes = str.getBytes();
        // The bytes come from the platform default charset, while decode tries UTF-8 first. Each
        // byte yields two characters, which is why the capacity is doubled.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // 将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            // The mask is applied before the shift so a negative byte does not sign-extend: byte
            // 0xE4 gives index 14 and then 4, producing "E4".
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    /*
     * 将16进制数字解码成字符串,适用于所有字符（包括中文）
     */
    public static String decode(String bytes) {
        // This expects an even number of characters taken from hexString, and each pair i, i+1
        // becomes one byte: "4F" gives (4 << 4) | 15 = 0x4F.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
                    .indexOf(bytes.charAt(i + 1))));
        String str;
        // Every Java platform must support UTF-8, so the GB2312 and default-charset branches run
        // only if the charset name is rejected.
        try {
            str = new String(baos.toByteArray(),"utf-8");// 使用一种字符集
        } catch (Exception e) {
            try {
                str = new String(baos.toByteArray(), "GB2312");
            } catch (Exception e1) {
                str = new String(baos.toByteArray());
            }
        }

        return str;
    }

    /**
     * Each argument is one hex digit character. Byte.decode parses "0x" plus that digit, and the
     * first digit is shifted into the high nibble. For example, '3' and 'F' give 0x30 ^ 0x0F =
     * 0x3F.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();
        return (byte) (b0 ^ b1);
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] HexString2Bytes(String hexString) {
        // This pads an odd length the same way toStringHex does. Unlike that method, a malformed
        // pair here throws NumberFormatException to the caller.
        if (hexString.length() % 2 > 0) {
            hexString = '0' + hexString;
        }

        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Integer.valueOf with radix 16 accepts both cases, so "ff" and "FF" both give 255,
            // which the byte cast stores as -1.
            result[i] = (byte) (0xff & Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16));
        }
        return result;
    }

    /**
     * 以16进制形式打印字节数组
     *
     * @param bytes 字节数组
     */
    public static void printHexString(byte[] bytes) {
        // A null array prints nothing, and so does an empty one, because the newline is printed
        // only after the last byte.
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                String strb = Integer.toHexString(bytes[i] & 0xFF);
                if (strb.length() % 2 > 0) {
                    strb = '0' + strb;
                }
                System.out.print(strb.toUpperCase(Locale.US) + " ");
                if (i == bytes.length - 1) {
                    System.out.print("\n");
                }
            }
        }
    }

    /**
     * None prints no prefix, while Send and Receive print their constant name followed by a
     * full-width colon.
     */
    public enum PrintHexStringIntro {
        None,
        Send,
        Receive
    }

    /**
     * 带前缀以16进制形式打印字节数组
     *
     * @param intro     前缀
     * @param hexString 字节数组
     */
    public static void printHexString(PrintHexStringIntro intro, byte[] hexString) {
        if (intro != PrintHexStringIntro.None) {
            System.out.print(intro.toString() + "：");
        }
        // Unlike the one-argument overload, a null or empty array here still ends the line, so the
        // prefix is left on a line of its own.
        if (hexString != null && hexString.length > 0) {
            for (int i = 0; i < hexString.length; i++) {
                String strb = Integer.toHexString(hexString[i] & 0xFF);
                if (strb.length() % 2 > 0) {
                    strb = '0' + strb;
                }
                System.out.print(strb.toUpperCase(Locale.US) + " ");
                if (i == hexString.length - 1) {
                    System.out.print("\n");
                }
            }
            return;
        }
        System.out.print("\n");
    }

    /**
     * 按指定字符集将字节数组转换为字符串，失败时使用默认字符集
     *
     * @param data 字节数组
     * @param src  字符集名称
     * @return 字符串
     */
    public static String Bytes2String(byte[] data, String src) {
        String str;
        try {
            // An unknown charset name throws here, and the bytes are then decoded with the
            // platform default.
            str = new String(data, src);// 使用一种字符集
        } catch (Exception e) {
            str = new String(data);
        }
        return str;
    }

    /**
     * Convert byte[] to hex string
     *
     * @param buf the byte[]
     * @return String
     */
    public static String Bytes2HexString(byte[] buf) {
        // This is the uppercase counterpart of toHexString for raw bytes: {0x0A, -1} gives "0AFF".
        String returnStr = "";
        for (int i = 0; i < buf.length; i++) {
            String strb = Integer.toHexString(buf[i] & 0xFF);
            if (strb.length() % 2 > 0) {
                strb = '0' + strb;
            }
            returnStr = returnStr + strb.toUpperCase(Locale.US);
        }
        return returnStr;
    }

    public static String Bytes2Bin(byte buf) {
        byte[] b = new byte[1];
        b[0] = buf;
        // BigInteger with signum 1 reads the byte as unsigned, so -1 becomes 255 and the string
        // "11111111".
        String bStr = new BigInteger(1, b).toString(2);
        // Pads on the left to eight digits: 5 gives "101", which becomes "00000101".
        if (bStr.length() % 8 > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 8 - (bStr.length() % 8); i++) {
                builder.append("0");
            }

            bStr = builder.toString() + bStr;
        }
        return bStr;
    }

    /**
     * 将整形的低16位转为16进制字符串
     *
     * @param src 整形
     * @return 16进制字符串
     */
    public static String Integer2HexString(int src) {
        // Only the low 16 bits are kept, and the result is padded to an even length. For example,
        // 0x12345 gives "2345" and 0xA gives "0a", so the result has two or four digits.
        String str = Integer.toHexString(src & 0xFFFF);
        if (str.length() % 2 > 0) {
            str = '0' + str;
        }
        return str;
    }

    /**
     * 将两个字节组首尾拼接
     *
     * @param highByteArr 前半部分字节组
     * @param lowByteArr  后半部分字节组
     * @return 拼接后的字节组
     */
    public static byte[] byteArrayMerger(byte[] highByteArr, byte[] lowByteArr) {
        // The bytes of highByteArr come first, followed by lowByteArr, and both arrays must be
        // non-null.
        byte[] returnByte = new byte[highByteArr.length + lowByteArr.length];
        System.arraycopy(highByteArr, 0, returnByte, 0, highByteArr.length);
        System.arraycopy(lowByteArr, 0, returnByte, highByteArr.length, lowByteArr.length);
        return returnByte;
    }

}
