/*
 * Wraps Android's default BluetoothAdapter for adapter state, bonded and remote devices by MAC,
 * bond state, and pairing calls made through reflection. Printers are recognised by name alone: a
 * name on the legacy list, or a digit suffix after the last hyphen whose check digit passes, is
 * sorted into SPP, Dual or BLE, and optional Wi-Fi and DPI details go into a PrinterCapability. A
 * six-character mark decodes to a PrinterCapability and can be cross-checked against a printer
 * name. Scanned URLs are split into path segments, and printers are looked up in
 * IKMPrinter.Factory's list by MAC, shown name or model. Most adapter failures come back as null,
 * false, "" or BOND_NONE, and some set a message in Global.g_error.
 */
package com.lanrotro.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrotro.common.KMLog;
import com.lanrotro.common.KMString;
import com.lanrotro.helper.AddressType;
import com.lanrotro.utils.Global;
import com.quameFen.printer.IKMPrinter;
import com.quameFen.printer.RenviVel_2;
import com.quameFen.printer.PrinterAddress;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BluetoothUtils {

    /**
     * Same action text the platform broadcasts when a remote device asks to pair, so a receiver
     * can register for it by this string.
     */
    public static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    public static final int BOND_PAIRING_REQUEST = 10000;
    public final static KMLog Log = KMLog.getLog("Bluetooth.Utils");
    /**
     * The standard Serial Port Profile service UUID, the value RFCOMM socket creation takes to
     * reach serial-style devices.
     */
    public final static UUID BLUETOOTH_SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Read by getPrinterType through KMString.split; each entry is trimmed and compared ignoring
     * case. If the split yields null or no entries, no name counts as legacy.
     */
    public static String LegacyPrinterNames;

    /**
     * Any throwable, such as a missing permission, is logged and reported as false, so false
     * covers no adapter, adapter off, and failure alike.
     */
    public static boolean isAdapterEnabled() {
        try {
            BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
            return ((adp != null) && adp.isEnabled());
        } catch (Throwable e) {
            Log.e("", "BluetoothUtils.isAdapterEnabled() failed for %s", e.toString());
        }
        return false;
    }

    public static void OpenBluetoothDevice(Activity pActivity) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The caller's onActivityResult receives request code 1 for this prompt.
        pActivity.startActivityForResult(intent, 1);
    }

    /**
     * Returns null in three cases: no adapter or adapter off, which also set Global.g_error, or an
     * exception, which leaves g_error unchanged.
     */
    public static Set<android.bluetooth.BluetoothDevice> getBondedDevices() {
        try {
            BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();

            if (adp == null) {
                Global.g_error = "无蓝牙设备";
                return null;
            }

            if (!adp.isEnabled()) {
                Global.g_error = "未开启蓝牙";
                return null;
            }

            return adp.getBondedDevices();
        } catch (Throwable e) {
            Log.e("", "BluetoothUtils.getBondedDevices() failed for %s", e.toString());
        }
        return null;
    }

    public static Set<BluetoothDevice> getBondedPrinters() {
        // Never null: the result is empty when getBondedDevices returns null or no bonded device
        // passes the name check.
        Set<BluetoothDevice> lst = new HashSet<BluetoothDevice>();

        Set<BluetoothDevice> devs = getBondedDevices();

        if (devs != null)
            for (BluetoothDevice dev : devs) {
                // The check runs on the device name only, with the legacy list enabled.
                if (isPrinterDevice(dev)) lst.add(dev);
            }

        return lst;
    }

    public static BluetoothDevice getRemoteDevice(String macAddress) {
        try {
            BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
            // A MAC string the platform rejects throws IllegalArgumentException inside the
            // two-argument overload, which catches it and returns null.
            return (adp != null) ? getRemoteDevice(adp, macAddress) : null;
        } catch (Throwable e) {
            Log.e("", "BluetoothUtils.getRemoteDevice(%s) failed for %s", macAddress, e.toString());
        }
        return null;
    }

    public static BluetoothDevice getRemoteDevice(BluetoothAdapter adp, String macAddress) {
        try {
            return (adp == null) ? null : adp.getRemoteDevice(macAddress);
        } catch (Exception e) {
            Log.e("", "BluetoothUtils.getRemoteDevice(.., %s) failed for %s", macAddress, e.toString());
        }
        return null;
    }

    public static String getDeviceName(String macAddress) {
        return getDeviceName(BluetoothAdapter.getDefaultAdapter(), macAddress);
    }

    public static String getDeviceName(BluetoothAdapter adp, String macAddress) {
        try {
            BluetoothDevice dev = getRemoteDevice(adp, macAddress);
            // Returns "" when the device cannot be resolved. dev.getName() itself can return null,
            // and that null is passed through.
            return (dev == null) ? "" : dev.getName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getDeviceBondState(String macAddress) {
        return getDeviceBondState(BluetoothAdapter.getDefaultAdapter(), macAddress);
    }
    public static int getDeviceBondState(BluetoothAdapter adp, String macAddress) {
        try {
            BluetoothDevice dev = getRemoteDevice(adp, macAddress);
            // BOND_NONE is returned both for an unresolved device and for a real unbonded one, so
            // callers cannot tell these cases apart.
            return (dev == null) ? BluetoothDevice.BOND_NONE : dev.getBondState();
        } catch (Throwable e) {
            return BluetoothDevice.BOND_NONE;
        }
    }

    /** 与设备配对 */

    public static boolean createBond(BluetoothDevice btDevice)
    {
        // The method is looked up by name on the device's runtime class and invoked. Each listed
        // reflection failure prints a stack trace and gives false. btDevice must be non-null,
        // since a NullPointerException is not among the caught types.
        try {
            Method createBondMethod = btDevice.getClass().getMethod("createBond");
            Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
            return returnValue.booleanValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 与设备解除配对 */

    public static boolean removeBond(BluetoothDevice btDevice)
    {
        try {
            // Same reflective pattern as createBond: lookup by name, invoke, unbox the Boolean,
            // and return false on any listed exception.
            Method removeBondMethod = btDevice.getClass().getMethod("removeBond");
            Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
            return returnValue.booleanValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 输入配对密码开始配对 */

    public static boolean setPin(BluetoothDevice btDevice, String str) {
        try
        {
            // Encodes the PIN text as UTF-8 bytes and delegates to the byte[] overload. str must
            // be non-null.
            return setPin(btDevice, str.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return false;
    }

    public static boolean setPin(BluetoothDevice btDevice, byte[] btPinCode) {
        try {
            // getMethod needs the exact parameter type, so byte[].class is passed for the lookup
            // to find setPin(byte[]).
            Method setPinMethod = btDevice.getClass().getMethod("setPin", byte[].class);
            Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice, btPinCode);
            return returnValue.booleanValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 取消配对 */

    public static boolean cancelPairingUserInput(BluetoothDevice device) {
        try
        {
            //    取消用户输入
            Method createBondMethod = device.getClass().getMethod("cancelPairingUserInput");
            // Invoked with no arguments. The Boolean result is unboxed, and a reflection failure
            // falls through to false.
            Boolean returnValue = (Boolean) createBondMethod.invoke(device);
            return returnValue.booleanValue();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean cancelBondProcess(BluetoothDevice device) {
        try
        {
            //   取消配对时执行的方法
            Method createBondMethod = device.getClass().getMethod("cancelBondProcess");
            // Same no-argument reflective call as above, returning false when lookup or invocation
            // fails.
            Boolean returnValue = (Boolean) createBondMethod.invoke(device);
            return returnValue.booleanValue();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static void closeSocket(BluetoothSocket sck) {
        // Streams are closed before the socket, and each close has its own try, so one failure
        // does not skip the later closes.
        if (sck == null) return;
        try {
            sck.getInputStream().close();
        } catch (Throwable e) {
        } // Ignore
        try {
            sck.getOutputStream().close();
        } catch (Throwable e) {
        } // Ignore
        try {
            sck.close();
        } catch (Throwable e) {
        } // Ignore
    }

    public static void cancelDiscovery() {
        try {
            BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
            // Discovery is only cancelled while it is running. Any failure is ignored.
            if ((adp != null) && adp.isDiscovering()) adp.cancelDiscovery();
        } catch (Throwable e) {
        }
    }

    /**
     * 获取设备的类别
     *
     * @param device
     */
    private String getDevStyle(BluetoothDevice device) {
        // The default label covers major classes not listed below. A null getBluetoothClass()
        // would throw here.
        String type = "未知....";
        switch (device.getBluetoothClass().getMajorDeviceClass()) {
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                type = "音配设备";
                break;
            case BluetoothClass.Device.Major.COMPUTER:
                type = "电脑";
                break;
            case BluetoothClass.Device.Major.HEALTH:
                type = "健康状况";
                break;
            case BluetoothClass.Device.Major.IMAGING:
                type = "镜像";
                break;
            case BluetoothClass.Device.Major.MISC:
                type = "麦克风";
                break;
            case BluetoothClass.Device.Major.NETWORKING:
                type = "网络";
                break;
            case BluetoothClass.Device.Major.PERIPHERAL:
                type = "外部设备";
                break;
            case BluetoothClass.Device.Major.PHONE:
                type = "电话";
                break;
            case BluetoothClass.Device.Major.TOY:
                type = "玩具";
                break;
            case BluetoothClass.Device.Major.UNCATEGORIZED:
                type = "未知的";
                break;
            case BluetoothClass.Device.Major.WEARABLE:
                type = "穿戴设备";
                break;
        }
        return type;
    }

    private String getDevClassName(BluetoothDevice device) {
        // Starts as null, so unlisted device classes return null rather than a default label.
        String type = null;
        switch (device.getBluetoothClass().getDeviceClass()) {
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                type = "车载设备";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                type = "蓝牙耳机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                type = "可穿戴设备";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                type = "扬声器";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
                type = "麦克风";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                type = "打印机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                type = "BOX";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                type = "未知的";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VCR:
                type = "录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
                type = "照相机录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                type = "conferencing";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
                type = "录像机";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                type = "显示器和扬声器";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                type = "游戏";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                type = "显示器";
                break;
            case BluetoothClass.Device.COMPUTER_DESKTOP:
                type = "电脑桌面";
                break;
            case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
                type = "手提电脑或Pad";
                break;
            case BluetoothClass.Device.COMPUTER_LAPTOP:
                type = "便携式电脑";
                break;
            case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
                type = "微型电脑";
                break;
            case BluetoothClass.Device.COMPUTER_SERVER:
                type = "电脑服务";
                break;
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                type = "未知的电脑设备";
                break;
            case BluetoothClass.Device.COMPUTER_WEARABLE:
                type = "可穿戴的电脑";
                break;
            case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE:
                type = "健康状态-血压";
                break;
            case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
                type = "健康状态数据";
                break;
            case BluetoothClass.Device.HEALTH_GLUCOSE:
                type = "健康状态葡萄糖";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_OXIMETER:
                type = "健康状态脉搏血氧计";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_RATE:
                type = "健康状态脉搏速率";
                break;
            case BluetoothClass.Device.HEALTH_THERMOMETER:
                type = "健康状态体温计";
                break;
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
                type = "未知健康状态设备";
                break;
            case BluetoothClass.Device.HEALTH_WEIGHING:
                type = "健康状态体重";
                break;
            case BluetoothClass.Device.PHONE_CELLULAR:
                type = "手机";
                break;
            case BluetoothClass.Device.PHONE_CORDLESS:
                type = "无线电设备";
                break;
            case BluetoothClass.Device.PHONE_ISDN:
                type = "手机服务数据网";
                break;
            case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
                type = "手机调节器";
                break;
            case BluetoothClass.Device.PHONE_SMART:
                type = "手机卫星";
                break;
            case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                type = "未知手机";
                break;
            case BluetoothClass.Device.TOY_CONTROLLER:
                type = "可穿戴设备";
                break;
            case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE:
                type = "玩具doll_action_figure";
                break;
            case BluetoothClass.Device.TOY_GAME:
                type = "游戏";
                break;
            case BluetoothClass.Device.TOY_ROBOT:
                type = "玩具遥控器";
                break;
            case BluetoothClass.Device.TOY_UNCATEGORIZED:
                type = "玩具未知设备";
                break;
            case BluetoothClass.Device.TOY_VEHICLE:
                type = "vehicle";
                break;
            case BluetoothClass.Device.WEARABLE_GLASSES:
                type = "可穿戴眼睛";
                break;
            case BluetoothClass.Device.WEARABLE_HELMET:
                type = "可穿戴头盔";
                break;
            case BluetoothClass.Device.WEARABLE_JACKET:
                type = "可穿戴上衣";
                break;
            case BluetoothClass.Device.WEARABLE_PAGER:
                type = "客串点寻呼机";
                break;
            case BluetoothClass.Device.WEARABLE_UNCATEGORIZED:
                type = "未知的可穿戴设备";
                break;
            case BluetoothClass.Device.WEARABLE_WRIST_WATCH:
                type = "手腕监听设备";
                break;
        }
        return type;
    }

	/**
	 * Fields keep these defaults (None, false, 203) whenever decoding does not fill them.
	 */
	public static class PrinterCapability {
		public AddressType Bluetooth = AddressType.None;
		public boolean WiFi = false;
		public int DPI = 203;		// 203 表示默认值

		/**
		 * The parameter type is PrinterCapability, so this overloads Object.equals, and only calls
		 * typed this way use it. It compares all three fields.
		 */
		public boolean equals(PrinterCapability other) {
			if (other == null) return false;
			return (Bluetooth == other.Bluetooth) && (WiFi == other.WiFi) && (DPI == other.DPI); 
		}
	}

	public static String getPrinterModel(String printerName) {
		// Drops the text from the last hyphen on: "AB-123" becomes "AB". A hyphen at index 0, no
		// hyphen, or an empty name returns the input unchanged.
		if (TextUtils.isEmpty(printerName)) return printerName;
		int k = printerName.lastIndexOf('-');
		return (k > 0) ? printerName.substring(0, k) : printerName;
	}

	public static AddressType getPrinterType(BluetoothDevice dev) {
		// Null devices map to None. Otherwise the device's name is classified with the legacy
		// check on and no capability output.
		return (dev == null) ? AddressType.None : getPrinterType(dev.getName(), true, (PrinterCapability) null);
	}

	public static AddressType getPrinterType(BluetoothDevice dev, PrinterCapability outCap) {
		return (dev == null) ? AddressType.None : getPrinterType(dev.getName(), true, outCap);
	}

	public static AddressType getPrinterType(String printerName) {
		return getPrinterType(printerName, true, (PrinterCapability) null);
	}

	public static AddressType getPrinterType(String printerName, PrinterCapability outCap) {
		return getPrinterType(printerName, true, outCap);
	}

	public static AddressType getPrinterType(String printerName, boolean checkLegacyPrinters) {
		return getPrinterType(printerName, checkLegacyPrinters, (PrinterCapability) null);
	}

	public static AddressType getPrinterType(String printerName, boolean checkLegacyPrinters, PrinterCapability outCap) {
		// Checks run in order: empty name, legacy list, then the numeric suffix. The first
		// decisive check returns.
		if (TextUtils.isEmpty(printerName)) return AddressType.None;

		/* 兼容旧包 */
		if (checkLegacyPrinters && RenviVel_2.getSupportOldPackage()) {
			String[] lp = KMString.split(LegacyPrinterNames);
			if (lp != null && lp.length > 0) {
				for (String n : lp) {
					if (printerName.equalsIgnoreCase(n.trim())) {
						return AddressType.LSPP;			// 旧包打印机
					}
				}
			}
		}

		int k = printerName.lastIndexOf('-');

		// At least 8 characters must follow the hyphen. "AB-12345678" has k=2, 2+8=10 < 11, so it
		// passes, while "AB-1234567" returns SPP.
		if (k <= 0 || k + 8 >= printerName.length()) {
			return AddressType.SPP;							// '-' 后不足9位
		}

		String ds = printerName.substring(k+1);

		// A non-digit suffix also means plain SPP, and outCap stays unfilled on both early SPP
		// returns.
		if (!TextUtils.isDigitsOnly(ds)) {					// 非数字
			return AddressType.SPP;
		}

		/* 第4位为校验位 */
		if (ds.length() >= 9 || ds.charAt(3) != '0') {
			// Digits 1-3 get weights 2, 3 and 5, and from index 4 on the weights alternate 7 (even
			// index) and 9 (odd index). For "12345678": 2+6+15=23, then +35+54+49+72 gives 233.
			int s = (ds.charAt(0) - '0') * 2;
			s += (ds.charAt(1) - '0') * 3;
			s += (ds.charAt(2) - '0') * 5;
			for (int i = 4; i < ds.length(); i++) {
				int n = ((i & 1) == 0) ? 7 : 9;
				s += (ds.charAt(i) - '0') * n;
			}
			final String chk = "5682904137";
			// s % 10 picks a character from chk, which must equal the fourth digit. For s=233,
			// index 3 is used.
			int n = s % 10;
			if (chk.charAt(n) != ds.charAt(3)) {
				return AddressType.None;					// 校验失败
			}
		}

		AddressType ret;

		// Digits two and three form a 0-99 value: 00-19 gives SPP, 20-39 Dual, 40-59 BLE, and
		// 60-99 None.
		switch ((Integer.parseInt(ds.substring(1, 3)) / 20)) {
		case 0:
			ret = AddressType.SPP;
			break;
		case 1:
			ret = AddressType.Dual;
			break;
		case 2:
			ret = AddressType.BLE;
			break;

		default:
			return AddressType.None;
		}
		// outCap is written only on this path, after a valid transport has been found.
		if (outCap != null) {
			outCap.Bluetooth = ret;
			if (ds.length() >= 9) {
				// The fifth digit drives both fields: 5-9 means Wi-Fi, and the digit % 5 picks the
				// DPI. For '7', Wi-Fi is true and 7 % 5 = 2 gives 203.
				k = ds.charAt(4) - '0';
				outCap.WiFi = (k >= 5);
				switch (k % 5) {
				case  0:
					outCap.DPI = 305; break;
				case  1:
					outCap.DPI = 180; break;
				case  2:
					outCap.DPI = 203; break;
				case  3:
					outCap.DPI = 300; break;
				case  4:
					outCap.DPI = 600; break;
				}
			} else {
				// An 8-digit suffix carries no capability digit, so defaults are written
				// explicitly rather than keeping old values in a reused outCap.
				outCap.WiFi = false;
				outCap.DPI = 203;
			}
		}
		return ret;
	}

	public static boolean isPrinterDevice(BluetoothDevice dev) {
		// True for LSPP, SPP, Dual and BLE alike. Only None is excluded.
		return getPrinterType(dev) != AddressType.None;
	}

	public static boolean isPrinterDevice(String printerName) {
		return getPrinterType(printerName) != AddressType.None;
	}

	public static boolean isPrinterDevice(String printerName, boolean checkLegacyPrinters) {
		return getPrinterType(printerName, checkLegacyPrinters) != AddressType.None;
	}

	public static PrinterCapability getMarkCapability(String szMark6) {
		// The mark must be exactly 6 characters. It is uppercased before the isHex36 check, so
		// lowercase letters are accepted.
		if (TextUtils.isEmpty(szMark6)) return null;
		if (szMark6.length() != 6) return null;
		int c;
		String s = KMString.toUpperCase(szMark6);
		if (!KMString.isHex36(s)) return null;

		PrinterCapability cap = new PrinterCapability();
		//----------------
		// 第2位: SPP=5, BLE=6, DUAL=7, +8 表示 WiFi
		// 第3位: %5 表示 DPI
		//----------------
		c = s.charAt(1) - '0';
		// Maps '0'-'9' to 0-9 and 'A'-'Z' to 10-35, since 'A'-'0' is 17 and subtracting 7 gives
		// 10.
		if (c >= 10) c -= 7;
		c &= 0xF;
		// The low 3 bits choose the transport and bit 8 flags Wi-Fi. 'D' gives 13: 13 & 7 = 5 is
		// SPP, and 13 & 8 sets Wi-Fi.
		switch (c & 7) {
		case 5:
			cap.Bluetooth = AddressType.SPP; break;
		case 6:
			cap.Bluetooth = AddressType.BLE; break;
		case 7:
			cap.Bluetooth = AddressType.Dual; break;

		default:
			return null;
		}
		cap.WiFi = (c & 8) != 0;

		// The third character uses the same 0-35 mapping, with value % 5 picking DPI. 'K' gives
		// 20, so 305.
		c = s.charAt(2) - '0';
		if (c >= 10) c -= 7;
		switch (c % 5) {
		case  0:
			cap.DPI = 305; break;
		case  1:
			cap.DPI = 180; break;
		case  2:
			cap.DPI = 203; break;
		case  3:
			cap.DPI = 300; break;
		case  4:
			cap.DPI = 600; break;

		default:
			return null;
		}

		return cap;
	}

	public static boolean isNameMatched(String printerName, String szMark6) {
		if (TextUtils.isEmpty(printerName)) return false;
		// Names shorter than 10 characters can never match.
		if (printerName.length() < 10) return false;

		if (TextUtils.isEmpty(szMark6)) return false;
		if (szMark6.length() != 6) return false;
		String s = KMString.toUpperCase(szMark6);
		// The name's last two characters must equal mark characters 5-6 exactly. Only the mark is
		// uppercased, so a lowercase name tail fails.
		if (!printerName.substring(printerName.length() - 2).equals(s.substring(4))) return false;

		PrinterCapability cap = new PrinterCapability();
		// cap is filled only for digit-suffix names, so legacy or short-suffix names keep
		// Bluetooth=None and fail the equality check below.
		if (getPrinterType(printerName, cap) == AddressType.None) return false;
		PrinterCapability cap2 = getMarkCapability(s);
		if (cap2 == null || cap2.Bluetooth == AddressType.None) return false;
		// 匹配传输
		if (!cap.equals(cap2)) return false;
		// 匹配计算值3位
		int sum = 0;
		// Each character code is weighted by its 1-based position, because i++ runs before the
		// right-hand i is read. For "AB": 65*1 + 66*2 = 197.
		for (int i = 0; i < printerName.length(); ) 
			sum += printerName.charAt(i++) * i;
		// The first character of KMString.toHex36(sum % 36) must equal mark character 4. For 197
		// the argument is 17.
		if (KMString.toHex36(sum % 36).charAt(0) != s.charAt(3)) return false;
		// 第3位 /5 须与 sum%7 相等
		int d = s.charAt(2) - '0';
		if (d >= 10) d -= 7;
		// The third mark character, mapped to 0-35 and divided by 5, must equal sum % 7. For 197,
		// sum % 7 is 1, so the value must be 5-9.
		return d / 5 == (sum % 7);
	}

	public static String[] decodeScannedURL(String scannedUrl) {
		return decodeScannedURL(scannedUrl, null);
	}

	/* QRCode 规则解码器 */
	public static String[] decodeScannedURL(String scannedUrl, String hostType) {
		// The URL is trimmed and uppercased before parsing. Any parse failure or mismatch yields
		// null.
		if (TextUtils.isEmpty(scannedUrl)) return null;
		scannedUrl = KMString.toUpperCase(scannedUrl.trim());

		try {
			URL url = new URL(scannedUrl);
			// The host is compared with hostType, or with the built-in default host when hostType
			// is empty.
			if (KMString.equalsIgnoreCase((TextUtils.isEmpty(hostType)) ? "QRCODE.EXAMPLE" : hostType, url.getHost())) {
				String[] ss = KMString.split(url.getFile(), '/');

				if (ss == null || ss.length <= 0) return null;
				// A single non-empty path segment is returned as {"P", segment}.
				if (ss.length == 1) return TextUtils.isEmpty(ss[0]) ? null : new String[] { "P", ss[0] };

				// When the first segment has 1-2 characters, the whole array is returned, provided
				// the second segment is non-empty.
				if (!TextUtils.isEmpty(ss[0]) && ss[0].length() <= 2) {
					return TextUtils.isEmpty(ss[1]) ? null : ss;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static PrinterAddress getPrinterByName(String printerName) {
		List<PrinterAddress> printers = IKMPrinter.Factory.getAllPrinters();
		// Returns null when the factory has no list or the name is empty.
		if (printers == null || TextUtils.isEmpty(printerName)) return null;

		/* 蓝牙MAC命中打印机 */
		if (printerName.indexOf(':') > 0) {
			for (PrinterAddress a : printers) {
				if (printerName.equalsIgnoreCase(a.macAddress)) return a;
			}
			return null;
		}

		/* 打印机名称或型号命中打印机 */
		String[] names = KMString.split(printerName);
		PrinterAddress result = null;
		for (String s : names) {
			if (TextUtils.isEmpty(s)) continue;
			for (PrinterAddress a : printers) {
				if (s.equalsIgnoreCase(a.shownName)
						|| s.equalsIgnoreCase(getPrinterModel(a.shownName))) {
					result = a;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Shared by StartSearchPrinter and StopSearchPrinter: start sets them and stop reads them.
	 */
	private BroadcastReceiver bleReceiver = null;
	private Context mContext;

	// 开始搜索打印机, 5秒后停止搜索
	private void StartSearchPrinter(Context pContext) {
		mContext = pContext;
		// A one-element array lets the posted Runnable read a flag held in a local, since captured
		// locals must be effectively final.
		final boolean[] IsBleScaning = {true};
		BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
		// The receiver is invoked once for each ACTION_FOUND broadcast during discovery.
		bleReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					BluetoothDevice lDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				}
			}
		};

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		mContext.registerReceiver(bleReceiver, filter);
		// Cancelling first restarts any discovery already running. A missing default adapter would
		// throw here.
		adp.cancelDiscovery();
		adp.startDiscovery();
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// Looper thread. The stop fires after 5000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (IsBleScaning[0]) {
					StopSearchPrinter();
				}
			}
		}, 5000);
	}

	/**
	 * Must follow StartSearchPrinter, which sets mContext and bleReceiver. A second call throws,
	 * because unregisterReceiver rejects a receiver that is no longer registered.
	 */
	private void StopSearchPrinter() {
		BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
		adp.cancelDiscovery();
		mContext.unregisterReceiver(bleReceiver);
	}
}
