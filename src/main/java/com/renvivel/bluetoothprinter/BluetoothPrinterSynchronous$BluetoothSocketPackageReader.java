package com.renvivel.bluetoothprinter;

import java.io.InputStream;

public class BluetoothPrinterSynchronous$BluetoothSocketPackageReader extends InputStreamByteReader {

    public static final int REV_BUFFER_SIZE = 512;
    
    private BluetoothPrinterSynchronous printer;
    
    public BluetoothPrinterSynchronous$BluetoothSocketPackageReader(
    		BluetoothPrinterSynchronous printer, InputStream in) {
    	super(in);
		this.printer = printer;
	}

	@Override
	protected void onReadData(byte b) {
		long now = System.currentTimeMillis();
		// Bytes arriving before mErrorTimeout are dropped, and each one pushes the deadline 400 ms
		// further, so reading resumes only after 400 ms with no stray bytes.
		if(now > printer.mErrorTimeout) {
			if(printer.mRevDataBufferOffset > 0 || b == BluetoothSocketPackage$DataPackage.DEVICE_TO_HOST_DATA_START) {
				if(b == BluetoothSocketPackage$DataPackage.DEVICE_TO_HOST_DATA_START) {
					// A new 0xBB start byte ends any pending frame. The collected bytes get one
					// last unpack attempt and are discarded either way.
					if(printer.mRevDataBufferOffset > 0) {
						BluetoothSocketPackage$DataPackage pack = 
								BluetoothSocketPackage$DataPackage.unpack(printer.mRevDataBuffer, printer.mRevDataBufferOffset);
						if(pack != null) {
							printer.onPackage(pack);
						}
						printer.mRevDataBufferOffset = 0;
					}
				}
				if(printer.mRevDataBuffer == null) {
					printer.mRevDataBuffer = new byte[REV_BUFFER_SIZE];
					printer.mRevDataBufferOffset = 0;
				}
				// A full buffer grows by 512 bytes and keeps its contents.
				if(printer.mRevDataBufferOffset >= printer.mRevDataBuffer.length) {
					byte[] extendedBuffer = new byte[printer.mRevDataBuffer.length + REV_BUFFER_SIZE];
					printer.mRevDataBuffer = BluetoothUtil.copyInto(printer.mRevDataBuffer, extendedBuffer, printer.mRevDataBuffer.length);
				}
				
				printer.mRevDataBuffer[printer.mRevDataBufferOffset++] = b;
				// The frame counts as complete once its last byte matches the checksum. unpack
				// then checks the start byte and length, and the buffer resets even if unpack
				// rejects the frame.
				if(BluetoothSocketPackage$DataPackage.isBufferDataAPackage(
						printer.mRevDataBuffer, printer.mRevDataBufferOffset)) {
					BluetoothSocketPackage$DataPackage pack = 
							BluetoothSocketPackage$DataPackage.unpack(printer.mRevDataBuffer, printer.mRevDataBufferOffset);
					if(pack != null) {
						printer.onPackage(pack);
					}
					printer.mRevDataBufferOffset = 0;
				}
			} else {
				// a byte outside of a package frame pushes the error window back
				printer.mErrorTimeout = now + 400L;
			}
		} else {
			// still inside the error window: extend it
			printer.mErrorTimeout = now + 400L;
		}
	}

	@Override
	protected void onReadStop() {
		printer.disconnectSynchronous();
	}
    
}
