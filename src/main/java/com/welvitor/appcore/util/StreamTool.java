/*
 * Reads an input stream to its end in 1 KB chunks and returns all bytes as one array; the stream
 * is closed in every case, even when a read throws.
 */
package com.welvitor.appcore.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {
    /**
     * 读取输入流
     *
     * @param inStream
     * @return 字节数组
     * @throws Exception
     */
    public static byte[] read(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        return outSteam.toByteArray();
    }
}
