/*
 * Holds one printer's address: a MAC string, a connection address type and an optional shown name
 * from which a small printer-type code is derived. All fields are final and set once in the
 * three-argument constructor, which the other two constructors reach with defaults. Instances are
 * passed between Android components as Parcelables. Two instances are equal when their address
 * types match and their MACs match ignoring case, so two spellings of one MAC compare equal and
 * hash alike.
 */
package com.quameFen.printer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanrotro.helper.AddressType;

public class PrinterAddress implements Parcelable, Cloneable {

	/**
	 * Codes stored in printerType; a null shown name gives 0 instead.
	 */
	public static final int			T10			= 1;
	public static final int			T20			= 2;
	public static final int			T30			= 3;

	public final AddressType		addressType;
	public final String				shownName;
	
	public final String				macAddress;

	public final int				printerType;

	/**
	 * Defaults the address type to SPP and leaves the shown name null, so printerType ends up 0.
	 */
	public PrinterAddress(String macAddress) {
		this(macAddress, AddressType.SPP);
	}

	public PrinterAddress(String macAddress, AddressType type) {
		this(null, macAddress, type);
	}

	public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
		this.shownName = shownName;
		this.macAddress = macAddress;
		this.addressType = addressType;

		// Only the prefix decides: "T10-A" gives T10 (1), any other non-null name such as "T20" or
		// "" gives T20 (2), and null gives 0.
		this.printerType = (shownName == null) ? 0 : (shownName.startsWith("T10") ? T10 : T20);
	}

	/**
	 * Only null and "" count as invalid; the MAC's format is not checked.
	 */
	public boolean isValid() {
		return macAddress != null && !macAddress.isEmpty();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the reads in CREATOR: macAddress, address type name,
		// shownName, then printerType.
		dest.writeString(macAddress);
		dest.writeString(addressType.name());
		dest.writeString(shownName);
		dest.writeInt(printerType);
	}

	public static final Creator<PrinterAddress>	CREATOR	= new Creator<PrinterAddress>() {

															@Override
															public PrinterAddress createFromParcel(Parcel parcel) {
																String macAddress = parcel.readString();
																// Enum.valueOf turns the name written by
																// writeToParcel back into the constant and throws
																// IllegalArgumentException for a name it does not
																// know.
																AddressType type = AddressType.valueOf(parcel.readString());
																String shownName = parcel.readString();
																// Read only to step past the int; the constructor
																// derives printerType again from shownName.
																@SuppressWarnings("unused")
																int printerType = parcel.readInt();
																return new PrinterAddress(shownName, macAddress, type);
															}

															@Override
															public PrinterAddress[] newArray(int size) {
																return new PrinterAddress[size];
															}
														};

	@Override
	public PrinterAddress clone() {
		try {
			return (PrinterAddress) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String toString() {
		return "PrinterAddress [shownName=" + shownName + ", macAddress=" + macAddress + ", addressType=" + addressType + "]";
	}

	/**
	 * Overload for plain strings: null or empty input gives false; otherwise only the MAC is
	 * compared, ignoring case, and the address type is not looked at.
	 */
	public boolean equals(String macAddress) {
		return TextUtils.isEmpty(macAddress) ? false : macAddress.equalsIgnoreCase(this.macAddress);
	}

	@Override
	public int hashCode() {
		// Case is folded the same way equalsIgnoreCase folds it, so equal addresses hash alike.
		int h = (addressType == null) ? 0 : addressType.hashCode();
		if (macAddress != null) {
			for (int i = 0; i < macAddress.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(macAddress.charAt(i)));
			}
		}
		return h;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;
		try {

			if (o instanceof PrinterAddress) {
				PrinterAddress other = (PrinterAddress) o;
				if (addressType != other.addressType)
					return false;
				if (macAddress == null) {
					if (other.macAddress != null)
						return false;
				} else if (!macAddress.equalsIgnoreCase(other.macAddress))
					return false;
				return true;
			} else if (o instanceof String) {
				String addrStr = (String) o;
				if (macAddress == null) {
					if (addrStr != null)
						return false;
				} else if (!macAddress.equalsIgnoreCase(addrStr))
					return false;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
