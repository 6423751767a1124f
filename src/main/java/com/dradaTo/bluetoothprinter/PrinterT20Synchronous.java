/*
 * Drives a T20 printer over a Bluetooth RFCOMM link: connect with retries, state guarded by Lock,
 * and a disconnect that resets to Disconnected, with its own package writer and reader.
 * printSynchronous hands the rotated bitmap and the print settings to TaskDataT20, which builds
 * the page as ready byte arrays, then writes them raw through chkwrite and flushes. onPackage
 * keeps the latest buffer size and status byte the printer reports.
 */
package com.dradaTo.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dradaTo.bluetoothprinter.BluetoothSocketT20Package.T20DataPackage;
import com.lanrotro.helper.AddressType;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;
import com.quameFen.printer.PrinterParam;

import java.util.List;
import java.io.IOException;
import java.util.UUID;

/**
 * T20 printer over Bluetooth SPP: each page goes out as the rows TaskDataT20 builds.
 */
public class PrinterT20Synchronous extends PrinterBaseSynchronous {
	protected static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	protected static final PrinterParam Default_PrinterParam = new PrinterParam(3, "T20", "1.0", "1.0", "", 0, 203, 384, 2, 2, 1, 2, 0, 0, 15, 17, null, null, null);

	/**
	 * Written by onPackage and volatile, so a thread reading it sees the latest status byte; it
	 * stays 0 until the printer first reports one.
	 */
	protected volatile byte mLastStatus = 0;

	public PrinterT20Synchronous(IKMPrinter.IKMPrinterCallback callback) {
		super(callback);
		mDeviceState = PrinterBTState.Disconnected;
	}

	@Override
	public boolean connectSynchronous(String address, AddressType type) {
		return connectSynchronous(new PrinterAddress(address, type));
	}

	@Override
	public boolean connectSynchronous(PrinterAddress address) {
		if (address == null || address.macAddress == null)
			return false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled())
			return false;
		synchronized (Lock) {
			// A connect or print in progress makes this call fail; otherwise the old link is
			// closed first, under the same reentrant Lock.
			if (mDeviceState == PrinterBTState.Connecting || mDeviceState == PrinterBTState.Printing)
				return false;
			disconnectSynchronous();
			setPrinterBTState(PrinterBTState.Connecting);
		}
		setBTAddress(address);
		try {
			if (adapter.isDiscovering())
				adapter.cancelDiscovery();
			BluetoothDevice device = adapter.getRemoteDevice(address.macAddress);
			// Up to 3 attempts, 200 ms apart, as a printer just released by another link may
			// refuse the first one.
			BluetoothSocket socket = null;
			for (int attempt = 0; socket == null; attempt++) {
				try {
					socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
				} catch (IOException e) {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException ignored) {
						}
					}
					socket = null;
					// The third failed attempt rethrows; the outer catch closes the link and
					// returns false.
					if (attempt >= 2)
						throw e;
					Thread.sleep(200);
				}
			}
			mBluetoothSocket = socket;
			mOutputStream = getOutputStream();
			mInputStream = getInputStream();
			mWriter = new BluetoothSocketT20Package(mOutputStream);
			mReader = new BluetoothReaderT20(mInputStream, this);
			setPrinterParamValue(Default_PrinterParam.clone());
			// The state turns Connected only after the writer, reader and parameters are set.
			setPrinterBTState(PrinterBTState.Connected);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			disconnectSynchronous();
			return false;
		}
	}

	@Override
	public boolean printSynchronous(Bitmap bmp, Bundle printSetting) {
		if (bmp == null)
			return false;
		synchronized (Lock) {
			if (mDeviceState != PrinterBTState.Connected)
				return false;
			// Claimed under the lock, so an overlapping print or connect is refused.
			mDeviceState = PrinterBTState.Printing;
		}
		int direction = printSetting != null ? printSetting.getInt("PRINT_DIRECTION", 0) : 0;
		int copies = printSetting != null ? printSetting.getInt("PRINT_COPIES", 1) : 1;
		int threshold = printSetting != null ? printSetting.getInt("IMAGE_THRESHOLD", 192) : 192;
		// Density defaults to -100 when the setting is absent, the same value passed for the
		// options after it.
		int density = printSetting != null ? printSetting.getInt("PRINT_DENSITY", -100) : -100;
		// Values 0 to 3 become quarter turns and other values are degrees, e.g. 2 rotates 180.
		Bitmap page = BluetoothUtil.rotateBmp(bmp, (direction >= 0 && direction <= 3) ? direction * 90 : direction);
		TaskDataT20 task = new TaskDataT20(page, density, -100, -100, -100, -100, -100, -100, -100, direction, copies, threshold);
		// Rows are built once for the printer width and resent for each copy; a null result fails
		// the print without writing anything.
		List rows = task.buildPageData(mPrinterParam.printerWidth, direction);
		boolean ok = rows != null;
		// At least one copy is sent, and the first failed write ends both loops.
		for (int copy = 0; ok && copy < Math.max(1, copies); copy++) {
			for (Object row : rows) {
				if (!chkwrite((byte[]) row)) {
					ok = false;
					break;
				}
			}
		}
		// Flush only after every row was written.
		ok = ok && chkflush();
		synchronized (Lock) {
			// Return to Connected only if no disconnect happened meanwhile.
			if (mDeviceState == PrinterBTState.Printing)
				mDeviceState = PrinterBTState.Connected;
		}
		return ok;
	}

	@Override
	public void disconnectSynchronous() {
		// The state becomes Disconnected even if closing throws.
		synchronized (Lock) {
			if (mBluetoothSocket != null) {
				try {
					mBluetoothSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mBluetoothSocket = null;
			mOutputStream = null;
			mInputStream = null;
			mWriter = null;
			mReader = null;
			mDeviceState = PrinterBTState.Disconnected;
		}
	}

	/** A package the printer sent: buffer room and status are kept. */
	protected void onPackage(T20DataPackage p) {
		if (p.mCMD == T20DataPackage.RESPOND_BUFFERSIZE && p.mData != null && p.mLen >= 2) {
			// The buffer size is two bytes with the low byte first: {0x00, 0x02} gives 512.
			setmBufferSize(((p.mData[1] & 0xFF) << 8) | (p.mData[0] & 0xFF));
		} else if (p.mCMD == T20DataPackage.RESPOND_STATUS && p.mData != null) {
			// Only the first data byte of a status reply is kept.
			mLastStatus = p.mData[0];
		}
	}
}
