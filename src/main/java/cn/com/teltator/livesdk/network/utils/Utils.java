package cn.com.teltator.livesdk.network.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Utils {

    /**
     * Whether the app is a debug build. A null context (HttpUtils not initialised) counts as not
     * debuggable.
     */
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether a TCP connection to the address opens within timeout milliseconds.
     */
    public static boolean ping(InetSocketAddress address, int timeout) {
        Socket socket = new Socket();
        try {
            socket.connect(address, timeout);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
