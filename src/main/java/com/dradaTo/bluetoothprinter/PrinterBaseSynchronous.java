/*
 * Holds the shared connection state of a synchronous Bluetooth printer: the socket and its
 * streams, the package writer and reader, the connection state, address, printer parameters,
 * buffer size and a receive buffer. Subclasses implement connecting, printing and disconnecting,
 * and send through chkwrite and chkflush, which do nothing while mWriter is null. State, address
 * and parameters are read and written under the Lock monitor, while the buffer size relies only on
 * volatile access. Two static-style helpers scale a value by MM_NUMBER / 25.4 and classify a
 * printable status code.
 */
package com.dradaTo.bluetoothprinter;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.lanrotro.helper.AddressType;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;
import com.quameFen.printer.PrinterParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PrinterBaseSynchronous {
    protected static final String LOG_TAG = "TXX_Synchronous";
    protected static final int MM_NUMBER = 3;

    IKMPrinter.IKMPrinterCallback m_callback;

    /**
     * A string literal is interned, so every instance of this class, and any other code locking on
     * the same literal, shares one monitor.
     */
    protected final String Lock = "T1-20SynchronousLock";

    protected volatile BluetoothSocket mBluetoothSocket = null;
    protected volatile InputStream mInputStream = null;
    protected volatile OutputStream mOutputStream = null;
    protected volatile BluetoothSocketPackage mWriter = null;
    protected volatile BluetoothReader mReader = null;


    protected volatile PrinterBTState mDeviceState;

    protected volatile PrinterAddress mBTAddress;
    protected volatile PrinterParam mPrinterParam;
    protected volatile PrinterParam mCurPrinterParam;

    protected volatile int mBufferSize;
    protected volatile long mErrorTimeout;

    protected volatile byte[] mRevDataBuffer;
    protected volatile int mRevDataBufferOffset;


    public PrinterBaseSynchronous(IKMPrinter.IKMPrinterCallback callback) {
        m_callback = callback;
    }

    public PrinterBaseSynchronous() {
        this(null);
    }

    protected void setPrinterBTState(PrinterBTState deviceState) {
        synchronized (Lock) {
            mDeviceState = deviceState;
        }
    }

    public PrinterBTState getPrinterBTState() {
        synchronized (Lock) {
            return mDeviceState;
        }
    }

    //获取连接状态，是connecting状态返回true
    public boolean isConnecting() {
        // The nested getPrinterBTState call re-enters the same monitor, which Java allows for the
        // thread already holding it.
        synchronized (Lock) {
            PrinterBTState state = getPrinterBTState();
            if (state != null && state.equals(PrinterBTState.Connecting))
                return true;
            else
                return false;
        }
    }

    //非连接状态参数都是null
    public PrinterParam getPrinterParam() {
        // Connecting, Disconnected or a state not yet set all give null here.
        synchronized (Lock) {
            PrinterBTState state = getPrinterBTState();
            if (state != null && (state.equals(PrinterBTState.Connected) || state.equals(PrinterBTState.Printing))) {
                return mPrinterParam;
            }
            return null;
        }
    }

    protected PrinterAddress getBTAddress() {
        synchronized (Lock) {
            return mBTAddress;
        }
    }

    protected void setBTAddress(PrinterAddress address) {
        synchronized (Lock) {
            mBTAddress = address;
        }
    }

    protected void setmBufferSize(int size) {
        mBufferSize = size;
    }

    protected int getmBufferSizeValue() {
        return mBufferSize;
    }

    protected void setPrinterParamValue(PrinterParam param) {
        synchronized (Lock) {
            mPrinterParam = param;
        }
    }

    /**
     * Gives null with no socket, the socket's stream when it can be fetched, and the stored
     * mOutputStream only when fetching throws IOException.
     */
    protected OutputStream getOutputStream() {
        try {
            return mBluetoothSocket == null ? null : mBluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mOutputStream;
    }

    protected InputStream getInputStream() {
        try {
            return mBluetoothSocket == null ? null : mBluetoothSocket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mInputStream;
    }

    protected boolean chkwrite(byte[] data) {
        return mWriter == null ? false : mWriter.write(data);
    }

    protected boolean chkwrite(byte[] data, int offset, int len) {
        return mWriter == null ? false : mWriter.write(data, offset, len);
    }

    /**
     * Returns true whenever a writer exists, whatever flush does.
     */
    protected boolean chkflush() {
        if (mWriter == null)
            return false;
        mWriter.flush();
        return true;
    }

    /**
     * Negative input gives -100; otherwise ci10 / 25.4 * MM_NUMBER is rounded, so 254 gives 254 /
     * 25.4 * 3 = 30 and 10 gives round(1.18) = 1.
     */
    protected static int sGetLinesOfMMNum(int ci10) {
        if (ci10 < 0)
            return -100;
        long num = Math.round(ci10 / 25.4 * MM_NUMBER);
        if (num >= Integer.MAX_VALUE || num < 0)
            return Integer.MAX_VALUE;
        return (int) num;
    }

    /**
     * Returns true for codes 1, 2, 11 and 30 to 36, and for any code below 0 or from 20 up, which
     * is also logged as unknown; the other codes 0 to 19 return false. Because byte is signed,
     * 0x80 to 0xFF arrive negative and take the unknown branch; for example 5 gives false and 25
     * gives true.
     */
    protected boolean writeFailReason(byte isPrintable) {
        boolean ret = false;
        switch (isPrintable) {
            case 1:
            case 2:
            case 11:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                ret = true;
                break;

            default: {
                if (isPrintable >= 0 && isPrintable < 20)
                    ret = false;
                else {
                    Log.e(LOG_TAG, "Unknown isPrintable: " + isPrintable);
                    ret = true;
                }
            }
            break;
        }

        return ret;
    }

    public enum PrinterBTState {
        Connecting, Connected, Printing, Disconnected
    }

    public abstract boolean connectSynchronous(PrinterAddress address);

    public abstract boolean connectSynchronous(String address, AddressType type);

    public abstract boolean printSynchronous(Bitmap bmp, Bundle printSetting);

    public abstract void disconnectSynchronous();
}
