/*
 * Connects to a Bluetooth device over an RFCOMM socket with the serial-port service UUID and moves
 * raw bytes through the socket's streams. open() leads to connect2Device, which first tries a
 * secure socket; on failure it closes that socket, waits 2 s and falls back to ReTryConnect. Each
 * state change goes through setState, which posts the new code to the Handler only when it
 * differs. The input and output streams are static, so every instance shares them and the latest
 * successful connection replaces them.
 */
package com.lanrotro.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.lanrotro.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothPort implements BasePrinterPort {

    private static final String TAG = "BluetoothPort";

    /**
     * These share the numbers of BasePrinterPort's S_OPENED, S_FAIL and S_CLOSED (101, 102, 103),
     * so a Handler can treat messages from every port alike.
     */
    private static final int STATE_CONNECTED = 101;
    private static final int STATE_ERROR = 102;
    private static final int STATE_IDLE = 103;

    private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private Context mContext;

    private Handler mHandler;
    public BluetoothSocket mSocket;
    public BluetoothAdapter mAdapter;
    public BluetoothDevice mDevice;
    public int mState;
    public String mDeviceAddress;
    /**
     * Being static, these stay set after close(), which only nulls the socket and device. Later
     * write/read calls go to the old streams rather than returning -3.
     */
    public static OutputStream outputStream;
    public static InputStream inputStream;

    public BluetoothPort(BluetoothDevice device, Handler handler) {
        mHandler = handler;
        mDevice = device;
        mDeviceAddress = (device != null) ? device.getAddress() : null;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = STATE_IDLE;
    }

    public BluetoothPort(String address, Handler handler) {
        mHandler = handler;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevice = mAdapter.getRemoteDevice(address);
        mDeviceAddress = address;
        mState = STATE_IDLE;
    }

    /**
     * The key is ignored and the result is always true.
     */
    public boolean verifyEncryption(String key) {
        return true;
    }

    @Override
    public boolean open() {
        // close() runs first only in the error state, which clears mDevice and mSocket so
        // connect2Device rebuilds them. In that state close() leaves mState at STATE_ERROR.
        if ((mState != STATE_CONNECTED) && (mState != STATE_IDLE)) {
            close();
        }
        return this.connect2Device();
    }

    @Override
    public boolean open(String ipAddress, int port) {
        return false;
    }

    private boolean connect2Device() {
        // An already connected socket returns true at once, without touching the state or the
        // streams.
        if ((mSocket != null) && mSocket.isConnected()) {
            return true;
        }

        // Cancel any running discovery before connecting
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }

        if ((mDevice == null) && (mDeviceAddress != null)) {
            mDevice = mAdapter.getRemoteDevice(mDeviceAddress);
        }

        // fail takes ReTryConnect's result, which is true when the retry also failed.
        boolean fail = false;
        try {
            mSocket = mDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
            mSocket.connect();
        } catch (IOException e1) {
            // Close the socket
            XLog.v(TAG, "ConnectThread failed. retry.");
            e1.printStackTrace();
            // The secure socket is closed before the 2000 ms pause, and the pause comes before the
            // insecure attempt.
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
                Thread.sleep(2000L);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Try to connect
            fail = ReTryConnect();
        } catch (Exception e) {
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
                Thread.sleep(2000L);
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            // Try to connect
            fail = ReTryConnect();
        }

        // Streams are taken only after a connect succeeded. An IOException here still turns the
        // whole open into a failure.
        if (!fail) {
            // Obtain the socket streams
            try {
                inputStream = mSocket.getInputStream();
                outputStream = mSocket.getOutputStream();
            } catch (IOException e) {
                XLog.e(TAG, "Get Stream failed");
                e.printStackTrace();
                fail = true;
            }
        }

        if (fail) {
            // The error state is set before close(), so close() keeps STATE_ERROR and the Handler
            // gets 102 without a following 103.
            setState(STATE_ERROR);
            close();
        } else {
            setState(STATE_CONNECTED);
        }

        return !fail;
    }

    @Override
    public void close() {
        XLog.i(TAG, "close()");

        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            XLog.i(TAG, "close socket failed");
            e.printStackTrace();
        }

        mDevice = null;
        mSocket = null;

        if (mState != STATE_ERROR) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public int write(byte[] b) {
        // Returns b.length on success, -3 with no stream, -1 on IOException and -2 on any other
        // exception, such as a null array.
        try {
            if (outputStream == null) {
                return -3;
            }
            outputStream.write(b);
            outputStream.flush();

        } catch (IOException e) {
            e.printStackTrace();
            XLog.w(TAG, "write error.");
            return -1;
        } catch (Exception e) {
            XLog.w(TAG, "write error.");
            e.printStackTrace();
            return -2;
        }
        return b.length;
    }

    @Override
    public int read(byte[] b) {
        // Returns -1 with no stream or on error. Otherwise it returns the count of bytes read,
        // 0 when nothing is waiting.
        int length = -1;
        try {
            if (inputStream != null) {
                length = inputStream.available();
                if (length > 0) {
                    length = inputStream.read(b);
                }
            }

        } catch (IOException e) {
            XLog.w(TAG, "read error" + e.getMessage());
            length = -1;

        } catch (Exception e) {
            e.printStackTrace();
            length = -1;
        }
        return length;
    }

    /**
     * Polls available() every 50 ms and reads only once data is waiting. With timeoutMillis 200 it
     * checks four times, with the budget going 150, 100, 50, 0, over about 200 ms. With no data it
     * returns 0, the last available() value. A null stream ends in -1 through the generic catch.
     * An IOException returns whatever length held when it was thrown.
     */
    public int read(int timeoutMillis, byte[] b) {
        int length = -1;

        try {
            // A do-while, so a zero or negative timeout still sleeps and checks once.
            do {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                length = inputStream.available();
                if (length > 0) {
                    break;
                }

                timeoutMillis -= 50;

            } while (timeoutMillis > 0);

            if (length > 0) {
                length = inputStream.read(b);
            }

        } catch (IOException e) {
            XLog.w(TAG, "read error1");
            e.printStackTrace();;
        } catch (Exception e) {
            e.printStackTrace();
            length = -1;
        }
        return length;
    }

    @Override
    public boolean connected() {
        // Reflects only the socket's own connected flag; mState is not consulted.
        return (mSocket == null) ? false : mSocket.isConnected();
    }

    @SuppressLint("NewApi")
    private boolean ReTryConnect() {

        boolean fail = false;
        XLog.i(TAG, "android SDK version is:" + Build.VERSION.SDK_INT);
        try {
            if (Build.VERSION.SDK_INT >= 10) {
                mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(PRINTER_UUID);
            } else {
                mSocket = (BluetoothSocket) mDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(mDevice, 1);
            }
            mSocket.connect();
            fail = false;
        } catch (Exception e) {
            XLog.i(TAG, "do_connect failed:");
            if (mSocket != null) {
                Log.e(TAG, "close3");
                try {
                    mSocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
            fail = true;
        }

        return fail;

    }

    /**
     * Repeated states are dropped, so the Handler sees each change once, with the state code as
     * the message's what.
     */
    private synchronized void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;

        // Give the new state to the Handler so the UI Activity can update
        if (mHandler != null) {
            mHandler.obtainMessage(mState).sendToTarget();
        }
    }

}
