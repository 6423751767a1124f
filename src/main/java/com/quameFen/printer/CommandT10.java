/*
 * Defines the one-byte command codes of a printer protocol and builds two command sequences into a
 * PackageBuffer. One sequence writes print settings taken from an Android Bundle, and the other
 * queries device information and current settings. Both methods push commands one at a time in a
 * fixed order and return false at the first push that returns false; pushes made before that are
 * not removed here. DataPackage.valueOfT20 also gives decoded replies the codes 0x70 and 0x77, so
 * replies from both protocol variants carry the same codes.
 */
package com.quameFen.printer;

import android.os.Bundle;

public final class CommandT10 extends Command {
	/////////////////////////////////////////////////////////////////////////////
	// cmd
	// 打印相关指令
	public final static byte CMD_PAGE_START  = 0x20;
	public final static byte CMD_PAGE_PRINT  = 0x21;
	public final static byte CMD_PAGE_LINE   = 0x22;
	public final static byte CMD_PAGE_CONTROL = 0x23;
	public final static byte CMD_PAGE_PARAM  = 0x25;
	public final static byte CMD_PAGE_HEIGHT = 0x26;
	public final static byte CMD_PAGE_WIDTH  = 0x27;
	public final static byte CMD_PAGE_END    = 0x28;

	// 设置 获取 打印参数
	public final static byte CMD_DENSITY     = 0x43;
	public final static byte CMD_SPEED       = 0x44;
	public final static byte CMD_GAPTYPE     = 0x42;
	public final static byte CMD_GAPLEN      = 0x45;
	public final static byte CMD_MOTORMODE   = 0x47;
	public final static byte CMD_AUTOPOWEROFF= 0x48;
	public final static byte CMD_LANGUAGE    = 0x49;
	public final static byte CMD_QUALITY     = 0x46;

	public final static byte CMD_COMMIT_PARAM = 0x4F; // 保存当前参数设置
	public final static byte CMD_BUFFER_SIZE  = 0x77; // 获取 缓冲区大小

	public final static byte CMD_CAP_GAPTYPE   = 0x52; // 获取 设备所支持的纸类型
	public final static byte CMD_CAP_MOTORMODE = 0x57; // 获取 设备所支持的电机模式
	public final static byte CMD_CAP_LANGUAGE  = 0x59; // 获取 设备所支持的语言

	// 设备相关信息
	public final static byte CMD_DEVICE_TYPE    = 0x78; // 设置 获取设备型号
	public final static byte CMD_DEVICE_NAME    = 0x79; // 设置 获取 设备名称
	public final static byte CMD_DEVICE_VERSION = 0x7A; // 获取 设备软硬件版本号
	public final static byte CMD_BUFFER_STATE   = 0x76; // 打印缓冲区状态
	public final static byte CMD_DEVICE_BTINFO  = 0x7D; // 获取 设备蓝牙信息

	public final static byte CMD_IS_PRINTABLE   = 0x70; // 是否可以打印

	// 软件版本号
	public final static byte CMD_SOFTWARE_VERSION = 0x7C; // 应用软件版本号

	// 打印机参数
	public final static byte CMD_PRINTER_WIDTH = 0x72; // 当前打印机宽度
	public final static byte CMD_PRINTER_DPI   = 0x71; // 当前打印机dpi

	/////////////////////////////////////////////////////////////////////////////
	// 配置参数

	public static boolean sendSetPrinterParamPackage(Bundle params, PackageBuffer packageBuffer) {
		// Each setting is read with a default of -1 and pushed only when it is 0 or more, so
		// absent keys and negative values send nothing for that setting. The order is quality,
		// density, speed, gap type, gap length, motor mode, auto power-off, language.
		int value;

		value = params.getInt("PRINT_QUALITY", -1);
		if (value >= 0) {
			// One-byte settings keep only the low 8 bits of the int, so 300 goes out as 44.
			if (!packageBuffer.push(CMD_QUALITY, (byte) value)) {
				return false;
			}
		}

		value = params.getInt("PRINT_DENSITY", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_DENSITY, (byte)value)) {
				return false;
			}
		}

		value = params.getInt("PRINT_SPEED", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_SPEED, (byte)value)) {
				return false;
			}
		}

		value = params.getInt("GAP_TYPE", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_GAPTYPE, (byte)value)) {
				return false;
			}
		}

		value = params.getInt("GAP_LENGTH", -1);
		if (value >= 0) {
			// Gap length and, below, auto power-off are pushed as a short with the extend flag
			// set, taking the low 16 bits of the int instead of one byte.
			if (!packageBuffer.push(CMD_GAPLEN, (short)value, true)) {
				return false;
			}
		}

		value = params.getInt("MOTOR_MODE", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_MOTORMODE, (byte)value)) {
				return false;
			}
		}

		value = params.getInt("AUTO_POWEROFF", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_AUTOPOWEROFF, (short)value, true)) {
				return false;
			}
		}

		value = params.getInt("LANGUAGE", -1);
		if (value >= 0) {
			if (!packageBuffer.push(CMD_LANGUAGE, (byte)value)) {
				return false;
			}
		}

		// The commit and the buffer-size request are pushed whatever the Bundle holds, so an empty
		// Bundle still yields these two commands.
		if (!packageBuffer.push(CMD_COMMIT_PARAM)) {
			return false;
		}

		//在设置的时候，把缓冲区跟新一下
		if (!packageBuffer.push(CMD_BUFFER_SIZE)) {
			return false;
		}

		return true;
	}

	/**
	 * Pushes bare command codes with no data, in this order: device type, name, version, software
	 * version, Bluetooth info, DPI and width. Then come the eight settings in the same order the
	 * set method uses, then the three capability queries, and the buffer size last.
	 */
	protected static boolean sendRequestPrinterParamPackage(PackageBuffer packageBuffer) {
		if (!packageBuffer.push(CMD_DEVICE_TYPE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_DEVICE_NAME)) {
			return false;
		}

		if (!packageBuffer.push(CMD_DEVICE_VERSION)) {
			return false;
		}

		if (!packageBuffer.push(CMD_SOFTWARE_VERSION)) {
			return false;
		}

		if (!packageBuffer.push(CMD_DEVICE_BTINFO)) {
			return false;
		}

		if (!packageBuffer.push(CMD_PRINTER_DPI)) {
			return false;
		}

		if (!packageBuffer.push(CMD_PRINTER_WIDTH)) {
			return false;
		}

		if (!packageBuffer.push(CMD_QUALITY)) {
			return false;
		}

		if (!packageBuffer.push(CMD_DENSITY)) {
			return false;
		}

		if (!packageBuffer.push(CMD_SPEED)) {
			return false;
		}

		if (!packageBuffer.push(CMD_GAPTYPE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_GAPLEN)) {
			return false;
		}

		if (!packageBuffer.push(CMD_MOTORMODE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_AUTOPOWEROFF)) {
			return false;
		}

		if (!packageBuffer.push(CMD_LANGUAGE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_CAP_GAPTYPE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_CAP_MOTORMODE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_CAP_LANGUAGE)) {
			return false;
		}

		if (!packageBuffer.push(CMD_BUFFER_SIZE)) {
			return false;
		}

		return true;
	}
}
