/*
 * Prints over TCP to the address and port given at construction. open() releases any earlier
 * connection unless the state is S_CLOSED. It then connects with a 3 s timeout, which is also used
 * as the read timeout, and keeps the socket's streams for write and read. A failure posts S_FAIL
 * and closes, while success posts S_OPENED. setState posts only when the state actually changes.
 */
package com.lanrotro.device;

import android.os.Handler;
import android.util.Log;

import com.lanrotro.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class WiFiPort implements BasePrinterPort {
    private static String TAG = "WifiPrinter";
    private Socket mSocket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private Handler mHandler;
    private int mState;
    private String address;
    private int port;

    public WiFiPort(String address, int port, Handler handler) {
        this.address = address;
        this.port = port;
        this.mHandler = handler;
        mState = S_CLOSED;
    }

    @Override
    public boolean open() {
        XLog.i(TAG, "open " + "do_connect to: " + address);

        // mState starts at S_CLOSED, so the first open skips this. After S_OPENED or S_FAIL, the
        // old socket is released before a new one is made.
        if (mState != S_CLOSED) {
            close();
        }

        boolean fail = false;
        InetSocketAddress addr = new InetSocketAddress(address, port);
        // 3000 ms serves both as the connect timeout and as SO_TIMEOUT, so a blocking read waits
        // at most 3 s.
        final int timeout = 3000;   // 3s
        try {
            mSocket = new Socket();
            mSocket.setSoTimeout(timeout);
            mSocket.connect(addr, timeout);

            outputStream = mSocket.getOutputStream();
            inputStream = mSocket.getInputStream();

        } catch (SocketException e) {
            Log.i(TAG, "SocketException");
            e.printStackTrace();
            fail = true;
        } catch (IOException e) {
            Log.i(TAG, "IOException");
            e.printStackTrace();
            fail = true;
        } catch (Exception e) {
            Log.i(TAG, "Exception");
            e.printStackTrace();
            fail = true;
        }

        if (fail) {
            // S_FAIL is set before close(), so close() keeps it and the Handler gets 102 without a
            // following 103.
            setState(S_FAIL);
            close();
        } else {
            setState(S_OPENED);
        }
        return !fail;
    }

    @Override
    public boolean open(String ipAddress, int port) {
        return false;
    }

    @Override
    public void close() {
        // An exception from one close skips the remaining closes, but the fields below are nulled
        // on every path.
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        outputStream = null;
        inputStream = null;
        mSocket = null;

        if (mState != S_FAIL) {
            setState(S_CLOSED);
        }
    }

    @Override
    public int write(byte[] buf) {
        // Returns buf.length on success, -3 when not opened, -1 on IOException and -2 on any other
        // exception.
        try {
            if (outputStream == null) {
                return -3;
            }
            outputStream.write(buf);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
        return buf.length;
    }

    @Override
    public int read(byte[] buf) {
        if (buf == null) {
            throw new NullPointerException("buffer is null!");
        }
        int length = -1;
        try {
            if (inputStream != null) {
                length = inputStream.available();
                if (length > 0) {
                    length = inputStream.read(buf);
                }
            }
            return length;

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Set the current state of the com connection
     *
     * @param state An integer defining the current connection state
     */
    private synchronized void setState(int state) {
        XLog.i(TAG, "setState() " + mState + " -> " + state);
        if (mState == state) {
            return;
        }
        mState = state;

        // Give the new state to the Handler so the UI Activity can update
        if (mHandler != null) {
            mHandler.obtainMessage(mState).sendToTarget();
        }
    }

    /**
     * Sends one TCP urgent byte. Any exception, including a NullPointerException when no socket
     * exists, is taken to mean the peer has closed.
     */
    public Boolean isServerClose() {
        try {
            // Send 1 byte of urgent data to check whether the socket has been closed
            mSocket.sendUrgentData(0xFF);
            return false;
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public boolean connected() {
        // Always false, whatever the socket's state.
        return false;
    }
}
