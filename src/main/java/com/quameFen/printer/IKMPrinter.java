/*
 * Defines the contract for a label-printer controller: setup with a callback, device discovery,
 * Bluetooth bonding, synchronous and asynchronous connection, parameter setting through a Bundle
 * keyed by PrintParamName, bitmap printing, cancellation and status queries. Implementations
 * report progress back through IKMPrinterCallback using the nested enums. PrinterInfo is an
 * immutable, parcelable printer descriptor that can be parsed from an NFC tag payload, and
 * DeviceAddrTypeConverter translates its raw address-type code into an AddressType. Factory hands
 * out the implementation and lists bonded Bluetooth printers, optionally filtered by model.
 */
package com.quameFen.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.labelprintsdk.presenter.PrinterStatus;
import com.lanrotro.bluetooth.BluetoothUtils;
import com.lanrotro.common.KMInteger;
import com.lanrotro.common.KMString;
import com.lanrotro.helper.AddressType;
import com.quameFen.kmapi.IAtBitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface IKMPrinter {
	/**
	 * As an interface field this is implicitly public, static and final, so every implementation
	 * and caller sees the same value.
	 */
	static final String DEFAULT_BOND_PASSWORD = "0000";

	boolean do_init(Context context, IKMPrinterCallback callback);

	boolean do_startDeviceDiscovery(AddressType addressType);

	boolean do_refresh();

	/**
	 * Shared progress type passed to the set-parameter, bonding and discovery callbacks.
	 */
	public static enum GeneralProgress {
		Start, // 开始
		Success, // 成功
		Success2, // 第 2 种成功
		Failed, // 失败
		Cancelled, // 已取消
		Timeout, // 超时
		Info, // 一般信息
	}

	public static enum AdapterInfo {
		AdapterEnabling, // 适配器正在开启中
		AdapterEnabled, // 适配器已开启
		AdapterDisabled, // 适配器已关闭
		DeviceBonding, // 配对中
		DeviceBonded, // 已配对
		DeviceUnbonded, // 取消配对
	}

	/**
	 * Reported through onConnStateChange, returned by getPrinterConnStatus and used as the target
	 * state of do_waitPrinterConnStatus.
	 */
	public static enum PrinterConnStatus {
		Connecting, // 连接中
		Connected, // 已连接
		Connected2, // 第 2 种已连接
		Printing, // 打印中
		Working, // 工作中
		Paused, // 打印暂停中

		Disconnected, // 断开连接
	}

	public static enum PrintProgress {
		Connected, // 已连接和激活
		StartCopy, // 开始打印
		Success, // 打印成功
		Failed, // 打印失败
	}

	public static enum PrintFailReason {
		/**
		 * 正常
		 */
		OK("正常"), //
		/**
		 * 正在打印
		 */
		IsPrinting("正在打印"), //
		IsRotating("正在旋转"), //
		/**
		 * 电量太低
		 */
		VolTooLow("电量太低"), //
		/**
		 * 电量太高
		 */
		VolTooHigh("电量太高"), //
		TphNotFound("打印头未找到"), //
		TphTooHot("打印头发热"), //
		TphOpened("打印头打开了"), //
		CoverOpened("盖子打开"), //
		NoPaper("缺纸"), //
		Cancelled("已取消"), //
		Timeout("超时"), //
		Other("其他状况"); //

		private String desp;

		PrintFailReason(String desp) {
			this.desp = desp;
		}

		/**
		 * Returns the Chinese description rather than the constant name, so code that needs a
		 * stable identifier should use name() instead of toString().
		 */
		@Override
		public String toString() {
			return this.desp;
		}
	}


	/**
	 * 打印参数名称，用作 setPrinterParam 的 Bundle 键
	 */
	public static interface PrintParamName {
		/**
		 * 单位：像素<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往右偏移<br>
		 */
		String RIGHT_MARGIN_PX = "RIGHT_MARGIN_PX";
		/**
		 * 单位：0.1MM<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往右偏移<br>
		 */
		String RIGHT_MARGIN_01MM = "RIGHT_MARGIN_01MM";
		/**
		 * 单位：像素<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往上偏移<br>
		 */
		String TOP_MARGIN_PX = "TOP_MARGIN_PX";
		/**
		 * 单位：0.1MM<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往上偏移<br>
		 */
		String TOP_MARGIN_01MM = "TOP_MARGIN_01MM";
		/**
		 * 单位：像素<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往下偏移<br>
		 */
		String BOTTOM_MARGIN_PX = "BOTTOM_MARGIN_PX";
		/**
		 * 单位：0.1MM<br>
		 * 设置条码纸与打印内容的间距<br>
		 * 负值为往下偏移<br>
		 */
		String BOTTOM_MARGIN_01MM = "BOTTOM_MARGIN_01MM";
		/**
		 * 设置打印浓度。<br>
		 * 将此值设置得较大则打印头的打印温度较高，反之则较低。
		 */
		public static final String PRINT_DENSITY = "PRINT_DENSITY";
		/**
		 * 设置打印速度
		 */
		public static final String PRINT_SPEED = "PRINT_SPEED";

		/**
		 * 设置图像灰阶阀值
		 * 大于该值则为白色，小于该值则为黑色 <br>
		 */
		public static final String IMAGE_THRESHOLD = "IMAGE_THRESHOLD";
		/**
		 * 设置打印方向
		 */
		public static final String PRINT_DIRECTION = "PRINT_DIRECTION";

		/**
		 * 设置进纸间隙计算方式<br>
		 */
		public static final String GAP_TYPE = "GAP_TYPE";
		/**
		 * 设置条码间隙尺寸，用于精确计算条码纸张位置<br>
		 */
		public static final String GAP_LENGTH = "GAP_LENGTH";
		/**
		 * 用于设置打印后是否自动关机
		 */
		public static final String AUTO_POWEROFF = "AUTO_POWEROFF";
		/**
		 * 用于设置打印机显示的语言
		 */
		public static final String LANGUAGE = "LANGUAGE";
		/**
		 * 用于设置打印份数
		 */
		public static final String PRINT_COPIES = "PRINT_COPIES";

		public static final String PRINT_QUALITY = "PRINT_QUALITY";
		public static final String MOTOR_MODE = "MOTOR_MODE";
	}

	/**
	 * The printer-related callbacks identify the device by PrinterAddress, while onAdapterProgress
	 * and onDeviceDiscovery carry an untyped Object value alongside the state.
	 */
	public static interface IKMPrinterCallback {
		void onSetParamProgress(PrinterAddress connectedPrinter, GeneralProgress progress);

		void onAdapterProgress(AdapterInfo adapterInfo, Object value);

		/**
		 * 显示蓝牙设备配对进度<br>
		 */
		void onBondProgress(PrinterAddress device, GeneralProgress progress);

		/**
		 * 显示打印机连接进度<br>
		 */
		void onConnStateChange(PrinterAddress device, PrinterConnStatus connStatus);

		void onDeviceDiscovery(GeneralProgress progress, Object value);

		/**
		 * 显示打印进度<br>
		 */
		void onPrintProgress(PrinterAddress connectedPrinter,
								 Bitmap bitmap, PrintProgress progress, Object value);

		/**
		 * 打印机状态改变时回调<br>
		 */
		void onPrinterStateChange(PrinterAddress connectedPrinter,
									  PrinterStatus details);

		/**
		 * 只在param有改变才回调<br>
		 */
		void onPrinterParamChanged(PrinterAddress connectedPrinter, PrinterParam oldParam,
									   PrinterParam newParam);

		/**
		 * 搜索到打印机时回调，可用于搜索列表更新 <br>
		 */
		void onPrinterDiscovery(PrinterAddress foundPrinter,
									PrinterInfo printerInfo);

	}

	/**
	 * All fields are final, so instances never change after construction; the constructor is
	 * protected, so code outside the package and subclasses gets instances from valueOf, the
	 * Parcel CREATOR or clone.
	 */
	public static class PrinterInfo implements Parcelable, Cloneable {
		public final int deviceType;

		public final String deviceName;
		public final String deviceAddress;
		/**
		 * Raw address-type code; decode it with DeviceAddrTypeConverter.type(int), for example
		 * 0x14 yields BLE.
		 */
		public final int deviceAddrType;

		public final int deviceDPI;
		public final int deviceWidth;

		protected PrinterInfo(int deviceType, String deviceName,
								  String deviceAddress, int deviceAddrType, int deviceDPI,
								  int deviceWidth) {
			super();
			this.deviceType = deviceType;
			this.deviceName = deviceName;
			this.deviceAddress = deviceAddress;
			this.deviceAddrType = deviceAddrType;
			this.deviceDPI = deviceDPI;
			this.deviceWidth = deviceWidth;
		}

		/**
		 * Decoded on each call, so it always follows deviceAddrType; 0xF0 gives WiFi and 0x10
		 * gives SPP.
		 */
		public AddressType getAddressType() {
			return IKMPrinter.DeviceAddrTypeConverter
					.type(this.deviceAddrType);
		}

		/**
		 * Builds a new PrinterAddress on each call from the name, the address and the decoded
		 * type.
		 */
		public PrinterAddress getPrinterAddress() {
			return new PrinterAddress(
					this.deviceName,
					this.deviceAddress,
					IKMPrinter.DeviceAddrTypeConverter
							.type(this.deviceAddrType));
		}

		/**
		 * 解析 NFC 标签数据: AA LEN ... BB
		 */
		public static PrinterInfo valueOf(Intent intent) {
			// The validation checks below return null rather than throwing, so callers must
			// null-check the result.
			if (intent == null) {
				return null;
			}
			Parcelable[] ndefMsgs = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			if (ndefMsgs == null || ndefMsgs.length < 1) {
				return null;
			}
			if (ndefMsgs[0] == null) {
				return null;
			}
			// Only the payload of the first record of the first NDEF message is read.
			byte[] data = ((NdefMessage) ndefMsgs[0]).getRecords()[0]
					.getPayload();
			if (data == null || data.length < 9) {
				return null;
			}
			// The payload must be framed by an 0xAA header byte and an 0xBB trailer byte.
			if (data[0] != (byte) 0xAA
					|| data[data.length - 1] != (byte) 0xBB) {
				return null;
			}

			// Byte 1 holds the length excluding the header, the length byte itself and the
			// trailer, so a 49-byte payload must carry 46 there.
			if (data.length < 9
					|| (KMInteger.toInteger(data[1])) != data.length - 3) {
				return null;
			}

			// The 49-byte minimum covers the name region read with offset 24 (3 + 21) and length
			// 24, indexes 24 to 47, with the trailer at index 48.
			if (data.length < 49) {
				return null;
			}

			// The MAC below is built from bytes 7 down to 2, so if bytes 2 to 7 hold 01 02 03 04
			// 05 06 the address becomes 06:05:04:03:02:01.
			String deviceName = KMString.createStringWithTailZero(
					data, 3 + 21, 24);
			// MAC 地址按逆序存放
			String deviceAddress = String.format(
					"%02X:%02X:%02X:%02X:%02X:%02X",
					KMInteger.toInteger(data[9 - 2]),
					KMInteger.toInteger(data[9 - 3]),
					KMInteger.toInteger(data[9 - 4]),
					KMInteger.toInteger(data[9 - 5]),
					KMInteger.toInteger(data[9 - 6]),
					KMInteger.toInteger(data[9 - 7]));
			// DPI comes from bytes 11 and 12 and the width from bytes 13 and 14, each combined
			// with the higher index passed first.
			int deviceDPI = KMInteger.combineToInteger(
					data[12], data[11]);
			int deviceWidth = KMInteger.combineToInteger(
					data[14], data[13]);

			// The device type is byte 10 (15 - 5) and the raw address-type code is byte 15, which
			// getAddressType later decodes.
			return new PrinterInfo(KMInteger.toInteger(data[15 - 5]),
					deviceName, deviceAddress,KMInteger.toInteger(data[15 - 0]),
					deviceDPI, deviceWidth);
		}

		@SuppressLint("DefaultLocale")
		@Override
		public String toString() {
			return "PrinterNfcInfo [deviceType=" + deviceType + ", deviceName="
					+ deviceName + ", deviceAddress=" + deviceAddress
					+ ", deviceAddrType=" + deviceAddrType + ", deviceDPI="
					+ deviceDPI + ", deviceWidth=" + deviceWidth + "]";
		}

		/**
		 * Name and address compare case-insensitively while the numeric fields must match exactly;
		 * a non-PrinterInfo argument fails the cast, which the catch turns into false after
		 * printing the stack trace.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			try {
				PrinterInfo other = (PrinterInfo) obj;

				if (deviceAddrType != other.deviceAddrType) {
					return false;
				}
				if (deviceName == null) {
					if (other.deviceName != null) {
						return false;
					}
				} else if (!deviceName.equalsIgnoreCase(other.deviceName)) {
					return false;
				}
				if (deviceAddress == null) {
					if (other.deviceAddress != null) {
						return false;
					}
				} else if (!deviceAddress.equalsIgnoreCase(other.deviceAddress)) {
					return false;
				}

				if (deviceDPI != other.deviceDPI) {
					return false;
				}
				if (deviceType != other.deviceType) {
					return false;
				}
				if (deviceWidth != other.deviceWidth) {
					return false;
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Combines the same six fields as equals with the usual 31 multiplier, hashing the strings
		 * through foldHash so that values equal under equalsIgnoreCase hash alike.
		 */
		@Override
		public int hashCode() {
			int result = deviceAddrType;
			result = 31 * result + foldHash(deviceName);
			result = 31 * result + foldHash(deviceAddress);
			result = 31 * result + deviceDPI;
			result = 31 * result + deviceType;
			result = 31 * result + deviceWidth;
			return result;
		}

		/**
		 * Folds each character to upper then lower case, the same way equalsIgnoreCase compares
		 * characters; "ab" and "AB" both give 31 * 97 + 98 = 3105, and null hashes to 0.
		 */
		private static int foldHash(String s) {
			if (s == null) {
				return 0;
			}
			int h = 0;
			for (int i = 0; i < s.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
			}
			return h;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Field order here must match the read order in CREATOR.createFromParcel exactly, since
		 * Parcel values are read back by position.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(deviceType);
			dest.writeString(deviceName);
			dest.writeString(deviceAddress);
			dest.writeInt(deviceAddrType);
			dest.writeInt(deviceDPI);
			dest.writeInt(deviceWidth);
		}

		public static final Creator<PrinterInfo> CREATOR = new Creator<PrinterInfo>() {

			@Override
			public PrinterInfo createFromParcel(Parcel source) {
				int deviceType = source.readInt();
				String deviceName = source.readString();
				String deviceAddress = source.readString();
				int deviceAddrType = source.readInt();
				int deviceDPI = source.readInt();
				int deviceWidth = source.readInt();
				return new PrinterInfo(deviceType, deviceName, deviceAddress,
						deviceAddrType, deviceDPI, deviceWidth);
			}

			@Override
			public PrinterInfo[] newArray(int size) {
				return new PrinterInfo[size];
			}
		};


		/**
		 * Since the class implements Cloneable, Object.clone does not throw here and returns a
		 * shallow copy that shares the immutable String fields.
		 */
		@Override
		public PrinterInfo clone() {
			try {
				return (PrinterInfo) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}


	}

	boolean do_bond(String deviceAddress);
	boolean do_bond(String deviceAddress, String bondPassword);
	boolean do_connect(String deviceAddress);
	boolean do_connect(PrinterAddress device);
	boolean do_connectSync(String deviceAddress);
	boolean do_connectSync(PrinterAddress device);
	boolean do_reconnectSync();

	boolean do_reconnect();

	void do_disconnect();

	void do_quit();

	boolean setPrinterParam(Bundle params);

	boolean do_print(IAtBitmap iAtBitmap, Bundle bundle);
	boolean do_print(Bitmap bitmap, Bundle bundle);

	void do_cancel(int index);
	void do_cancel();

	PrinterInfo getPrinterInfo();
	boolean onNfcDiscovery(Intent intent);
	boolean do_waitPrinterConnStatus(PrinterConnStatus expectedStatus,
	                                 long timeoutMilliSeconds);
	PrinterParam getPrinterParam();
	PrinterConnStatus getPrinterConnStatus();


	/**
	 * Holds only static members, so it is never instantiated; being nested in an interface it is
	 * implicitly static.
	 */
	abstract static class DeviceAddrTypeConverter {
		/**
		 * Widens the byte through KMInteger.toInteger and reuses the int decoder.
		 */
		public static AddressType type(byte deviceAddrType) {
			return type(KMInteger.toInteger(deviceAddrType));
		}

		/**
		 * WiFi is tested first, so a code with the whole high nibble set, such as 0xF4, is WiFi
		 * even though bit 0x04 is set; otherwise bit 0x04 means BLE and every other code falls
		 * back to SPP.
		 */
		public static AddressType type(int deviceAddrType) {
			if ((deviceAddrType & 0xF0) == 0xF0) {
				return AddressType.WiFi;
			} else if ((deviceAddrType & 0x04) == 0x04) {
				return AddressType.BLE;
			}
			return AddressType.SPP;
		}

		/**
		 * Produces codes that decode back to the same type: 0x14 has bit 0x04 and gives BLE, 0xF0
		 * gives WiFi, 0x10 gives SPP. Any other constant, such as None, encodes as 0x10 and so
		 * decodes as SPP; a null argument makes the enum switch throw NullPointerException.
		 */
		public static int type(AddressType addrType) {
			switch (addrType) {
				case BLE:
					return 0x14;
				case WiFi:
					return 0xF0;
				case SPP:
				default:
					return 0x10;
			}
		}
	}

	/**
	 * Nested in an interface, this class is implicitly public and static, so its methods are
	 * reached as IKMPrinter.Factory.
	 */
	class Factory {
		public static IKMPrinter getInstance() {
			// Returns whatever RenviVel_2.getInstance() returns; whether that is a shared object
			// is decided there.
			return RenviVel_2.getInstance();
		}

		public static boolean isPrinterSupported(BluetoothDevice device) {
			// A device counts as supported when BluetoothUtils classifies it as anything but
			// AddressType.None.
			if (BluetoothUtils.getPrinterType(device) != AddressType.None) {
				return true;
			}
			return false;
		}
		public static boolean isPrinterSupported(String deviceAddress) {
			if (BluetoothUtils.getPrinterType(deviceAddress) != AddressType.None) {
				return true;
			}
			return false;
		}

		/**
		 * Returns the first device in the set's iteration order, or null when none are bonded; the
		 * address type is always SPP regardless of the device.
		 */
		public static PrinterAddress getFirstPrinter() {
			Set<BluetoothDevice> setDevice = BluetoothUtils.getBondedPrinters();
			if (setDevice == null || setDevice.size() <= 0) {
				return null;
			}
			for (Iterator<BluetoothDevice> it = setDevice.iterator(); it.hasNext();) {
				BluetoothDevice device = it.next();
				return new PrinterAddress(device.getName(), device.getAddress(), AddressType.SPP);
			}
			return null;
		}

		public static PrinterAddress getFirstPrinter(String specialModel) {
			// A null or empty filter falls back to the unfiltered lookup; otherwise a device
			// matches when any filter entry equals, ignoring case, either the model derived from
			// its name or the full name.
			List<String> listModel = KMString.splitUnique(specialModel);
			if (listModel == null || listModel.size() <= 0) {
				return getFirstPrinter();
			}
			Set<BluetoothDevice> setDevice = BluetoothUtils.getBondedPrinters();
			// With a filter present, an empty bonded set or no matching device returns null, with
			// no fallback to an unmatched printer.
			if (setDevice == null || setDevice.size() <= 0) {
				return null;
			}
			for (Iterator<BluetoothDevice> it = setDevice.iterator(); it
					.hasNext();) {
				BluetoothDevice device = it.next();

				String model = BluetoothUtils.getPrinterModel(device.getName());
				for (String n : listModel) {
					if (n.equalsIgnoreCase(model) || n.equalsIgnoreCase(device.getName())) {
						return new PrinterAddress(device.getName(), device.getAddress(), AddressType.SPP);
					}
				}
			}
			return null;
		}

		public static List<PrinterAddress> getAllPrinters() {
			// A null filter makes the overload below list every bonded printer.
			return getAllPrinters((String) null);
		}
		public static List<PrinterAddress> getAllPrinters(String specialModel) {
			List<String> listModel = KMString.splitUnique(specialModel);
			Set<BluetoothDevice> setDevice = BluetoothUtils.getBondedPrinters();
			// Unlike getFirstPrinter, this returns an empty list rather than null when nothing is
			// bonded.
			List<PrinterAddress> listDevice = new ArrayList<PrinterAddress>();
			if (setDevice == null) {
				return listDevice;
			}
			for (Iterator<BluetoothDevice> it = setDevice.iterator(); it.hasNext();) {
				BluetoothDevice device = it.next();

				// Without a filter every bonded printer is listed as SPP; with one, the break adds
				// a device only once even if several entries match it.
				if (listModel == null || listModel.size() <= 0) {
					listDevice.add(new PrinterAddress(device.getName(), device.getAddress(), AddressType.SPP));
				} else {
					String model = BluetoothUtils.getPrinterModel(device.getName());
					for (String n : listModel) {
						if (n.equalsIgnoreCase(model)
								|| n.equalsIgnoreCase(device.getName())) {
							listDevice.add(new PrinterAddress(device.getName(), device.getAddress(), AddressType.SPP));
							break;
						}
					}
				}
			}
			return listDevice;
		}


	}


}
