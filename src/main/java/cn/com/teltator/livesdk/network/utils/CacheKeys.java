/*
 * Builds a key by appending each part followed by a newline, hashing the UTF-8 bytes with MD5 and
 * formatting the digest as 32 hex digits.
 */
package cn.com.teltator.livesdk.network.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache keys: the MD5 of the parts, as lower-case hex (valid DiskLruCache key characters).
 */
public class CacheKeys {
    public static String keyOf(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part).append('\n');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            // BigInteger drops leading zero bytes, so %032x pads back to 32 digits; signum 1 keeps
            // the value non-negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Used when MD5 is unavailable: the string hash as an unsigned decimal, e.g. a hash of
            // -1 becomes 4294967295.
            return String.valueOf(sb.toString().hashCode() & 0xffffffffL);
        }
    }
}
