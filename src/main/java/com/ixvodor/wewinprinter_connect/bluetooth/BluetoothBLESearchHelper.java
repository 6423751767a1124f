/*
 * Runs a Bluetooth LE scan on the default adapter and forwards the device of every scan result to
 * a listener. scanLeDevice first stops any earlier scan, so only one callback is registered at a
 * time. stopScanLeDevice clears the scanner and callback, so calling it again is harmless.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

/**
 * Scans for Bluetooth LE printers and reports each device found.
 */
public class BluetoothBLESearchHelper {
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public interface SearchBluetoothBLEListener {
        void onSearchBluetoothBLE(BluetoothDevice device);
    }

    public void scanLeDevice(Context context, final SearchBluetoothBLEListener listener) {
        stopScanLeDevice();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, or with Bluetooth switched off, no scan starts and the listener is
        // never called.
        if (adapter == null || !adapter.isEnabled()) return;
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The same device can be reported many times; nothing here filters repeats.
                if (listener != null && result.getDevice() != null) listener.onSearchBluetoothBLE(result.getDevice());
            }
        };
        scanner.startScan(scanCallback);
    }

    public void stopScanLeDevice() {
        if (scanner != null && scanCallback != null) {
            // Errors from stopping the scan are only printed. The fields below are cleared either
            // way.
            try {
                scanner.stopScan(scanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scanner = null;
        scanCallback = null;
    }
}
