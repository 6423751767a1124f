/*
 * Connects to a printer by MAC address over an RFCOMM socket, then gives the socket's output to a
 * BluetoothSocketPackage writer and its input to a BluetoothSocketPackageReader that reassembles
 * frames sent back. mDeviceState moves Disconnected, Connecting, Connected, Printing and back, and
 * every change happens under Lock. A connect is refused while connecting or printing, and a print
 * is refused unless Connected. printSynchronous builds the page with TaskData and writes the
 * packages once per copy, while onPackage keeps only the buffer room from 0x77 replies.
 */
package com.renvivel.bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.renvivel.bluetoothprinter.BluetoothSocketPackage.DataPackage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
/**
 * A D20/T10 printer over Bluetooth SPP. A page goes out as the packages TaskData builds; packages
 * from the printer are collected by the nested reader.
 */
public class BluetoothPrinterSynchronous implements IBluetoothPrinterSynchronous {
	protected static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	protected static final int[] Default_CapGapType = new int[] { 0, 2 };
	protected static final int[] Default_CapMotorMode = new int[] { 0 };
	protected static final int[] Default_CapLanguage = new int[] { 17 };
	/**
	 * Returned by getPrinterParam while a link exists, and its printerWidth is the page width
	 * passed to TaskData.
	 */
	protected static final PrinterParam Default_PrinterParam = new PrinterParam(1, "T10", "1.0", "1.0", 203, 384, 2, 2, 1, 2,
			0, 0, 15, 17, Default_CapGapType.length, Default_CapGapType, Default_CapMotorMode.length,
			Default_CapMotorMode, Default_CapLanguage.length, Default_CapLanguage);
	/** Rows averaged for the stats package. */
	protected static final int STATS_ROWS = 8;

	/**
	 * Monitor for every mDeviceState change and for replacing mSocket and mWriter. The reader's
	 * onReadStop takes it too.
	 */
	protected final String Lock = "BluetoothPrinterSynchronous";
	protected volatile PrinterBTState mDeviceState = PrinterBTState.Disconnected;
	protected volatile PrinterAddress mBTAddress;
	protected volatile BluetoothSocket mSocket;
	protected volatile BluetoothSocketPackage mWriter;
	/**
	 * Time in milliseconds before which received bytes are dropped. The starting value -100 is
	 * below any current time, so the first byte is never inside the window.
	 */
	protected volatile long mErrorTimeout = -100;
	/**
	 * Receive buffer shared with the reader. mRevDataBufferOffset counts the bytes of the pending
	 * frame and is reset on each connect.
	 */
	protected volatile byte[] mRevDataBuffer;
	protected volatile int mRevDataBufferOffset;
	protected volatile int mBufferSize;

	@Override
	public boolean connectSynchronous(String macAddress, BluetoothType bluetoothType) {
		return connectSynchronous(new PrinterAddress(macAddress, bluetoothType));
	}

	@Override
	public boolean connectSynchronous(PrinterAddress printerAddress) {
		if (printerAddress == null || printerAddress.macAddress == null || printerAddress.bluetoothType == null) {
			return false;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			return false;
		}
		synchronized (Lock) {
			// A connect during Connecting or Printing is refused without touching the active link.
			// From Connected or Disconnected, the old socket is closed first.
			if (mDeviceState == PrinterBTState.Connecting || mDeviceState == PrinterBTState.Printing) {
				return false;
			}
			disconnectSynchronous();
			mDeviceState = PrinterBTState.Connecting;
			mBTAddress = printerAddress;
		}
		BluetoothSocket socket = null;
		try {
			// An ongoing discovery scan slows the RFCOMM connect, so it is stopped first.
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
			BluetoothDevice device = adapter.getRemoteDevice(printerAddress.macAddress);
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			// Blocks until the link is up or throws. Lock is not held here, so getPrinterBTState
			// stays responsive meanwhile.
			socket.connect();
			synchronized (Lock) {
				mSocket = socket;
				mWriter = new BluetoothSocketPackage(socket.getOutputStream());
				mRevDataBufferOffset = 0;
				mDeviceState = PrinterBTState.Connected;
				// Built after mSocket is assigned, because its constructor records printer.mSocket
				// to tell later whether its socket is still the current one.
				new BluetoothSocketPackageReader(this, socket.getInputStream());
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Resets the state to Disconnected. The local socket is closed separately because it
			// may not have reached mSocket yet.
			disconnectSynchronous();
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
			}
			return false;
		}
	}

	@Override
	public void disconnectSynchronous() {
		synchronized (Lock) {
			if (mSocket != null) {
				try {
					mSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mSocket = null;
			mWriter = null;
			mDeviceState = PrinterBTState.Disconnected;
		}
	}

	@Override
	public PrinterBTState getPrinterBTState() {
		synchronized (Lock) {
			return mDeviceState;
		}
	}

	@Override
	public PrinterParam getPrinterParam() {
		synchronized (Lock) {
			// These are the fixed defaults and are not read from the printer. Null when there is
			// no link.
			return (mDeviceState == PrinterBTState.Connected || mDeviceState == PrinterBTState.Printing) ? Default_PrinterParam : null;
		}
	}

	@Override
	public boolean printSynchronous(Bitmap bmp, Bundle params) {
		if (bmp == null) {
			return false;
		}
		synchronized (Lock) {
			if (mDeviceState != PrinterBTState.Connected) {
				return false;
			}
			// Marking Printing under Lock makes any other print or connect fail until this job
			// ends.
			mDeviceState = PrinterBTState.Printing;
		}
		int direction = params != null ? params.getInt("PRINT_DIRECTION", 0) : 0;
		int copies = params != null ? params.getInt("PRINT_COPIES", 1) : 1;
		// Missing keys default to -100, the same value passed for every unset TaskData argument.
		int threshold = params != null ? params.getInt("IMAGE_THRESHOLD", -100) : -100;
		int density = params != null ? params.getInt("PRINT_DENSITY", -100) : -100;
		TaskData task = new TaskData(bmp, density, -100, -100, -100, -100, -100, -100, -100, direction, copies, threshold);
		// A null list means the page could not be built. The copy loop then never runs and false
		// is returned.
		List<DataPackage> packages = task.buildPageCommands(Default_PrinterParam.printerWidth, STATS_ROWS);
		boolean result = packages != null;
		// A copies value below 1 still prints one copy, and each copy resends the same package
		// list.
		for (int copy = 0; result && copy < Math.max(1, copies); copy++) {
			for (DataPackage pack : packages) {
				// mWriter is read again for each package, so a disconnect from the reader side
				// stops the job with false at the next write.
				BluetoothSocketPackage writer = mWriter;
				if (writer == null || !writer.write(pack)) {
					result = false;
					break;
				}
			}
		}
		synchronized (Lock) {
			// Only Printing goes back to Connected. If the link dropped meanwhile, Disconnected is
			// kept.
			if (mDeviceState == PrinterBTState.Printing) {
				mDeviceState = PrinterBTState.Connected;
			}
		}
		return result;
	}

	/** A package from the printer: the buffer room it reports is kept. */
	protected void onPackage(DataPackage pack) {
		if (pack.mCMD == 0x77 && pack.mData != null) {
			// The buffer room is decoded from one or two data bytes. A one-byte package passes 0
			// as the second byte.
			mBufferSize = BluetoothUtil.decodeLength(pack.mData[0], pack.mLen > 1 ? pack.mData[1] : 0);
		}
	}

public static class BluetoothSocketPackageReader extends InputStreamByteReader {

    public static final int REV_BUFFER_SIZE = 512;
    
    private BluetoothPrinterSynchronous printer;
    private BluetoothSocket socket;
    
    public BluetoothSocketPackageReader(
    		BluetoothPrinterSynchronous printer, InputStream in) {
    	super(in);
		this.printer = printer;
		// Remembers its own socket so that a reader from a replaced connection can tell it is
		// stale.
		this.socket = printer.mSocket;
	}

	@Override
	protected void onReadData(byte b) {
		long now = System.currentTimeMillis();
		// Bytes arriving before mErrorTimeout are dropped, and each one pushes the deadline 400 ms
		// further, so reading resumes only after 400 ms with no stray bytes.
		if(now > printer.mErrorTimeout) {
			// Bytes are collected only inside a frame or when a 0xBB begins one. Any other byte
			// opens the 400 ms error window.
			if(printer.mRevDataBufferOffset > 0 || b == BluetoothSocketPackage.DataPackage.DEVICE_TO_HOST_DATA_START) {
				if(b == BluetoothSocketPackage.DataPackage.DEVICE_TO_HOST_DATA_START) {
					// A new 0xBB start byte ends any pending frame. The collected bytes get one
					// last unpack attempt and are discarded either way.
					if(printer.mRevDataBufferOffset > 0) {
						BluetoothSocketPackage.DataPackage pack = 
								BluetoothSocketPackage.DataPackage.unpack(printer.mRevDataBuffer, printer.mRevDataBufferOffset);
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
				if(BluetoothSocketPackage.DataPackage.isBufferDataAPackage(
						printer.mRevDataBuffer, printer.mRevDataBufferOffset)) {
					BluetoothSocketPackage.DataPackage pack = 
							BluetoothSocketPackage.DataPackage.unpack(printer.mRevDataBuffer, printer.mRevDataBufferOffset);
					if(pack != null) {
						printer.onPackage(pack);
					}
					// After a complete frame the offset is 0, so the next byte must be 0xBB to
					// start collecting again.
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
		synchronized (printer.Lock) {
			// Only the reader of the current socket disconnects. A stale reader returns without
			// touching the newer link.
			if (socket != printer.mSocket) {
				return;
			}
			printer.disconnectSynchronous();
		}
	}
    
}
}
