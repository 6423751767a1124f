/*
 * Splits the byte stream from SocketReader's read thread into binary packages and text commands,
 * and hands each complete unit to onReadPackage or onReadCommand. onReadData wraps
 * appendAndProcessData with timing state kept in mReadUptimeMillis: zero when idle, a positive
 * deadline while a partial unit waits, and a negated end time while input is being dropped.
 * appendAndProcessData collects bytes in mPackageBuffer and picks the parser from the first byte.
 * All of this runs on the single read thread, so both callbacks do too.
 */
package com.lanrotro.bluetooth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanrotro.common.KMArrays;
import com.lanrotro.common.KMInteger;
import com.lanrotro.common.KMString;
import com.quameFen.printer.DataPackage;

import java.io.InputStream;
import java.io.InvalidObjectException;

public abstract class SocketPackageReader extends SocketReader {

	/**
	 * appendAndProcessData refuses a byte once this many are buffered, so the longest unit it can
	 * assemble is 512 bytes.
	 */
	protected final static int MAX_PACKAGE_SIZE = 512;
	protected static final long mReadTimeoutMillis = 10000; // 10 seconds
	protected static final long mReadIgnoreMillis = 1000; // 1 second
	// No initializers: SocketReader's read thread may use these before they would run.
	protected byte[] mPackageBuffer;
	protected int mPackageBufLen;
	protected long mReadUptimeMillis;
	
	public SocketPackageReader(InputStream is) {
		super(is);
	}
	
	public SocketPackageReader(InputStream is, int priority) {
		super(is, priority);
	}

	@Override
	protected void onReadData(byte data) {
		long now = SystemClock.uptimeMillis();
		if (mReadUptimeMillis != 0) {
			if (mReadUptimeMillis > 0) {
				// A partial unit older than 10 seconds is discarded. A byte that arrives within 1
				// second after the deadline is also dropped and opens an ignore window, while a
				// later byte starts a fresh unit. Example: with deadline 11000, a byte at 11500 is
				// dropped and the state becomes -12500.
				if (now >= mReadUptimeMillis) { // Timeout
					if (mPackageBufLen != 0) {
						Log.e("Ignored data: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
						// Clear the package buffer
						mPackageBufLen = 0;
					}
					if (now < mReadUptimeMillis + mReadIgnoreMillis) {
						Log.e("Ignored data: 0x" + KMInteger.toHexString(data));
						mReadUptimeMillis = -(now + mReadIgnoreMillis);
						return;
					}
				}
			} else if (now < -mReadUptimeMillis) { // Ignore data
				Log.e("Ignored data: 0x" + KMInteger.toHexString(data));
				mReadUptimeMillis = -(now + mReadIgnoreMillis);
				return;
			}
		}
		// A true result with bytes still buffered means the unit is incomplete, so the 10 second
		// deadline restarts on every byte; an empty buffer means the unit was dispatched and the
		// reader is idle again.
		if (appendAndProcessData(data)) { // Successfully or split data
			// NOTE: Received data will be split to commands here!
			if (mPackageBufLen > 0) // Wait for more data
				mReadUptimeMillis = now + mReadTimeoutMillis; // Reset timeout
			else
				mReadUptimeMillis = 0;
		} else { // Invalid package
			// A rejected byte clears the buffer and starts a one-second ignore window, which lets
			// the rest of a corrupt unit pass before parsing resumes.
			mReadUptimeMillis = -(now + mReadIgnoreMillis);
			mPackageBufLen = 0;
		}
	}

	protected abstract void onReadPackage(DataPackage pkg);

	protected abstract void onReadCommand(String command);

	///////////////////////////////////////////////////////////////////////////////////////////////

	protected boolean appendAndProcessData(byte data) {
		// Returns false on overflow, a parse exception, a bad leading byte or an undecodable
		// command, and true otherwise.
		if (mPackageBuffer == null)
			mPackageBuffer = new byte[MAX_PACKAGE_SIZE];
		if (mPackageBufLen >= MAX_PACKAGE_SIZE) {
			Log.e("Package exceeds max package size!");
			return false;
		}

		mPackageBuffer[mPackageBufLen++] = data;
		// Each byte makes the parser reparse the whole buffer from offset 0. A null result means
		// the package is still incomplete, so bytes keep collecting until the parser returns a
		// package or throws.
		if (mPackageBuffer[0] == 30) { // T20 package
			try {
				DataPackage pkg = DataPackage.valueOfT20(mPackageBuffer, 0, mPackageBufLen);
				if (pkg != null) {
					if (Log.vEnabled())
						Log.v("onReadPackage: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
					onReadPackage(pkg);
					mPackageBufLen = 0;
				}
			} catch (InvalidObjectException e) {
				Log.e("Invalid package: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
				return false;
			}
		} else if (mPackageBuffer[0] == -69) { // 0xBB package
			try {
				DataPackage pkg = DataPackage.valueOf(mPackageBuffer, 0, mPackageBufLen);
				if (pkg != null) {
					if (Log.vEnabled())
						Log.v("onReadPackage: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
					onReadPackage(pkg);
					mPackageBufLen = 0;
				}
			} catch (InvalidObjectException e) {
				Log.e("Invalid package: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
				return false;
			}
		} else if (mPackageBuffer[0] < 0 || mPackageBuffer[0] >= 0x7f) { // Invalid data
			Log.e("Invalid leading byte: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
			return false;
		} else if (data == 0 || data == 13 || data == 10) { // ascii command
			if (mPackageBufLen > 1) {
				String command = KMString.createStringWithTailZero(mPackageBuffer, 0, mPackageBufLen);				
				if (command == null) {
					Log.e("Invalid command: " + KMArrays.toString(mPackageBuffer, 0, mPackageBufLen));
					return false;
				}
				// A command that is only whitespace is dropped after trimming.
				command = command.trim();
				if (!TextUtils.isEmpty(command)) {
					if (Log.vEnabled())
						Log.v("onReadCommand: " + command);
					onReadCommand(command);
				}
			}
			mPackageBufLen = 0;
		}
		return true;
	}

}
