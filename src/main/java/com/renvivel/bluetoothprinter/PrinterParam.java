/*
 * Holds one set of printer settings and capability lists and carries it across Android parcels.
 * Every field is final and set only in the constructor, which raises each capability count to at
 * least zero. Each array is null when its count is zero and otherwise a copy of exactly count
 * entries. writeToParcel and createFromParcel must write and read the fields in the same order,
 * with each array present only when its count is positive. equals and hashCode both cover every
 * field and compare arrays by content.
 */
package com.renvivel.bluetoothprinter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PrinterParam implements Cloneable, Parcelable {

	public final int deviceType; // 打印机设备类型 2:D10
	public final String deviceName; // 打印机设备名称
	public final String deviceVersion;// 打印机版本号
	public final String softwareVersion; // 软件版本

	public final int printerDPI; // 打印机的dpi
	public final int printerWidth; // 打印机打印的宽度
	public final int printDensity; // 打印的浓度
	public final int printSpeed; // 打印的速度
	public final int printQuality; // 打印的质量

	public final int gapType; // 纸张的分割类型
	public final int gapLength; // 纸张的空隙高度
	public final int motorMode; // 电机模式
	public final int autoPowerOffMins; // 自动关机时间(分钟)
	public final int language; // 语言

	public final int supportedGapTypeCount; // 支持的纸张分割类型个数
	public final int[] supportedGapTypes; // 支持的纸张分割类型
	public final int supportedMotorModeCount; // 支持的电机模式的个数
	public final int[] supportedMotorModes; // 支持的电机模式类型
	public final int supportedLanguageCount; // 支持的打印机语言种类的个数
	public final int[] supportedLanguages; // 支持的语言列表

	/**
	 * Rebuilds an object by reading the exact sequence writeToParcel produces; reordering either
	 * side shifts every later field.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public PrinterParam createFromParcel(Parcel source) {
			int deviceType = source.readInt();
			String deviceName = source.readString();
			String deviceVersion = source.readString();
			String softwareVersion = source.readString();

			int printerDPI = source.readInt();
			int printerWidth = source.readInt();
			int printDensity = source.readInt();
			int printSpeed = source.readInt();
			int printQuality = source.readInt();

			int gapType = source.readInt();
			int gapLength = source.readInt();
			int motorMode = source.readInt();
			int autoPowerOffMins = source.readInt();
			int language = source.readInt();

			// An array follows in the parcel only when its count is positive, matching the writer.
			// readIntArray expects the stored length to equal the new array's size, which holds
			// because written arrays always have exactly count entries.
			int gapTypeCount = source.readInt();
			int[] gapTypes = null;
			if (gapTypeCount > 0) {
				gapTypes = new int[gapTypeCount];
				source.readIntArray(gapTypes);
			}

			int motorModeCount = source.readInt();
			int[] motorModes = null;
			if (motorModeCount > 0) {
				motorModes = new int[motorModeCount];
				source.readIntArray(motorModes);
			}

			int languageCount = source.readInt();
			int[] languages = null;
			if (languageCount > 0) {
				languages = new int[languageCount];
				source.readIntArray(languages);
			}

			// The constructor copies the arrays again, so the temporary arrays read here are not
			// kept.
			return new PrinterParam(deviceType, deviceName, deviceVersion, softwareVersion, printerDPI, printerWidth, printDensity,
					printSpeed, printQuality, gapType, gapLength, motorMode, autoPowerOffMins, language, gapTypeCount, gapTypes,
					motorModeCount, motorModes, languageCount, languages);
		}

		@Override
		public PrinterParam[] newArray(int size) {
			return new PrinterParam[size];
		}
	};

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags are not used; every value is written the same way.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(deviceType);
		dest.writeString(deviceName);
		dest.writeString(deviceVersion);
		dest.writeString(softwareVersion);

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

		dest.writeInt(supportedGapTypeCount);
		// Guarded by the count because a zero count leaves the array null; the reader skips the
		// array under the same condition.
		if (supportedGapTypeCount > 0) {
			dest.writeIntArray(supportedGapTypes);
		}

		dest.writeInt(supportedMotorModeCount);
		if (supportedMotorModeCount > 0) {
			dest.writeIntArray(supportedMotorModes);
		}

		dest.writeInt(supportedLanguageCount);
		if (supportedLanguageCount > 0) {
			dest.writeIntArray(supportedLanguages);
		}
	}

	/**
	 * Each supported array must hold at least its count of entries, because arraycopy copies the
	 * first count values and throws on a shorter array; extra entries are dropped, so count 1 with
	 * {0, 2} keeps {0}. A negative count is stored as 0, and the array is then ignored and stored
	 * as null.
	 */
	protected PrinterParam(int deviceType, String deviceName, String deviceVersion, String softwareVersion,

			int printerDPI, int printerWidth, int printDensity, int printSpeed, int printQuality,

			int gapType, int gapLength, int motorMode, int autoPowerOffMins, int language,

			int supportedGapTypeCount, int[] supportedGapTypes, int supportedMotorModeCount, int[] supportedMotorModes, int supportedLanguageCount,
			int[] supportedLanguages) {
		this.deviceType = deviceType;
		this.deviceName = deviceName;
		this.deviceVersion = deviceVersion;
		this.softwareVersion = softwareVersion;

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

		this.supportedGapTypeCount = supportedGapTypeCount >= 0 ? supportedGapTypeCount : 0;
		if (this.supportedGapTypeCount > 0) {
			this.supportedGapTypes = new int[this.supportedGapTypeCount];
			System.arraycopy(supportedGapTypes, 0, this.supportedGapTypes, 0, this.supportedGapTypeCount);
		} else {
			this.supportedGapTypes = null;
		}

		this.supportedMotorModeCount = supportedMotorModeCount >= 0 ? supportedMotorModeCount : 0;
		if (this.supportedMotorModeCount > 0) {
			this.supportedMotorModes = new int[this.supportedMotorModeCount];
			System.arraycopy(supportedMotorModes, 0, this.supportedMotorModes, 0, this.supportedMotorModeCount);
		} else {
			this.supportedMotorModes = null;
		}

		this.supportedLanguageCount = supportedLanguageCount >= 0 ? supportedLanguageCount : 0;
		if (this.supportedLanguageCount > 0) {
			this.supportedLanguages = new int[this.supportedLanguageCount];
			System.arraycopy(supportedLanguages, 0, this.supportedLanguages, 0, this.supportedLanguageCount);
		} else {
			this.supportedLanguages = null;
		}
	}

	/**
	 * Compares every field in turn and stops at the first difference. Strings use a null-safe
	 * equals and arrays use Arrays.equals, so two objects with null arrays are equal. An argument
	 * of another class fails the cast, and the caught exception makes the result false.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else {
			try {
				PrinterParam u = (PrinterParam) o;
				if (autoPowerOffMins != u.autoPowerOffMins) {
					return false;
				} else {
					if (deviceName == null) {
						if (u.deviceName != null) {
							return false;
						}
					} else if (!deviceName.equals(u.deviceName)) {
						return false;
					}

					if (deviceType != u.deviceType) {
						return false;
					} else {
						if (deviceVersion == null) {
							if (u.deviceVersion != null) {
								return false;
							}
						} else if (!deviceVersion.equals(u.deviceVersion)) {
							return false;
						}

						if (gapLength != u.gapLength) {
							return false;
						} else if (gapType != u.gapType) {
							return false;
						} else if (language != u.language) {
							return false;
						} else if (motorMode != u.motorMode) {
							return false;
						} else if (printDensity != u.printDensity) {
							return false;
						} else if (printQuality != u.printQuality) {
							return false;
						} else if (printSpeed != u.printSpeed) {
							return false;
						} else if (printerDPI != u.printerDPI) {
							return false;
						} else if (printerWidth != u.printerWidth) {
							return false;
						} else {
							if (softwareVersion == null) {
								if (u.softwareVersion != null) {
									return false;
								}
							} else if (!softwareVersion.equals(u.softwareVersion)) {
								return false;
							}

							if (supportedGapTypeCount != u.supportedGapTypeCount) {
								return false;
							} else if (!Arrays.equals(supportedGapTypes, u.supportedGapTypes)) {
								return false;
							} else if (supportedLanguageCount != u.supportedLanguageCount) {
								return false;
							} else if (!Arrays.equals(supportedLanguages, u.supportedLanguages)) {
								return false;
							} else if (supportedMotorModeCount != u.supportedMotorModeCount) {
								return false;
							} else {
								return Arrays.equals(supportedMotorModes, u.supportedMotorModes);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Mixes the same fields as equals, each array replaced by its content hash, so equal objects
	 * always hash alike; a null array contributes Arrays.hashCode(null), which is 0.
	 */
	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { deviceType, deviceName, deviceVersion, softwareVersion, printerDPI, printerWidth,
				printDensity, printSpeed, printQuality, gapType, gapLength, motorMode, autoPowerOffMins, language,
				supportedGapTypeCount, Arrays.hashCode(supportedGapTypes), supportedMotorModeCount,
				Arrays.hashCode(supportedMotorModes), supportedLanguageCount, Arrays.hashCode(supportedLanguages) });
	}

	/**
	 * Lists every field in declaration order; arrays are rendered by content, and a null array
	 * prints as null.
	 */
	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PrinterParam [deviceType=");
		builder.append(deviceType);
		builder.append(", deviceName=");
		builder.append(deviceName);
		builder.append(", deviceVersion=");
		builder.append(deviceVersion);
		builder.append(", softwareVersion=");
		builder.append(softwareVersion);
		builder.append(", printerDPI=");
		builder.append(printerDPI);
		builder.append(", printerWidth=");
		builder.append(printerWidth);
		builder.append(", printDensity=");
		builder.append(printDensity);
		builder.append(", printSpeed=");
		builder.append(printSpeed);
		builder.append(", printQuality=");
		builder.append(printQuality);
		builder.append(", gapType=");
		builder.append(gapType);
		builder.append(", gapLength=");
		builder.append(gapLength);
		builder.append(", motorMode=");
		builder.append(motorMode);
		builder.append(", autoPowerOffMins=");
		builder.append(autoPowerOffMins);
		builder.append(", language=");
		builder.append(language);
		builder.append(", supportedGapTypeCount=");
		builder.append(supportedGapTypeCount);
		builder.append(", supportedGapTypes=");
		builder.append(Arrays.toString(supportedGapTypes));
		builder.append(", supportedMotorModeCount=");
		builder.append(supportedMotorModeCount);
		builder.append(", supportedMotorModes=");
		builder.append(Arrays.toString(supportedMotorModes));
		builder.append(", supportedLanguageCount=");
		builder.append(supportedLanguageCount);
		builder.append(", supportedLanguages=");
		builder.append(Arrays.toString(supportedLanguages));
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Shallow copy through Object.clone: the copy shares the three capability arrays with this
	 * object, so changing an entry in either is seen by both. Because the class implements
	 * Cloneable, super.clone does not throw here, and the result is not null.
	 */
	@Override
	public PrinterParam clone() {
		PrinterParam nParam = null;
		try {
			nParam = (PrinterParam) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return nParam;
	}
}
