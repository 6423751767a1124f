/*
 * Converts byte arrays to and from a 32-symbol text form, using digits 0-9 then letters A-V, five
 * bits per character. encode walks the input in 5-byte groups, each producing 8 characters through
 * toBase32Char, then writes a shorter tail for 1 to 4 leftover bytes. decode reverses this with
 * toBase32Byte, first working out the output length from the string length. Neither side pads, so
 * the text length alone tells how many bytes the last group held.
 */
package com.lanrotro.common;

import java.security.InvalidParameterException;

/**
 * Base32 编解码，字符表为 0-9A-V，不补齐；解码时也接受小写字母。
 */
public abstract class KMBase32 {

    /**
     * Returns null for null input and an empty string for an empty array. Leftover counts of 1, 2,
     * 3 and 4 bytes give 2, 4, 5 and 7 characters. For example, {0xFF} gives the values 31 and 28,
     * which is "VS".
     */
    public static String encode(byte[] datas) {
        if (datas == null)
            return null;
        // The capacity rounds the byte count up to whole 5-byte groups, so it is never less than
        // the output length.
        StringBuilder sb = new StringBuilder((datas.length + 4) / 5 * 8);
        int i = 0;
        int end = datas.length;
        while (i + 5 <= end) {     //还有5个数据块，进行完整编码
            // Each 40-bit group is cut into eight 5-bit slices, high bits first; & 0xff stops a
            // negative byte from sign-extending into the slice.
            sb.append(toBase32Char((datas[i] & 0xff) >>> 3));
            sb.append(toBase32Char((datas[i] & 0x07) << 2 | ((datas[i + 1] & 0xff) >>> 6)));
            // Here the byte is sign-extended before the shift, but the 0x1f mask keeps only
            // original bits 5..1, so the slice is still correct.
            sb.append(toBase32Char(datas[i + 1] >>> 1 & 0x1f));
            sb.append(toBase32Char((datas[i + 1] & 0x01) << 4 | ((datas[i + 2] & 0xff) >>> 4)));
            sb.append(toBase32Char((datas[i + 2] & 0x0f) << 1 | ((datas[i + 3] & 0xff) >>> 7)));
            sb.append(toBase32Char(datas[i + 3] >>> 2 & 0x1f));
            sb.append(toBase32Char((datas[i + 3] & 0x03) << 3 | ((datas[i + 4] & 0xff) >>> 5)));
            sb.append(toBase32Char(datas[i + 4] & 0x1f));
            i += 5;
        }
        //部分填装
        switch (end - i) {
            case 1:
                sb.append(toBase32Char((datas[i] & 0xff) >>> 3));
                sb.append(toBase32Char((datas[i] & 0x07) << 2));
                break;
            case 2:
                sb.append(toBase32Char((datas[i] & 0xff) >>> 3));
                sb.append(toBase32Char((datas[i] & 0x07) << 2 | ((datas[i + 1] & 0xff) >>> 6)));
                sb.append(toBase32Char(datas[i + 1] >>> 1 & 0x1f));
                sb.append(toBase32Char((datas[i + 1] & 0x01) << 4));
                break;
            case 3:
                sb.append(toBase32Char((datas[i] & 0xff) >>> 3));
                sb.append(toBase32Char((datas[i] & 0x07) << 2 | ((datas[i + 1] & 0xff) >>> 6)));
                sb.append(toBase32Char(datas[i + 1] >>> 1 & 0x1f));
                sb.append(toBase32Char((datas[i + 1] & 0x01) << 4 | ((datas[i + 2] & 0xff) >>> 4)));
                sb.append(toBase32Char((datas[i + 2] & 0x0f) << 1));
                break;
            case 4:
                sb.append(toBase32Char((datas[i] & 0xff) >>> 3));
                sb.append(toBase32Char((datas[i] & 0x07) << 2 | ((datas[i + 1] & 0xff) >>> 6)));
                sb.append(toBase32Char(datas[i + 1] >>> 1 & 0x1f));
                sb.append(toBase32Char((datas[i + 1] & 0x01) << 4 | ((datas[i + 2] & 0xff) >>> 4)));
                sb.append(toBase32Char((datas[i + 2] & 0x0f) << 1 | ((datas[i + 3] & 0xff) >>> 7)));
                sb.append(toBase32Char(datas[i + 3] >>> 2 & 0x1f));
                sb.append(toBase32Char((datas[i + 3] & 0x03) << 3));
                break;
        }
        return sb.toString();
    }

    /**
     * Maps 0..9 to digits and 10..31 to 'A'..'V'; 32 and above become 'Z', which toBase32Byte
     * rejects, so such output will not decode.
     */
    public static char toBase32Char(byte b) {
        //b:[0~9]－>[0~9]
        //b:[10~31]->['A'~'V']
        char r = b < 10 ? (char) ('0' + b) :
                b < 32 ? (char) ('A' + b - 10) : 'Z';  //"Z"异常BITS字符
        return r;
    }

    /**
     * Same mapping for int, except that every value outside 0..31, negatives included, gives 'Z'.
     */
    public static char toBase32Char(int b) {
        char r = 'Z';
        if (b >= 0) {
            if (b < 10) {
                r = (char) ('0' + (char) b);
            } else if (b < 32) {
                r = (char) ('A' + (char) b - 10);
            }
        }
        return r;
    }

    /**
     * Returns null for null input, for a length whose remainder mod 8 is 1, 3 or 6 (encode never
     * produces these), and for any character outside 0-9, A-V and a-v. An empty string gives an
     * empty array.
     */
    public static byte[] decode(String str) {
        if (str == null)
            return null;
        int len = str.length() / 8 * 5;
        int delta = str.length() % 8;
        // Maps the tail length back to the byte count encode used: 2, 4, 5 and 7 characters stand
        // for 1, 2, 3 and 4 bytes. For "VS", delta is 2 and len is 1.
        switch (delta) { //还原后部分填装编码数量
            case 2:
                len += 1;
                break;
            case 4:
                len += 2;
                break;
            case 5:
                len += 3;
                break;
            case 7:
                len += 4;
                break;
            case 0:
                break;
            default:
                return null;
        }
        byte[] datas = new byte[len];
        // Holds the 5-bit values of one group; it is reused for the tail, where only the first
        // delta entries are read.
        byte[] fills = new byte[8];
        try {
            //完整解包
            for (int j = 0, i = 0; i + 8 <= str.length(); i += 8) {
                for (int k = 0; k < 8; k++) {
                    fills[k] = toBase32Byte(str.charAt(i + k));
                }
                // This is the inverse of the slicing in encode: each byte gathers bits from two or
                // three 5-bit values, which are already 0..31, so they need no masking before
                // shifting.
                datas[j++] = (byte) (fills[0] << 3 | (fills[1] >>> 2 & 0x07));
                datas[j++] = (byte) ((fills[1] & 0x03) << 6 | (fills[2] << 1) | (fills[3] >>> 4 & 0x01));
                datas[j++] = (byte) ((fills[3] & 0x0f) << 4 | (fills[4] >>> 1 & 0x0f));
                datas[j++] = (byte) ((fills[4] & 0x01) << 7 | (fills[5] << 2) | (fills[6] >>> 3 & 0x03));
                datas[j++] = (byte) ((fills[6] & 0x07) << 5 | fills[7]);
            }
            //部分解包
            for (int i = str.length() - delta, k = 0; i < str.length(); i++) {
                fills[k++] = toBase32Byte(str.charAt(i));
            }
            switch (delta) {
                case 2:
                    len = datas.length;
                    // The low bits of the final character are padding and are dropped; for "VS",
                    // 31 << 3 | (28 >>> 2 & 7) gives 248 | 7 = 255.
                    datas[len - 1] = (byte) (fills[0] << 3 | (fills[1] >>> 2 & 0x07));
                    break;
                case 4:
                    len = datas.length;
                    datas[len - 2] = (byte) (fills[0] << 3 | (fills[1] >>> 2 & 0x07));
                    datas[len - 1] = (byte) ((fills[1] & 0x03) << 6 | (fills[2] << 1) | (fills[3] >>> 4 & 0x01));
                    break;
                case 5:
                    len = datas.length;
                    datas[len - 3] = (byte) (fills[0] << 3 | (fills[1] >>> 2 & 0x07));
                    datas[len - 2] = (byte) ((fills[1] & 0x03) << 6 | (fills[2] << 1) | (fills[3] >>> 4 & 0x01));
                    datas[len - 1] = (byte) ((fills[3] & 0x0f) << 4 | (fills[4] >>> 1 & 0x0f));
                    break;
                case 7:
                    len = datas.length;
                    datas[len - 4] = (byte) (fills[0] << 3 | (fills[1] >>> 2 & 0x07));
                    datas[len - 3] = (byte) ((fills[1] & 0x03) << 6 | (fills[2] << 1) | (fills[3] >>> 4 & 0x01));
                    datas[len - 2] = (byte) ((fills[3] & 0x0f) << 4 | (fills[4] >>> 1 & 0x0f));
                    datas[len - 1] = (byte) ((fills[4] & 0x01) << 7 | (fills[5] << 2) | (fills[6] >>> 3 & 0x03));
                    break;
            }
        } catch (InvalidParameterException e) {
            datas = null;
        }
        return datas;
    }

    /**
     * Case-insensitive inverse of toBase32Char; 'Z' and any other letter after 'V' throws.
     */
    public static byte toBase32Byte(char c) throws InvalidParameterException {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        } else if (c >= 'A' && c <= 'V') {
            return (byte) (c - 'A' + 10);
        } else if (c >= 'a' && c <= 'v') {
            return (byte) (c - 'a' + 10);
        } else {
            throw new InvalidParameterException();
        }
    }
}
