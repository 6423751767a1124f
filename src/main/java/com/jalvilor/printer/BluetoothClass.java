/*
 * Holds one shared RFCOMM connection to a Bluetooth printer in static fields and streams byte rows
 * to it. connect resolves the address, accepts only devices whose name contains SP or A3, and
 * opens or reuses the socket. print writes the rows; on any failure it closes the link, reconnects
 * once to the last address and resends. shutdownClient closes the socket and clears the open flag,
 * and both other methods call it after an error.
 */
package com.jalvilor.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 蓝牙连接操作类
 */
public class BluetoothClass {
    private static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothDevice device;
    private static BluetoothSocket socket;
    /**
     * Set true only once a connected socket is in place; a link that drops silently leaves it true
     * until a new connect attempt or shutdownClient.
     */
    public static boolean bluetoothIsOpen = false;
    /**
     * Last address passed to connect, even a rejected one; print reconnects to it and LLQPrinter
     * compares against it.
     */
    static String currentMacStr = "";

    /**
     * 建立蓝牙连接
     *
     * @param macStr mac地址
     * @return 是否建立连接
     */
    public static boolean connect(String macStr) {
        bluetoothIsOpen = false;
        currentMacStr = macStr;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 检查是否支持蓝牙设备
        if (mBluetoothAdapter == null) {
            return false;
        }

        //注意： 备注名不带SP和A3的不考虑
        try {
            // A malformed address makes getRemoteDevice throw IllegalArgumentException, which is
            // reported as false.
            device = mBluetoothAdapter.getRemoteDevice(macStr);
        } catch (IllegalArgumentException e) {
            return false;
        }
        String deviceName = device.getName();
        if (deviceName == null)
            return false;
        // The name check is case-insensitive: "sp-100" becomes "SP-100" and passes.
        deviceName = deviceName.toUpperCase();
        if(!deviceName.contains("SP") && !deviceName.contains("A3"))
            return false;

        try {
            // A socket that is still connected to the same device is reused as is. A socket to
            // another device is closed, and a missing or dropped socket is replaced.
            if (socket != null && !device.equals(socket.getRemoteDevice()))
                shutdownClient();
            if (socket == null || !socket.isConnected()) {
                //蓝牙串口服务对应的UUID
                UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                socket = device.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                // connect blocks until the link is up or throws; any failure closes the socket so
                // the next call starts fresh.
                socket.connect(); // 建立连接
            }
            bluetoothIsOpen = true;
            return true;
        } catch (Exception e) {
            shutdownClient();
            return false;
        }
    }

    /**
     * Counts reconnect attempts across the recursive retry; a successful send or an exhausted
     * retry resets it to 0.
     */
    static int reConnect = 0;//尝试重试次数变量
    /**
     * 发送字节流，出错时尝试着重新连接
     *
     * @param substance 数据
     * @return 打印机的状态是否正常
     */
    public static boolean print(ArrayList substance) {
        try {
            // A null socket throws here and takes the same close, reconnect and retry path.
            OutputStream outStream = socket.getOutputStream();
            for (int i = 0; i < substance.size(); i++) {
                byte[] bytes = (byte[]) substance.get(i);
                outStream.write(bytes); // 发送一行数据
                Thread.sleep(1);//每行数据之间稍作等待
            }
            outStream.flush();
            reConnect = 0;
            return true;
        } catch (Exception e) {
            shutdownClient();
            if (reConnect < 1) {//当前尝试重连次数设定为1次
                reConnect++;
                if (connect(currentMacStr)) {
                    return print(substance);
                } else
                    return false;
            } else {
                reConnect = 0;
                return false;
            }
        }
    }

    /**
     * 关闭连接
     */
    public static void shutdownClient() {
        bluetoothIsOpen = false;
        if (null != socket) {
            try {
                socket.close();
            } catch (Exception e) {
            }

            socket = null;
        }
    }

}
