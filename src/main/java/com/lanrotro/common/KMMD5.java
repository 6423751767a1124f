/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as raw bytes, Base32 text or
 * upper-case hex text. Every failure is logged and turns into null.
 */
package com.lanrotro.common;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("DefaultLocale")
public abstract class KMMD5
{
    public static final KMLog   Log = KMLog.getLog("LanroTro");

    private static MessageDigest mMD5;


    /*
     * multi-thread
     * just one MD5
     */
    public static byte[] calcMD5(String str)
    {
        // One lazily created MessageDigest is shared by all callers, so its creation and its use
        // both stay under the class lock. digest() resets it for the next call.
        synchronized (KMMD5.class) {
            if (mMD5 == null)
            {
                try {
                    mMD5 = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    Log.e("Create MD5 helper failed for " + e.toString());
                    return null;
                }
                if (mMD5 == null)
                {
                    Log.e("Create MD5 helper failed!");
                    return null;
                }
            }

            try {
                mMD5.update(str.getBytes("utf-8"));
                return mMD5.digest();
            } catch (Throwable e) {
                Log.e("MD5 encoding failed for " + e.toString());
                return null;
            }
        }
    }

    public static String getMD5(String str)
    {
        return getMD5Hex16(str);
    }

    public static String getMD5Base32(String str)
    {
        byte[] digestData = calcMD5(str);
        return digestData == null ? null : KMBase32.encode(digestData);
    }

    public static String getMD5Hex16(String str)
    {
        // 二进制数形式
        byte[] digestData = calcMD5(str);
        // 如果加密 str 失败，返回的 md5 从返回Null
        return digestData == null ? null :
                KMArrays.toString(digestData, KMArrays.HexSeperator.None).toUpperCase();
    }
}
