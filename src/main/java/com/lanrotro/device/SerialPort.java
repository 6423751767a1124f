/*
 * Talks to a serial device file through a native library: the native open returns a FileDescriptor
 * set up with the baud rate and flags, and file streams on that descriptor carry raw bytes. The
 * constructor checks that the device file can be read and written, runs chmod through su if not,
 * and throws SecurityException when that does not help. open() must come before write or read.
 * close() calls close1 and clears the device, so a later open() returns false. Each setState call
 * posts its code to the Handler, even when the state is unchanged.
 */
package com.lanrotro.device;

import android.os.Handler;
import android.util.Log;

import com.lanrotro.utils.XLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialPort implements BasePrinterPort {

    private static String TAG = "WifiPrinter";
    private File comDevice;
    private int comBaudrate;
    private int comFlags;

    private FileDescriptor mFd;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private Handler mHandler;
    private int mState = S_CLOSED;

    static {
        // Runs once when the class loads. The native open and close1 come from this library, and a
        // missing library fails class initialisation.
        System.loadLibrary("serial_port");
    }

    public SerialPort(File device, int baudrate, int flags,
                      Handler handler) throws SecurityException {

        this.comDevice = device;
        this.comBaudrate = baudrate;
        this.comFlags = flags;
        this.mHandler = handler;

        mState = S_CLOSED;

        /* Check access permission */
        if (!device.canRead() || !device.canWrite()) {
            try {
                /* Missing read/write permission, trying to chmod the file */
                Process su;
                su = Runtime.getRuntime().exec("/system/bin/su");
                // The command goes to su's standard input, and exit ends that shell so waitFor can
                // return. Success needs exit code 0 and a device that is now readable and
                // writable.
                String cmd = "chmod 777 " + device.getAbsolutePath() + "\n"
                        + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                if ((su.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    throw new SecurityException();
                }
            } catch (Exception e) {
                // The Handler gets S_FAIL even though construction then throws. The cause is
                // replaced by a bare SecurityException.
                setState(S_FAIL);
                e.printStackTrace();
                throw new SecurityException();
            }
        }
    }

    @Override
    public boolean open() {
        Log.i(TAG, "open....");
        try {
            if (comDevice == null) {
                return false;
            }
            // The native open may throw or return null, and both end in S_FAIL below.
            mFd = open(comDevice.getAbsolutePath(), comBaudrate, comFlags);
        } catch (Exception e) {
            mFd = null;
            e.printStackTrace();
        }

        if (mFd == null) {
            XLog.e(TAG, "native open returns null");
            setState(S_FAIL);
            return false;
        }

        // Both streams wrap the same descriptor.
        mFileInputStream = new FileInputStream(mFd);
        mFileOutputStream = new FileOutputStream(mFd);
        setState(S_OPENED);

        return true;
    }

    @Override
    public boolean open(String ipAddress, int port) {
        return false;
    }

    // JNI
    private native static FileDescriptor open(String path, int baudrate,
                                              int flags);

    public native void close1();

    @Override
    public void close() {
        XLog.i(TAG, "close()");
        // The Java streams are dropped without calling their close().
        close1();
        comDevice = null;
        mFileInputStream = null;
        mFileOutputStream = null;

        // A failed port keeps S_FAIL rather than being reported as closed.
        if (mState != S_FAIL) {
            setState(S_CLOSED);
        }
    }

    @Override
    public int write(byte[] b) {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.write(b);
                mFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }
            return b.length;
        } else {
            return -3;
        }
    }

    @Override
    public int read(byte[] buf) {
        if (buf == null) {
            throw new NullPointerException("buffer is null!");
        }

        int length;
        try {
            if (mFileInputStream != null) {
                length = mFileInputStream.available();
                if (length > 0) {
                    length = mFileInputStream.read(buf);
                }
            } else {
                length = -1;
            }
            Log.w(TAG, "read length:" + length);
            return length;
        } catch (IOException e) {
            XLog.i(TAG, "read error");
            e.printStackTrace();

            return -1;
        }
    }

    @Override
    public boolean connected() {
        // Always true, whatever the state.
        return true;
    }

    /**
     * Set the current state of the com connection
     *
     * @param state An integer defining the current connection state
     */
    private synchronized void setState(int state) {
        XLog.i(TAG, "setState() " + mState + " -> " + state);
        mState = state;

        // Give the new state to the Handler so the UI Activity can update
        if (mHandler != null) {
            mHandler.obtainMessage(mState).sendToTarget();
        }
    }

}
