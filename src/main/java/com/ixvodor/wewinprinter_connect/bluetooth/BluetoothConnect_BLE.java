/*
 * Connects to a printer over GATT and turns Android's asynchronous callbacks into blocking send
 * calls. doConnectDeviceByBluetooth starts connectGatt. Once connected, the callback discovers
 * services, picks the first writable and the first notifying characteristic, and enables
 * notifications on the latter. SendDataPro writes in pieces, waiting for onCharacteristicWrite
 * between them. SendData clears the shared received buffer, sends, then polls that buffer, which
 * onCharacteristicChanged fills from the GATT thread.
 */
package com.ixvodor.wewinprinter_connect.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Bluetooth LE link to a printer: the first writable characteristic takes the data (in pieces of
 * the MTU less 3 bytes), notifications of the first notifying one are the answers.
 */
public class BluetoothConnect_BLE {
    /**
     * Writing ENABLE_NOTIFICATION_VALUE to this client configuration descriptor is what switches
     * notifications on at the device side.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context context;
    private BluetoothGatt gatt;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Shared between the GATT callback thread and the sending thread, so every access is
     * synchronized on it.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean isStopConnection = false;
    private volatile boolean isWritingBuffer = false;
    /**
     * True while no write is outstanding. It is cleared before each piece is written and set again
     * by onCharacteristicWrite or after a refusal.
     */
    private volatile boolean isWriteDone = true;
    private boolean isOutputDebugMessage = false;
    /**
     * 23 is the default ATT MTU. onMtuChanged replaces it, and each piece carries the MTU less 3
     * bytes, which is 20 by default.
     */
    private int bleMtu = 23;
    private int readDataTimeout = 3000;

    public interface IBluetoothBLEConnectionInterface {
        void OnBluetoothConnectStart();
        void OnBluetoothConnectOver(boolean isSuccess);
    }

    public BluetoothConnect_BLE(Context context) { this.context = context; }
    public void setContext(Context context) { this.context = context; }
    public void setStopConnection(boolean isStop) { isStopConnection = isStop; }
    public void setOutputDebugMessage(boolean isOutput) { isOutputDebugMessage = isOutput; }
    public BluetoothDevice getBluetoothDevice() { return bluetoothDevice; }
    public String getPrinterName() { return bluetoothDevice == null || bluetoothDevice.getName() == null ? "" : bluetoothDevice.getName(); }
    public boolean isWritingBuffer() { return isWritingBuffer; }
    /**
     * Zero or a negative value falls back to 3000 ms. The same value bounds both the write waits
     * and the answer wait.
     */
    public void setReadDataTimeout(int timeout) { readDataTimeout = timeout > 0 ? timeout : 3000; }

    public void setBleMtu(int mtu) {
        // This only asks for a new MTU: bleMtu changes when onMtuChanged reports the agreed value,
        // and without a connection nothing happens.
        if (gatt != null) gatt.requestMtu(mtu);
    }

    public void doConnectDeviceByBluetooth(Object connectObj, final IBluetoothBLEConnectionInterface listener, int connectInterval) {
        if (listener != null) listener.OnBluetoothConnectStart();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (connectObj instanceof BluetoothDevice) bluetoothDevice = (BluetoothDevice) connectObj;
        else if (connectObj instanceof String && adapter != null) bluetoothDevice = adapter.getRemoteDevice((String) connectObj);
        // An unresolved device, a missing context or a pending stop ends the attempt at once with
        // a failure report.
        if (bluetoothDevice == null || context == null || isStopConnection) {
            if (listener != null) listener.OnBluetoothConnectOver(false);
            return;
        }
        // This is a direct attempt, since autoConnect is false. Results arrive on the callbacks
        // below, so this method returns before the link is ready.
        gatt = bluetoothDevice.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Dropping the write characteristic makes later sends return at once. The
                    // listener hears failure on any disconnect, including one after a successful
                    // start.
                    writeCharacteristic = null;
                    if (listener != null) listener.OnBluetoothConnectOver(false);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattCharacteristic notify = null;
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        // For each role only the first match, in service order, is kept.
                        if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) writeCharacteristic = c;
                        if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                    }
                }
                if (notify != null) {
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor d = notify.getDescriptor(CLIENT_CONFIG);
                    if (d != null) {
                        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(d);
                    }
                }
                // Success depends only on finding a writable characteristic. Without a notifying
                // one, SendData will see no answer.
                if (listener != null) listener.OnBluetoothConnectOver(writeCharacteristic != null);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                bleMtu = mtu;
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                isWriteDone = true;
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                byte[] value = c.getValue();
                // Notification bytes are appended, so an answer split over several notifications
                // is joined in arrival order.
                if (value != null) synchronized (received) { received.write(value, 0, value.length); }
            }
        });
    }

    public void doCloseConnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        gatt = null;
        writeCharacteristic = null;
    }

    /** Writes the data without waiting for an answer. */
    public void SendDataPro(byte[] data) {
        // Nothing is written until discovery has found a write characteristic.
        if (gatt == null || writeCharacteristic == null || data == null) return;
        isWritingBuffer = true;
        // The Math.max keeps the piece size at 1 or more. For example, after onMtuChanged(185)
        // pieces are 182 bytes, so 500 bytes go out as 182, 182 and 136.
        int piece = Math.max(1, bleMtu - 3);
        for (int offset = 0; offset < data.length; offset += piece) {
            long end = System.currentTimeMillis() + readDataTimeout;
            // Waits up to the read timeout for the previous piece's write callback. If the
            // callback never comes, the next piece is written anyway.
            while (!isWriteDone && System.currentTimeMillis() < end) {
                try { Thread.sleep(2); } catch (InterruptedException e) { break; }
            }
            isWriteDone = false;
            writeCharacteristic.setValue(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + piece)));
            boolean accepted = gatt.writeCharacteristic(writeCharacteristic);
            end = System.currentTimeMillis() + readDataTimeout;
            // A refused write is retried every 2 ms until the timeout runs out.
            while (!accepted && System.currentTimeMillis() < end) {
                try { Thread.sleep(2); } catch (InterruptedException e) { break; }
                accepted = gatt.writeCharacteristic(writeCharacteristic);
            }
            // If a write stays refused for the whole timeout, the rest of the data is dropped.
            // isWriteDone is reset so that later sends do not start by waiting.
            if (!accepted) {
                isWriteDone = true;
                if (isOutputDebugMessage) System.out.println("BLE write refused at offset " + offset);
                break;
            }
        }
        isWritingBuffer = false;
    }

    /**
     * Writes the data and waits (at most the read timeout) for readLength answer bytes, or for
     * any answer when readLength is 0.
     */
    public byte[] SendData(byte[] data, int readLength) {
        // Notifications left over from earlier traffic are discarded so they are not taken as this
        // answer.
        synchronized (received) { received.reset(); }
        SendDataPro(data);
        long end = System.currentTimeMillis() + readDataTimeout;
        while (System.currentTimeMillis() < end) {
            synchronized (received) {
                int size = received.size();
                // With readLength 0, the first non-empty buffer is the answer however short it is.
                // Otherwise the method waits for at least readLength bytes and returns everything
                // received, which may be more.
                if (size > 0 && (readLength <= 0 || size >= readLength)) {
                    byte[] answer = received.toByteArray();
                    received.reset();
                    if (isOutputDebugMessage) System.out.println("BLE answer " + answer.length + " bytes");
                    return answer;
                }
            }
            try { Thread.sleep(5); } catch (InterruptedException e) { break; }
        }
        // null means the timeout passed with too few bytes or the wait was interrupted. Bytes
        // already received stay in the buffer until the next SendData resets it.
        return null;
    }
}
