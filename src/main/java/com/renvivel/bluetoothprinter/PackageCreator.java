/*
 * Rebuilds a DataPackage from a parcel by reading its command byte, then its length, then the
 * payload bytes only for a positive length.
 */
package com.renvivel.bluetoothprinter;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivel.bluetoothprinter.BluetoothSocketPackage.DataPackage;

/**
 * Reads a DataPackage back in the order writeToParcel wrote it.
 */
public class PackageCreator implements Parcelable.Creator<DataPackage> {
	@Override
	public DataPackage createFromParcel(Parcel source) {
		byte cmd = source.readByte();
		int len = source.readInt();
		byte[] data = null;
		// With a length of zero or below no bytes are read and the package gets a null payload.
		if (len > 0) {
			data = new byte[len];
			source.readByteArray(data);
		}
		return new DataPackage(cmd, len, data);
	}

	@Override
	public DataPackage[] newArray(int size) {
		return new DataPackage[size];
	}
}
