// Stand-in for the Zebra link-OS SDK: a Bluetooth SPP (RFCOMM) link over Android's BluetoothSocket.
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnection implements Connection {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final String macAddress;
	private BluetoothSocket socket;
	private InputStream in;
	private OutputStream out;

	public BluetoothConnection(String macAddress) {
		this.macAddress = macAddress;
	}

	@Override
	public void open() throws ConnectionException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			throw new ConnectionException("Bluetooth is not available");
		}
		if (macAddress == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
			throw new ConnectionException("Invalid Bluetooth address: " + macAddress);
		}
		try {
			BluetoothDevice device = adapter.getRemoteDevice(macAddress);
			adapter.cancelDiscovery();
			socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			in = socket.getInputStream();
			out = socket.getOutputStream();
		} catch (IOException | SecurityException e) {
			close();
			throw new ConnectionException("Could not connect to " + macAddress + ": " + e.getMessage(), e);
		}
	}

	@Override
	public void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
		socket = null;
		in = null;
		out = null;
	}

	@Override
	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	@Override
	public void write(byte[] data) throws ConnectionException {
		if (!isConnected()) {
			throw new ConnectionException("The connection is not open");
		}
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage(), e);
		}
	}

	@Override
	public byte[] read() throws ConnectionException {
		if (!isConnected()) {
			throw new ConnectionException("The connection is not open");
		}
		try {
			int n = in.available();
			if (n <= 0) {
				return null;
			}
			byte[] data = new byte[n];
			int got = in.read(data, 0, n);
			if (got <= 0) {
				return null;
			}
			if (got < n) {
				byte[] part = new byte[got];
				System.arraycopy(data, 0, part, 0, got);
				return part;
			}
			return data;
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage(), e);
		}
	}

	/** The paired device's name, or its address when it has none. */
	public String getFriendlyName() {
		try {
			String name = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress).getName();
			return name != null ? name : macAddress;
		} catch (RuntimeException e) {
			return macAddress;
		}
	}
}
