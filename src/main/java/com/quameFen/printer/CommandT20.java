/*
 * Builds command sequences for a second printer protocol into a PackageBuffer. Every push passes
 * CMD_T20, which is 0, the command value that DataPackage serialises as raw data with no header,
 * length byte or CRC. The set method writes density, speed and gap type from a Bundle and then
 * asks for status and buffer size; the request method asks only for those two. Both return false
 * at the first failed push.
 */
package com.quameFen.printer;

import android.os.Bundle;

public final class CommandT20 extends Command {
	public final static byte CMD_T20                = 0x00;
	/**
	 * This is the first byte of every reply DataPackage.valueOfT20 accepts; CMD_RESP_STATUS shares
	 * the value.
	 */
	public final static byte DEVICE_TO_HOST_DATA_START = 0x1E;

	public final static byte CMD_ASK_STATUS      = 0x10;
	public final static byte CMD_RESP_STATUS      = DEVICE_TO_HOST_DATA_START;
	public final static byte CMD_SET_PARMS       = 0x1d;

	public final static byte ARG_STATUS          = 0x04;
	public final static byte ARG_BUFFER_SIZE     = 0x50; // 获取和返回

	public final static byte CMD_PRINT_STEP = 0x5b;
	public final static byte CMD_FLOW_OFF   = 0x5c;
	public final static byte CMD_FLOW_ON    = 0x5d;
	public final static byte CMD_PRINT_CANCEL = 0x5e;

	/////////////////////////////////////////////////////////////////////////////
	// 配置参数

	public static boolean sendSetPrinterParamPackage(Bundle params, PackageBuffer packageBuffer) {
		int value;

		//打印浓度
		value = params.getInt("PRINT_DENSITY", -1);
		if (value >= 0) {
			// The density, speed and gap-type frames share every byte except index 5, which
			// selects the setting (0x48, 0x49, 0x51). The last byte is value & 0xFF, so 260 goes
			// out as 4. Absent or negative keys send nothing.
			byte[] buf = new byte[] {CMD_SET_PARMS, (byte)0x28, (byte)0x4B, (byte)0x00, (byte)0x03, (byte)0x48, (byte)0x48, (byte)(value&0xFF)};
			if (!packageBuffer.push(CMD_T20, buf)) {
				return false;
			}
		}

		//打印速度
		value = params.getInt("PRINT_SPEED", -1);
		if (value >= 0) {
			byte[] buf = new byte[] {CMD_SET_PARMS, (byte)0x28, (byte)0x4B, (byte)0x00, (byte)0x03, (byte)0x49, (byte)0x48, (byte)(value&0xFF)};
			if (!packageBuffer.push(CMD_T20, buf)) {
				return false;
			}
		}

		// 间隙类型，黑标纸或是连续纸
		value = params.getInt("GAP_TYPE", -1);
		if (value >= 0) {
			byte[] buf = new byte[] {CMD_SET_PARMS, (byte)0x28, (byte)0x4B, (byte)0x00, (byte)0x03 ,(byte)0x51, (byte)0x48, (byte)(value&0xFF)};
			if (!packageBuffer.push(CMD_T20, buf)) {
				return false;
			}
		}

		// 获取打印机状态
		if (!packageBuffer.push(CMD_T20, CMD_ASK_STATUS, ARG_STATUS, (byte)0x01)) {
			return false;
		}

		// 打印机缓冲区大小
		if (!packageBuffer.push(CMD_T20, CMD_ASK_STATUS, ARG_BUFFER_SIZE, (byte)0x01)) {
			return false;
		}

		return true;
	}


	protected static boolean sendRequestPrinterParamPackage(PackageBuffer packageBuffer) {
		// 获取打印机状态
		if (!packageBuffer.push(CMD_T20, CMD_ASK_STATUS, ARG_STATUS, (byte)0x01)) {
			return false;
		}

		// 打印机缓冲区大小
		if (!packageBuffer.push(CMD_T20, CMD_ASK_STATUS, ARG_BUFFER_SIZE, (byte)0x01)) {
			return false;
		}

		return true;
	}

}
