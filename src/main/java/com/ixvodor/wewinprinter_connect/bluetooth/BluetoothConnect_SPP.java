/*
 * Opens an RFCOMM socket to a printer on a background thread and keeps the socket and its streams
 * for callers. doConnectDeviceByBluetooth reports the start at once. The thread then retries every
 * 200 ms until it connects, a stop is requested, or the connect interval has passed, and reports
 * the outcome from that thread. doCloseConnect releases the socket and clears both streams, and
 * failed attempts also clean up through it.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth (SPP) link to a printer: connects on a thread, retrying until the connect
 * interval has passed, and hands out the socket's streams.
 */
public class BluetoothConnect_SPP {
    /**
     * The standard serial port profile service UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;
    private BluetoothDevice bluetoothDevice;
    private OutputStream outStream;
    private InputStream inStream;
    private volatile boolean isStopConnection = false;

    public interface IBluetoothSPPConnectionInterface {
        void OnBluetoothConnectStart();
        void OnBluetoothConnectOver(boolean isSuccess);
    }

    public OutputStream getOutStream() { return outStream; }
    public InputStream getInStream() { return inStream; }
    public BluetoothDevice getBluetoothDevice() { return bluetoothDevice; }
    public String getPrinterName() { return bluetoothDevice == null || bluetoothDevice.getName() == null ? "" : bluetoothDevice.getName(); }
    public void setStopConnection(boolean isStop) { isStopConnection = isStop; }

    /**
     * connectObj is the BluetoothDevice (or its address). OnBluetoothConnectStart is called before
     * this returns, OnBluetoothConnectOver from the connecting thread.
     */
    public void doConnectDeviceByBluetooth(final Object connectObj, final IBluetoothSPPConnectionInterface listener, final int connectInterval) {
        if (listener != null) listener.OnBluetoothConnectStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (connectObj instanceof BluetoothDevice) bluetoothDevice = (BluetoothDevice) connectObj;
                else if (connectObj instanceof String && adapter != null) bluetoothDevice = adapter.getRemoteDevice((String) connectObj);
                // A zero or negative interval allows a single attempt, because the first failure
                // already finds the deadline passed.
                long end = System.currentTimeMillis() + Math.max(connectInterval, 0);
                // An unresolved device or an earlier stop request skips the loop entirely, and the
                // listener then hears failure.
                while (bluetoothDevice != null && !isStopConnection) {
                    try {
                        // Any ongoing discovery is cancelled before each attempt, because
                        // discovery slows down RFCOMM connects.
                        if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
                        socket = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                        socket.connect();
                        outStream = socket.getOutputStream();
                        inStream = socket.getInputStream();
                        success = true;
                        break;
                    } catch (Exception e) {
                        // Each failed attempt closes its socket and clears the streams, so the
                        // next attempt starts fresh.
                        doCloseConnect();
                        if (System.currentTimeMillis() >= end) break;
                        try { Thread.sleep(200); } catch (InterruptedException ie) { break; }
                    }
                }
                if (listener != null) listener.OnBluetoothConnectOver(success);
            }
        }).start();
    }

    public void doCloseConnect() {
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
        outStream = null;
        inStream = null;
    }

    public void doOpenBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the adapter on without asking the user. The call returns before the adapter has
        // actually switched on.
        if (adapter != null && !adapter.isEnabled()) adapter.enable();
    }

    public void doCloseBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) adapter.disable();
    }
}
