/*
 * Carries one printer's settings and capabilities as public mutable fields: identity strings, an
 * address with its int type code, print settings, and three lists of supported option codes. The
 * constructor stores the scalars directly and passes each list through its setter, which copies it
 * and turns null or empty input into an empty array. The object crosses component boundaries as a
 * Parcelable whose write and read orders mirror each other. It compares field by field with string
 * fields matched ignoring case, a rule that hashCode follows through ignoreCaseHash.
 */
package com.quameFen.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrotro.common.KMArrays;
import com.lanrotro.common.KMInteger;
import com.lanrotro.helper.AddressType;

import java.util.Arrays;

public class PrinterParam implements Parcelable, Cloneable {

	public int		deviceType;
	public String	deviceName;
	public String	deviceVersion;
	public String	softwareVersion;
	public String	deviceAddress;
	/**
	 * Int code for the address type; getAddressType maps it to an AddressType.
	 */
	public int		deviceAddrType;
	public int		printerDPI;
	public int		printerWidth;
	public int		printDensity;
	public int		printSpeed;
	public int		printQuality;
	public int		gapType;
	public int		gapLength;
	public int		motorMode;
	public int		autoPowerOffMins;
	public int		language;
	/**
	 * The setters keep these lists non-null, so an absent list shows up as length 0 rather than
	 * null.
	 */
	public int[]	supportedGapTypes;
	public int[]	supportedMotorModes;
	public int[]	supportedLanguages;

	public PrinterParam(int deviceType, String deviceName, String deviceVersion, String softwareVersion, String deviceAddress,
			int deviceAddrType, int printerDPI, int printerWidth, int printDensity, int printSpeed, int printQuality, int gapType,
			int gapLength, int motorMode, int autoPowerOffMins, int language, int[] supportedGapTypes, int[] supportedMotorModes,
			int[] supportedLanguages) {
		super();

		this.deviceType = deviceType;
		this.deviceName = deviceName;
		this.deviceVersion = deviceVersion;
		this.softwareVersion = softwareVersion;
		this.deviceAddress = deviceAddress;
		this.deviceAddrType = deviceAddrType;
		this.printerDPI = printerDPI;
		this.printerWidth = printerWidth;
		this.printDensity = printDensity;
		this.printSpeed = printSpeed;
		this.printQuality = printQuality;
		this.gapType = gapType;
		this.gapLength = gapLength;
		this.motorMode = motorMode;
		this.autoPowerOffMins = autoPowerOffMins;
		this.language = language;

		// The setters run last, so each list built through this constructor or CREATOR is a
		// private copy and is never null.
		setSupportedGapTypes(supportedGapTypes);
		setSupportedMotorModes(supportedMotorModes);
		setSupportedLanguages(supportedLanguages);
	}

	/**
	 * Copies the input, so later changes to the caller's array do not reach this object; null and
	 * a zero-length array both yield a fresh empty array.
	 */
	public void setSupportedGapTypes(int[] supportedGapTypes) {
		if (null == supportedGapTypes || supportedGapTypes.length <= 0) {
			this.supportedGapTypes = new int[0];
		} else {
			this.supportedGapTypes = new int[supportedGapTypes.length];
			System.arraycopy(supportedGapTypes, 0, this.supportedGapTypes, 0, supportedGapTypes.length);
		}
	}

	/**
	 * Same rule as setSupportedGapTypes: null or empty gives an empty array, otherwise a copy of
	 * the same length.
	 */
	public void setSupportedMotorModes(int[] supportedMotorModes) {
		if (null == supportedMotorModes || supportedMotorModes.length <= 0) {
			this.supportedMotorModes = new int[0];
		} else {
			this.supportedMotorModes = new int[supportedMotorModes.length];
			System.arraycopy(supportedMotorModes, 0, this.supportedMotorModes, 0, supportedMotorModes.length);
		}
	}

	/**
	 * Same rule as setSupportedGapTypes: null or empty gives an empty array, otherwise a copy of
	 * the same length.
	 */
	public void setSupportedLanguages(int[] supportedLanguages) {
		if (null == supportedLanguages || supportedLanguages.length <= 0) {
			this.supportedLanguages = new int[0];
		} else {
			this.supportedLanguages = new int[supportedLanguages.length];
			System.arraycopy(supportedLanguages, 0, this.supportedLanguages, 0, supportedLanguages.length);
		}
	}

	/**
	 * Converts the stored int code through IKMPrinter.DeviceAddrTypeConverter on each call; no
	 * result is cached.
	 */
	public AddressType getAddressType() {
		return IKMPrinter.DeviceAddrTypeConverter.type(deviceAddrType);
	}

	@Override
	public String toString() {
		// deviceAddrType is printed through KMInteger.toHexString with the WithOx separator, and
		// the three lists through Arrays.toString.
		return "PrinterParam [" + "deviceType=" + deviceType + ", deviceName=" + deviceName + ", deviceVersion=" + deviceVersion
				+ ", softwareVersion=" + softwareVersion + ", deviceAddress=" + deviceAddress + ", deviceAddrType=" + KMInteger
				.toHexString(deviceAddrType, true, KMArrays.HexSeperator.WithOx) + ", printerDPI=" + printerDPI + ", printerWidth=" + printerWidth
				+ ", printDensity=" + printDensity + ", printSpeed=" + printSpeed + ", printQuality=" + printQuality + ", gapType="
				+ gapType + ", gapLength=" + gapLength + ", motorMode=" + motorMode + ", autoPowerOffMins=" + autoPowerOffMins
				+ ", language=" + language + ", supportedGapTypes=" + Arrays.toString(supportedGapTypes) + ", supportedMotorModes="
				+ Arrays.toString(supportedMotorModes) + ", supportedLanguages=" + Arrays.toString(supportedLanguages) + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null)
			return false;

		try {

			// There is no type check first: an argument of another type throws ClassCastException,
			// and the catch below turns that into false.
			PrinterParam other = (PrinterParam) o;
			if (autoPowerOffMins != other.autoPowerOffMins)
				return false;
			// The four string fields compare ignoring case, with two nulls counting as equal;
			// every int field must match exactly.
			if (deviceName == null) {
				if (other.deviceName != null)
					return false;
			} else if (!deviceName.equalsIgnoreCase(other.deviceName))
				return false;
			if (deviceType != other.deviceType)
				return false;
			if (deviceVersion == null) {
				if (other.deviceVersion != null)
					return false;
			} else if (!deviceVersion.equalsIgnoreCase(other.deviceVersion))
				return false;
			if (this.deviceAddress == null) {
				if (other.deviceAddress != null)
					return false;
			} else if (!this.deviceAddress.equalsIgnoreCase(other.deviceAddress))
				return false;
			if (this.deviceAddrType != other.deviceAddrType)
				return false;
			if (gapLength != other.gapLength)
				return false;
			if (gapType != other.gapType)
				return false;
			if (language != other.language)
				return false;
			if (motorMode != other.motorMode)
				return false;
			if (printDensity != other.printDensity)
				return false;
			if (printQuality != other.printQuality)
				return false;
			if (printSpeed != other.printSpeed)
				return false;
			if (printerDPI != other.printerDPI)
				return false;
			if (printerWidth != other.printerWidth)
				return false;
			if (softwareVersion == null) {
				if (other.softwareVersion != null)
					return false;
			} else if (!softwareVersion.equalsIgnoreCase(other.softwareVersion))
				return false;

			// Arrays.equals compares length and elements in order, so {1,2} and {2,1} differ,
			// while two empty lists match.
			if (!Arrays.equals(supportedGapTypes, other.supportedGapTypes))
				return false;

			if (!Arrays.equals(supportedLanguages, other.supportedLanguages))
				return false;

			if (!Arrays.equals(supportedMotorModes, other.supportedMotorModes))
				return false;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Covers every field that equals compares, multiplying by 31 at each step, and hashes
		// strings ignoring case so that objects equal under equals get the same hash.
		int result = deviceType;
		result = 31 * result + ignoreCaseHash(deviceName);
		result = 31 * result + ignoreCaseHash(deviceVersion);
		result = 31 * result + ignoreCaseHash(softwareVersion);
		result = 31 * result + ignoreCaseHash(deviceAddress);
		result = 31 * result + deviceAddrType;
		result = 31 * result + printerDPI;
		result = 31 * result + printerWidth;
		result = 31 * result + printDensity;
		result = 31 * result + printSpeed;
		result = 31 * result + printQuality;
		result = 31 * result + gapType;
		result = 31 * result + gapLength;
		result = 31 * result + motorMode;
		result = 31 * result + autoPowerOffMins;
		result = 31 * result + language;
		result = 31 * result + Arrays.hashCode(supportedGapTypes);
		result = 31 * result + Arrays.hashCode(supportedMotorModes);
		result = 31 * result + Arrays.hashCode(supportedLanguages);
		return result;
	}

	/**
	 * Folds each char through upper and then lower case before hashing, so case variants hash the
	 * same; null gives 0. Example: "Ab" gives 31*97+98 = 3105, the same as "aB" or "ab".
	 */
	private static int ignoreCaseHash(String s) {
		if (s == null)
			return 0;
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		return h;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is a contract with createFromParcel: sixteen scalars and strings, then the
		// three arrays; changing one side alone shifts every later read.
		dest.writeInt(deviceType);
		dest.writeString(deviceName);
		dest.writeString(deviceVersion);
		dest.writeString(softwareVersion);
		dest.writeString(deviceAddress);
		dest.writeInt(deviceAddrType);
		dest.writeInt(printerDPI);
		dest.writeInt(printerWidth);
		dest.writeInt(printDensity);
		dest.writeInt(printSpeed);
		dest.writeInt(printQuality);
		dest.writeInt(gapType);
		dest.writeInt(gapLength);
		dest.writeInt(motorMode);
		dest.writeInt(autoPowerOffMins);
		dest.writeInt(language);
		// writeIntArray stores the length before the elements, and createIntArray reads that
		// length to size the new array.
		dest.writeIntArray(supportedGapTypes);
		dest.writeIntArray(supportedMotorModes);
		dest.writeIntArray(supportedLanguages);
	}

	public static final Creator<PrinterParam>	CREATOR	= new Creator<PrinterParam>() {

															@Override
															public PrinterParam createFromParcel(Parcel parcel) {
																int deviceType = parcel.readInt();
																String deviceName = parcel.readString();
																String deviceVersion = parcel.readString();
																String softwareVersion = parcel.readString();
																String deviceAddress = parcel.readString();
																int deviceAddrType = parcel.readInt();
																int printerDPI = parcel.readInt();
																int printerWidth = parcel.readInt();
																int printDensity = parcel.readInt();
																int printSpeed = parcel.readInt();
																int printQuality = parcel.readInt();
																int gapType = parcel.readInt();
																int gapLength = parcel.readInt();
																int motorMode = parcel.readInt();
																int autoPowerOffMins = parcel.readInt();
																int language = parcel.readInt();
																int[] supportedGapTypes = parcel.createIntArray();
																int[] supportedMotorModes = parcel.createIntArray();
																int[] supportedLanguages = parcel.createIntArray();
																// Passing the arrays through the constructor runs
																// the setters, so each list is copied again and a
																// null becomes empty.
																return new PrinterParam(deviceType, deviceName, deviceVersion,
																		softwareVersion, deviceAddress, deviceAddrType, printerDPI,
																		printerWidth, printDensity, printSpeed, printQuality,
																		gapType, gapLength, motorMode, autoPowerOffMins, language,
																		supportedGapTypes, supportedMotorModes, supportedLanguages);
															}

															@Override
															public PrinterParam[] newArray(int size) {
																return new PrinterParam[size];
															}
														};

	@Override
	public PrinterParam clone() {
		try {
			// super.clone copies each field value as it stands, so the clone refers to the same
			// three array objects as the original.
			return (PrinterParam) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
}
