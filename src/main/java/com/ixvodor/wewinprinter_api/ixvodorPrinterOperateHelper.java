package com.ixvodor.wewinprinter_api;

import android.content.Context;

/**
 * The link under the operate API: opens and closes the connection, frames and sends commands,
 * and passes connection changes on to the registered listener.
 */
public class ixvodorPrinterOperateHelper {
    public ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType operatePrinterType = ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.none;
    public Object deviceObject;

    private final ixvodorPrinterConnectionHelper connectionHelper;
    private ixvodorPrinterOperateAPI.IPrinterConnectionInterface iPrinterConnectionInterface;
    private volatile boolean isUpdatingFirmware = false;
    private int connectInterval = 5000;

    public ixvodorPrinterOperateHelper(Context context) {
        connectionHelper = ixvodorPrinterConnectionHelper.getInstance(context);
        connectionHelper.setIPropertyConnectedListener(new ixvodorPrinterConnectionHelper.IPropertyConnectedListener() {
            @Override
            public void CheckPrinterAttributeEvent() {
            }

            @Override
            public void UpdatePrinterConnection(boolean isConnected, Object connectDevice) {
                ixvodorPrinterOperateAPI.IPrinterConnectionInterface listener = iPrinterConnectionInterface;
                if (listener != null) listener.OnPrinterConnectionChangeListener(isConnected, connectDevice);
            }
        });
    }

    public void doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType type, Object device) {
        doOpenConnection(type, device, connectInterval);
    }

    public void doOpenConnection(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType type, Object device, int interval) {
        operatePrinterType = type;
        deviceObject = device;
        connectInterval = interval;
        connectionHelper.openSocket(type, device, interval);
    }

    public void doCloseConnection() {
        connectionHelper.closeSocket();
    }

    public void doStopConnection() {
        connectionHelper.setStopConnection(true);
    }

    public boolean isConnected() { return connectionHelper.isConnected(); }
    public boolean isConnecting() { return connectionHelper.isConnecting(); }
    public String getPrinterName() { return connectionHelper.getPrinterName(); }
    public boolean isCheckingConnection() { return connectionHelper.isCheckingConnection(); }
    public void setStopCheckConnection(boolean isStop) { connectionHelper.setStopCheckConnection(isStop); }
    public boolean isUpdatingFirmware() { return isUpdatingFirmware; }
    public void setUpdatingFirmware(boolean isUpdating) { isUpdatingFirmware = isUpdating; }
    public ixvodorPrinterOperateAPI.IPrinterConnectionInterface getIPrinterConnectionInterface() { return iPrinterConnectionInterface; }
    public void setIPrinterConnectionInterface(ixvodorPrinterOperateAPI.IPrinterConnectionInterface listener) { iPrinterConnectionInterface = listener; }

    /**
     * The check byte of a frame: the value that makes all its bytes add up to 0 (mod 256). The
     * check slot itself must still be 0 when it is computed.
     */
    public byte getCheckNum(byte[] data) {
        int sum = 0;
        for (byte b : data) sum += b & 0xFF;
        return (byte) (-sum);
    }

    /**
     * A frame 0x66, total length (two bytes, low first), command, data, check byte.
     */
    public byte[] buildFrame(int command, byte[] data) {
        int dataLength = data == null ? 0 : data.length;
        byte[] frame = new byte[dataLength + 5];
        frame[0] = 0x66;
        frame[1] = (byte) (frame.length & 0xFF);
        frame[2] = (byte) ((frame.length >> 8) & 0xFF);
        frame[3] = (byte) command;
        if (dataLength > 0) System.arraycopy(data, 0, frame, 4, dataLength);
        frame[frame.length - 1] = getCheckNum(frame);
        return frame;
    }

    /**
     * Sends data. With noReply the data is only written and null comes back; otherwise the
     * printer's answer (readLength bytes, or one whole frame when readLength is 0) within
     * timeout ms, or null.
     */
    public byte[] sendMessage(byte[] data, int readLength, boolean noReply, int timeout) {
        if (!connectionHelper.isConnected()) return null;
        if (noReply) {
            connectionHelper.SendByteDataPro(data);
            return null;
        }
        return connectionHelper.SendByteData(data, readLength, timeout);
    }
}
