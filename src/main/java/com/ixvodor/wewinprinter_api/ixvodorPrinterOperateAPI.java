/*
 * Runs a print job on a worker thread and wraps a connection helper for opening, closing and
 * sending raw commands. doOperatePrinter asks the label-parameter callback to fill one fresh label
 * per index. printLabel turns each label into dot slices through CreateCommonDotArray, then sends
 * a start frame, one data frame per slice and a print frame. The operation callback hears each
 * success, the first failure, or the end of the job. The volatile flags isPrinting, isPaused and
 * isStopped are shared between calling threads and the worker, which polls them.
 */
package com.ixvodor.wewinprinter_api;

import android.content.Context;

import com.ixvodor.wewinprinter_api.printer.CreateCommonDotArray;

import java.util.ArrayList;

/**
 * Prints labels: the caller fills each label's parameters through IPrinterSetLabelParamInterface,
 * the label is turned into dot slices and sent as frames (start, slices, print) over the open
 * connection, and the outcome is reported through IPrinterOperationInterface.
 */
public class ixvodorPrinterOperateAPI {
    public enum ixvodorPrinterOperatePrinterType { bluetooth, bluetooth_ble, wifi, serialport, none }

    public enum OperatePrinterType { operateDarkness }

    /** Frame commands. */
    public static final int CMD_LABEL_START = 0x20;
    public static final int CMD_LABEL_DATA = 0x21;
    public static final int CMD_LABEL_PRINT = 0x22;
    public static final int CMD_DARKNESS = 0x30;

    /** Widest label, in bytes of eight dots. */
    private static final int MAX_WIDTH_BYTES = 72;

    public interface IPrinterOperationInterface {
        void OnPrinterOperateSuccessEvent(int nPrintCount);
        void OnPrinterOperateFailedEvent(int nPrintCount);
        void OnPrinterOperateOverEvent();
    }

    public interface IPrinterSetLabelParamInterface {
        void SetLabelParamThread(ixvodorPrinterLabelParamHelper helpByLabelRef, int nGetParamPrintCount);
    }

    public interface IPrinterConnectionInterface {
        void OnPrinterConnectionChangeListener(boolean isConnected, Object deviceObject);
    }

    public interface IPrinterUpdateFirmwareInterface {
        void OnPrinterUpdateFirmwareProgressEvent(int progress, int total);
        void OnPrinterUpdateFirmwareFailedEvent();
        void OnPrinterUpdateFirmwareSuccessEvent();
    }

    private final ixvodorPrinterOperateHelper operateHelper;
    private IPrinterOperationInterface iPrinterOperationInterface;
    private IPrinterSetLabelParamInterface iPrinterSetLabelParamInterface;
    /**
     * Set before the worker starts and cleared in its finally block. Callers read it through
     * isPrinting().
     */
    private volatile boolean isPrinting = false;
    private volatile boolean isPaused = false;
    private volatile boolean isStopped = false;
    private int ddfGap = 0;
    private int printDirect = 0;
    private int printCounts = 1;
    private int printListCount = 1;
    private String labelName = "";

    public ixvodorPrinterOperateAPI(Context context) {
        operateHelper = new ixvodorPrinterOperateHelper(context);
    }

    public void doOpenConnection(ixvodorPrinterOperatePrinterType type, Object device, int timeout) {
        operateHelper.doOpenConnection(type, device, timeout);
    }

    public void doCloseConnection() { operateHelper.doCloseConnection(); }
    public void doStopConnection() { operateHelper.doStopConnection(); }
    public boolean isConnected() { return operateHelper.isConnected(); }
    public boolean isConnecting() { return operateHelper.isConnecting(); }
    public boolean isPrinting() { return isPrinting; }
    public int getDdfGap() { return ddfGap; }
    public void setDdfGap(int ddfGap) { this.ddfGap = ddfGap; }
    public void setLabelName(String labelName) { this.labelName = labelName; }
    public void setPrintDirect(int printDirect) { this.printDirect = printDirect; }
    public void setPrintCounts(int printCounts) { this.printCounts = printCounts; }
    public void setPrintListCount(int printListCount) { this.printListCount = printListCount; }
    public void setIPrinterOperationInterface(IPrinterOperationInterface listener) { iPrinterOperationInterface = listener; }
    public void setIPrinterSetLabelParamInterface(IPrinterSetLabelParamInterface listener) { iPrinterSetLabelParamInterface = listener; }
    public void doPauseOperatePrinter() { isPaused = true; }
    public void doRestoreOperatePrinter() { isPaused = false; }
    public void doStopOperatePrinter() { isStopped = true; isPaused = false; }

    public void doOperatePrinterCommand(OperatePrinterType type, int value) {
        if (type == OperatePrinterType.operateDarkness) {
            // Sent without reading any answer. The darkness value is cut to one byte, so 300 is
            // sent as 44.
            operateHelper.sendMessage(operateHelper.buildFrame(CMD_DARKNESS, new byte[]{(byte) value}), 0, true, 0);
        }
    }

    /**
     * Prints printListCount labels, printCounts copies each, on a worker thread.
     */
    public void doOperatePrinter(Context context) {
        // Refuses to start a second job or to print without a connection. In both cases the
        // failure event reports 0.
        if (isPrinting || !isConnected()) {
            if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateFailedEvent(0);
            return;
        }
        isPrinting = true;
        // Clears a stop left over from an earlier job. isPaused is not reset here, so a job
        // started while paused sends its start frame and then waits before the first data frame.
        isStopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The helper's stop-check-connection flag is set for the whole job and cleared
                // again in finally, however the loop ends.
                operateHelper.setStopCheckConnection(true);
                int printed = 0;
                try {
                    // A stop request ends the loop before the next label. A label already in
                    // progress ends at its next slice check in printLabel.
                    for (int i = 0; i < printListCount && !isStopped; i++) {
                        ixvodorPrinterLabelParamHelper label = new ixvodorPrinterLabelParamHelper();
                        if (iPrinterSetLabelParamInterface != null) iPrinterSetLabelParamInterface.SetLabelParamThread(label, i);
                        // A label left without blocks counts as failed, as does any failed send.
                        // The failure event carries the zero-based index of the failing label, and
                        // the thread then returns without an over event, though finally still
                        // runs.
                        if (label.getBlockParamList().isEmpty() || !printLabel(label)) {
                            if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateFailedEvent(i);
                            return;
                        }
                        // printed counts from one: after the first label succeeds, the success
                        // event receives 1.
                        printed++;
                        if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateSuccessEvent(printed);
                    }
                    // Also reached when a stop request lands between labels, because the loop
                    // condition then simply ends the loop.
                    if (iPrinterOperationInterface != null) iPrinterOperationInterface.OnPrinterOperateOverEvent();
                } finally {
                    operateHelper.setStopCheckConnection(false);
                    isPrinting = false;
                }
            }
        }).start();
    }

    private boolean printLabel(ixvodorPrinterLabelParamHelper label) {
        // The label is rendered at scale 1.0 in both directions, with the current printDirect and
        // a width limit of 72 bytes (576 dots). A null or empty slice list aborts before any frame
        // is sent.
        ArrayList<ixvodorPrinterByteArrayHelper> slices = CreateCommonDotArray.getInstance().getDotArrayFromPixelsForCommon(
                label, label.getLabelWidth(), label.getLabelHeight(), printDirect, 1.0f, 1.0f, MAX_WIDTH_BYTES, false);
        if (slices == null || slices.isEmpty()) return false;
        byte[] name = labelName == null ? new byte[0] : labelName.getBytes();
        // Start payload: width and height as little-endian shorts, then printDirect and ddfGap cut
        // to one byte each, then the name in the platform's default charset. A 400 by 240 label
        // begins 90 01 F0 00.
        byte[] start = new byte[6 + name.length];
        putShort(start, 0, label.getLabelWidth());
        putShort(start, 2, label.getLabelHeight());
        start[4] = (byte) printDirect;
        start[5] = (byte) ddfGap;
        System.arraycopy(name, 0, start, 6, name.length);
        if (!send(CMD_LABEL_START, start)) return false;
        for (ixvodorPrinterByteArrayHelper slice : slices) {
            // Pausing takes effect only between slices, polling every 10 ms. A stop request also
            // ends the wait, and an interrupt abandons the label.
            while (isPaused && !isStopped) {
                try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
            }
            if (isStopped) return false;
            byte[] bytes = slice.getByteArray();
            // Data payload: the slice's left, top, width and height as four little-endian shorts
            // (eight bytes), followed by its dot bytes.
            byte[] data = new byte[8 + bytes.length];
            putShort(data, 0, slice.getLeft());
            putShort(data, 2, slice.getTop());
            putShort(data, 4, slice.getWidth());
            putShort(data, 6, slice.getHeight());
            System.arraycopy(bytes, 0, data, 8, bytes.length);
            if (!send(CMD_LABEL_DATA, data)) return false;
        }
        // The copy count goes out as a single byte, so 256 copies are sent as 0.
        return send(CMD_LABEL_PRINT, new byte[]{(byte) printCounts});
    }

    private boolean send(int command, byte[] data) {
        if (!isConnected()) return false;
        // Nothing is read back. Success means only that the link still reports connected after the
        // write.
        operateHelper.sendMessage(operateHelper.buildFrame(command, data), 0, true, 0);
        return isConnected();
    }

    /**
     * Writes the low 16 bits, low byte first, and drops the higher bits. For example, 70000
     * (0x11170) is written as 70 11.
     */
    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }
}
