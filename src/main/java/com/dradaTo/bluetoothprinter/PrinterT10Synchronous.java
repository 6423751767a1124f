/*
 * Drives a T10 printer over a Bluetooth RFCOMM link. connectSynchronous opens the socket with
 * retries, then builds the package writer and the reader on its streams and loads the default
 * parameters. printSynchronous needs the Connected state: it turns the bitmap into one-bit rows,
 * sends them as packages through chkwrite and then calls chkflush. The device state is read and
 * changed under Lock, so connect and print cannot overlap, and disconnectSynchronous returns
 * everything to Disconnected. onPackage takes packages the printer sends and records the buffer
 * size they report.
 */
package com.dradaTo.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.dradaTo.bluetoothprinter.BluetoothSocketT10Package.T10DataPackage;
import com.lanrotro.helper.AddressType;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.PrinterAddress;
import com.quameFen.printer.PrinterParam;

import java.io.IOException;
import java.util.UUID;

/**
 * T10 printer over Bluetooth SPP: a page is page start, width, height, one line package per row
 * and page end.
 */
public class PrinterT10Synchronous extends PrinterBaseSynchronous {
	protected static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * A clone of this is loaded on each successful connect.
	 */
	protected static final PrinterParam Default_PrinterParam = new PrinterParam(1, "T10", "1.0", "1.0", "", 0, 203, 384, 2, 2, 1, 2, 0, 0, 15, 17, null, null, null);

	public PrinterT10Synchronous(IKMPrinter.IKMPrinterCallback callback) {
		super(callback);
		// A new instance starts Disconnected, so printing is refused until a connect succeeds.
		mDeviceState = PrinterBTState.Disconnected;
	}

	@Override
	public boolean connectSynchronous(String address, AddressType type) {
		return connectSynchronous(new PrinterAddress(address, type));
	}

	@Override
	public boolean connectSynchronous(PrinterAddress address) {
		// Only macAddress is used to find the device; without it nothing is tried.
		if (address == null || address.macAddress == null)
			return false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// With no adapter or with Bluetooth off the call fails at once, before the state changes.
		if (adapter == null || !adapter.isEnabled())
			return false;
		synchronized (Lock) {
			// A connect or print already running makes this call fail; any other state, Connected
			// included, is torn down first. Lock is reentrant, so disconnectSynchronous can take
			// it again here.
			if (mDeviceState == PrinterBTState.Connecting || mDeviceState == PrinterBTState.Printing)
				return false;
			disconnectSynchronous();
			setPrinterBTState(PrinterBTState.Connecting);
		}
		setBTAddress(address);
		try {
			// Discovery is stopped first, since an ongoing scan slows RFCOMM connects.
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
					// Attempts 0 and 1 sleep and retry; the third failure rethrows to the outer
					// catch, which also receives an interrupt during the sleep.
					if (attempt >= 2)
						throw e;
					Thread.sleep(200);
				}
			}
			// Everything is wired before the state becomes Connected, so printSynchronous, which
			// needs Connected, never sees a half-built link.
			mBluetoothSocket = socket;
			mOutputStream = getOutputStream();
			mInputStream = getInputStream();
			mWriter = new BluetoothSocketT10Package(mOutputStream);
			mReader = new BluetoothReaderT10(mInputStream, this);
			setPrinterParamValue(Default_PrinterParam.clone());
			setPrinterBTState(PrinterBTState.Connected);
			return true;
		} catch (Exception e) {
			// On any failure the half-open link is closed and the state is reset to Disconnected.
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
			// Printing is claimed under the lock, so a second print, or a connect, during this one
			// is refused.
			mDeviceState = PrinterBTState.Printing;
		}
		int direction = printSetting != null ? printSetting.getInt("PRINT_DIRECTION", 0) : 0;
		int copies = printSetting != null ? printSetting.getInt("PRINT_COPIES", 1) : 1;
		int threshold = printSetting != null ? printSetting.getInt("IMAGE_THRESHOLD", 192) : 192;
		// Values 0 to 3 are quarter turns and any other value is taken as degrees: 1 rotates 90,
		// 180 rotates 180, and 0 keeps the bitmap.
		Bitmap page = BluetoothUtil.rotateBmp(bmp, (direction >= 0 && direction <= 3) ? direction * 90 : direction);
		// Columns beyond the printer width are dropped. Example: a 300-dot page within that width
		// gives (300 + 7) / 8 = 38 bytes per row, with the last four bits left blank.
		int width = Math.min(page.getWidth(), mPrinterParam.printerWidth);
		int bytesPerRow = (width + 7) / 8;
		boolean ok = true;
		// A copies value below 1 still prints one copy; a failed write stops further copies.
		for (int copy = 0; ok && copy < Math.max(1, copies); copy++) {
			// Each page opens with start, row width in bytes and height packages, in that order.
			ok = write(T10DataPackage.generateDataPackage(null, T10DataPackage.CMD_PAGE_START, null))
					&& write(T10DataPackage.generateDataPackage(new int[] {bytesPerRow}, T10DataPackage.CMD_PAGE_WIDTH, null))
					&& write(T10DataPackage.generateDataPackage(new int[] {page.getHeight()}, T10DataPackage.CMD_PAGE_HEIGHT, null));
			for (int y = 0; ok && y < page.getHeight(); y++) {
				byte[] row = new byte[bytesPerRow];
				for (int x = 0; x < width; x++) {
					int c = page.getPixel(x, y);
					// A dot prints when its gray is at most threshold and the pixel is mostly
					// opaque: with the default 192, (128,128,128) prints and white (255,255,255)
					// does not.
					if (BluetoothUtil.toGray(Color.red(c), Color.green(c), Color.blue(c)) <= threshold && Color.alpha(c) > 0x7F)
						row[x / 8] |= (byte) (0x80 >> (x % 8));
				}
				// One package per row; once a write fails, the remaining rows are skipped.
				ok = write(T10DataPackage.generateDataPackage(null, T10DataPackage.CMD_PAGE_LINE, row));
			}
			// The page end is sent only if every earlier package went out.
			ok = ok && write(T10DataPackage.generateDataPackage(null, T10DataPackage.CMD_PAGE_END, null));
		}
		// chkflush runs only when all packages were written.
		ok = ok && chkflush();
		synchronized (Lock) {
			// The state goes back to Connected only if it is still Printing, so a disconnect made
			// during the print is not overwritten.
			if (mDeviceState == PrinterBTState.Printing)
				mDeviceState = PrinterBTState.Connected;
		}
		return ok;
	}

	private boolean write(T10DataPackage p) {
		// A package that could not be built counts as a failed write, which stops the print.
		return p != null && chkwrite(p.pack());
	}

	@Override
	public void disconnectSynchronous() {
		synchronized (Lock) {
			// The state is reset to Disconnected even when closing throws, so the instance can
			// connect again.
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

	/** A package the printer sent: the buffer room is kept. */
	protected void onPackage(T10DataPackage p) {
		if (p.mCMD == T10DataPackage.CMD_BUFFER_SIZE && p.mData != null && p.mData.length >= 1) {
			// A one-byte data field passes 0 as the second byte; e.g. {0xC1, 0x20} reads as (0x01
			// << 8) | 0x20 = 288, and {0x80} as 128.
			setmBufferSize(BluetoothUtil.toInt(p.mData[0], p.mData.length > 1 ? p.mData[1] : 0));
		}
	}
}
