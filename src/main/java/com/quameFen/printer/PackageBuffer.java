package com.quameFen.printer;

/**
 * Bytes of one or more DataPackage frames, written to the printer in one go.
 */
public class PackageBuffer {
	/** Largest number of bytes one buffer holds. */
	public static final int MAX_LENGTH = 64 * 1024;

	public byte[] mBuffer;
	private int mLength;

	public PackageBuffer() {
		mBuffer = new byte[256];
		mLength = 0;
	}

	public int length() {
		return mLength;
	}

	public boolean push(DataPackage pkg) {
		if (pkg == null)
			return false;
		return pushBytes(pkg.toBytes());
	}

	public boolean push(byte cmd) {
		return push(new DataPackage(cmd));
	}

	public boolean push(byte cmd, byte value) {
		return push(new DataPackage(cmd, value));
	}

	public boolean push(byte cmd, byte value1, byte value2) {
		return push(new DataPackage(cmd, value1, value2));
	}

	public boolean push(byte cmd, byte value1, byte value2, byte value3) {
		return push(new DataPackage(cmd, value1, value2, value3));
	}

	public boolean push(byte cmd, short value, boolean extend) {
		return push(new DataPackage(cmd, value, extend));
	}

	public boolean push(byte cmd, byte[] data) {
		return push(new DataPackage(cmd, data));
	}

	/**
	 * Appends raw bytes; false when the buffer would grow past MAX_LENGTH.
	 */
	public boolean pushBytes(byte[] data) {
		if (data == null)
			return false;
		if (mLength + data.length > MAX_LENGTH)
			return false;
		if (mLength + data.length > mBuffer.length) {
			byte[] buffer = new byte[Math.max(mBuffer.length * 2, mLength + data.length)];
			System.arraycopy(mBuffer, 0, buffer, 0, mLength);
			mBuffer = buffer;
		}
		System.arraycopy(data, 0, mBuffer, mLength, data.length);
		mLength += data.length;
		return true;
	}
}
