/*
 * Holds one protocol packet as a command byte plus an optional data array, and converts between
 * that form and wire bytes. valueOf and valueOfT20 parse replies from a receive buffer; they
 * return null while too few bytes are present and throw InvalidObjectException on a bad start byte
 * or, for valueOf, a bad checksum. The pop methods read values from the data and advance a
 * caller-held KMInteger cursor when one is given. toBytes frames a packet as 0xAA, command, a one-
 * or two-byte length, data and checksum, except command 0, which goes out as bare data.
 */
package com.quameFen.printer;

import com.lanrotro.common.KMArrays;
import com.lanrotro.common.KMInteger;
import com.lanrotro.common.KMString;

import java.io.InvalidObjectException;
import java.util.Arrays;

public class DataPackage {
	/////////////////////////////////////////////////////////////////////////////
	// public member

	public final byte mCMD;
	/**
	 * Null when the package carries no data; getDataLen treats that as length 0.
	 */
	public final byte[] mData;

	/////////////////////////////////////////////////////////////////////////////
	// 静态生成函数

	public static DataPackage valueOf(byte[] buff, int startIdx, int endIdx) throws InvalidObjectException {
		// The start byte is read before any length check, so startIdx must already index a byte of
		// buff; endIdx is exclusive.
		if (buff[startIdx] != DataPackage.DEVICE_TO_HOST_DATA_START) {
			throw new InvalidObjectException("Package should start with 0x" + KMInteger.toHexString(DEVICE_TO_HOST_DATA_START));
		}

		int bufLen = endIdx - startIdx;
		// 包头(1) + cmd(1) + len(1) + crc(1)，数据最少为0
		if (bufLen < 4) {
			return null;
		}

		DataPackage pkg;

		/////////////////////////////////////////////////////////////////////////////
		// LEN  - 扩展

		int pkgLen = KMInteger.toInteger(buff[startIdx+2]);
		// A length byte of 0xC0 or more marks a two-byte length: its low 6 bits are the high part
		// and the next byte is the low part. So 0xC1 0x05 gives 261, and the frame is 5 + 261
		// bytes long.
		if (pkgLen >= 0xC0) {
			if (bufLen < 5) {
				return null;
			}

			pkgLen &= 0x3f;
			pkgLen <<= 8;
			pkgLen += KMInteger.toInteger(buff[startIdx+3]);

			if (bufLen < (5 + pkgLen)) {
				return null;
			}

			// 校验范围包含CRC本身
			if (DataPackage.calcCRC(buff, startIdx + 1, startIdx + 5 + pkgLen) != 0) {
				throw new InvalidObjectException("Package CRC error!");
			}

			if (pkgLen <= 0) {
				pkg = new DataPackage(buff[startIdx + 1]);
			} else {
				pkg = new DataPackage(buff[startIdx + 1], Arrays.copyOfRange(buff, startIdx + 4, startIdx + 4 + pkgLen));
			}

			return pkg;
		}

		/////////////////////////////////////////////////////////////////////////////
		// Normal

		if (bufLen < (4 + pkgLen)) {
			return null;
		}

		// 校验范围包含CRC本身
		if (DataPackage.calcCRC(buff, startIdx + 1, startIdx + 4 + pkgLen) != 0) {
			throw new InvalidObjectException("Package CRC error!");
		}


		// A zero length leaves mData null rather than an empty array.
		if (pkgLen <= 0) {
			pkg = new DataPackage(buff[startIdx + 1]);
		} else {
			pkg = new DataPackage(buff[startIdx + 1], Arrays.copyOfRange(buff, startIdx + 3, startIdx + 3 + pkgLen));
		}

		return pkg;
	}

	/////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public DataPackage(byte cmd) {
		mCMD = cmd;
		mData = null;
	}

	public DataPackage(byte cmd, byte[] data) {
		mCMD = cmd;
		// Keeps the array passed in rather than a copy, so later writes to that array change this
		// package.
		mData = data;
	}

	public DataPackage(byte cmd, byte[] head, int headStart, int headEnd, byte[] body, int bodyStart, int bodyEnd) {
		mCMD = cmd;

		int headLen = headEnd - headStart;
		int bodyLen = bodyEnd - bodyStart;

		mData = new byte[headLen + bodyLen];

		KMArrays.copyTo(mData, 0,       head, headStart, headEnd);
		KMArrays.copyTo(mData, headLen, body, bodyStart, bodyEnd);
	}

	public DataPackage(byte cmd, byte value) {
		mCMD = cmd;
		mData = new byte[1];
		mData[0] = value;
	}

	public DataPackage(byte cmd, byte value1, byte value2) {
		mCMD = cmd;
		mData = new byte[2];

		mData[0] = value1;
		mData[1] = value2;
	}

	public DataPackage(byte cmd, byte value1, byte value2, byte value3) {
		mCMD = cmd;
		mData = new byte[3];

		mData[0] = value1;
		mData[1] = value2;
		mData[2] = value3;
	}

	// 只支持short
	public DataPackage(byte cmd, short value, boolean extend) {
		mCMD = cmd;

		// With extend, values of 0xC0 or more use the two-byte form popEBV reads, so 300 becomes
		// 0xC1 0x2C; smaller values take one byte. Without extend the value is always two bytes,
		// high byte first.
		if (extend) {
			if (value >= 0xC0) {
				mData = new byte[2];

				mData[0] = (byte)(0xC0 | (value >> 8));
				mData[1] = (byte)(value & 0xff);
			} else {
				mData = new byte[1];

				mData[0] = (byte)(value & 0xff);
			}
		} else {
			mData = new byte[2];

			mData[0] = (byte)(value >> 8);
			mData[1] = (byte)(value & 0xff);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// 操作接口

	public byte popByte() {
		return popByte(new KMInteger(0), (byte)0);
	}

	public byte popByte(byte def) {
		return popByte(new KMInteger(0), def);
	}

	/**
	 * Returns def and leaves index unchanged when index is null or already at the end. The
	 * overloads without a cursor always read from offset 0.
	 */
	public byte popByte(KMInteger index, byte def) {
		byte value = def;

		if (index != null) {
			if (index.value < getDataLen()) {
				value = mData[index.value];
				index.value++;
			}
		}

		return value;
	}

	// 不考虑有无符号
	public short popShort() {
		return popShort(new KMInteger(0), (short)0);
	}

	public short popShort(short def) {
		return popShort(new KMInteger(0), def);
	}

	/**
	 * Reads two bytes high byte first, so 0x01 0x02 gives 258. When only one byte remains, it
	 * returns that byte alone and moves by 1.
	 */
	public short popShort(KMInteger index, short def) {
		short value = def;

		if (index != null) {
			if ((index.value + 1) < getDataLen()) {
				value = (short)(((short)KMInteger.toInteger(mData[index.value]) << 8) | (short)KMInteger.toInteger(mData[index.value+1]));
				index.value += 2;
			} else if (index.value < getDataLen()) {
				value = (short)KMInteger.toInteger(mData[index.value]);
				index.value++;
			}
		}

		return value;
	}

	// 不考虑有无符号, Extendable byte value
	// 高两位为11则低6位与下一个字节组成值，否则当前字节为值
	public short popEBV() {
		return popEBV(new KMInteger(0), (short)0);
	}

	public short popEBV(short def) {
		return popEBV(new KMInteger(0), def);
	}

	/**
	 * Both top two bits set mark a 2-byte value. A flagged byte at the end of the data is
	 * returned as-is and index moves by 1.
	 */
	public short popEBV(KMInteger index, short def) {
		short value = def;

		if (index != null) {
			if (index.value < getDataLen()) {
				value = (short)KMInteger.toInteger(mData[index.value]);

				// For example, 0xC1 0x2C gives (0x01 << 8) | 0x2C = 300 and moves by 2, while 0x7F
				// gives 127 and moves by 1.
				if ((value & 0xc0) == 0xc0 && (index.value + 1) < getDataLen()) {
					value = (short)((value & 0x3f) << 8);
					value |= (short)KMInteger.toInteger(mData[index.value+1]);

					index.value += 2;
				} else {
					index.value++;
				}

			}
		}

		return value;
	}

	public String popString() {
		return popString(null);
	}

	public String popString(String def) {
		String value = def;

		// Uses the whole data array, with no cursor. def is returned when there is no data or when
		// the helper yields null.
		if (getDataLen() > 0) {
			value = KMString.createStringWithTailZero(mData);
		}

		return value != null ? value : def;
	}

	public int[] popIntArray() {
		int arrayLen = getDataLen();
		if (arrayLen <= 0) {
			return null;
		}

		int[] value = new int[arrayLen];

		for (int i = 0; i < arrayLen; i++) {
			value[i] = KMInteger.toInteger(mData[i]);
		}

		return value;
	}

	public int getDataLen() {
		return mData == null ? 0 : mData.length;
	}

	public int getPackageLen() {
		final int HEADER_LEN = 4;  // 1(0xAA) + 1(cmd) + 1(len) + 1(crc)
		final int EXTEND_LEN = 1;

		int dataLen = getDataLen();
		// Command 0 counts only the data. Otherwise the length is header plus CRC plus data, with
		// one extra length byte once the data reaches 0xC0 bytes, so 200 data bytes give 4 + 1 +
		// 200 = 205.
		if (mCMD == 0) { // 特殊包, 数据原样发送
			return dataLen;
		} else {
			return HEADER_LEN + ((dataLen < 0xC0) ? 0 : EXTEND_LEN) + dataLen;
		}
	}

	public byte[] toBytes() {
		int pkgLen = getPackageLen();
		int dataLen = getDataLen();

		byte[] buff = new byte[pkgLen];

		if (mCMD == 0) { // 特殊包
			KMArrays.copyTo(buff, 0, mData, 0, dataLen);
		} else {
			buff[0] = DataPackage.HOST_TO_DEVICE_DATA_START;
			buff[1] = mCMD;

			if (dataLen >= 0xC0) {
				// 扩展
				buff[2] = (byte)(0xC0 | (dataLen >> 8));
				buff[3] = (byte)(dataLen & 0xff);

				KMArrays.copyTo(buff, 4, mData, 0, dataLen);

				// The CRC covers the bytes from the command up to just before its own slot, which
				// is what makes valueOf's sum, including the CRC, complement to 0.
				buff[4+dataLen] = DataPackage.calcCRC(buff, 1, 4 + dataLen); // 从CMD开始计算
			} else {
				buff[2] = (byte)dataLen;

				KMArrays.copyTo(buff, 3, mData, 0, dataLen);

				buff[3+dataLen] = DataPackage.calcCRC(buff, 1, 3 + dataLen); // 从CMD开始计算
			}
		}

		return buff;
	}

	public String toString() {
		return KMArrays.toString(toBytes(), KMArrays.HexSeperator.WithOx);
	}

	/////////////////////////////////////////////////////////////////////////////
	// constants

	public final static byte HOST_TO_DEVICE_DATA_START   = (byte)0xAA;
	public final static byte DEVICE_TO_HOST_DATA_START = (byte)0xBB;

	/**
	 * The largest value 14 bits can hold: the 6 low bits of the first byte plus a full second
	 * byte.
	 */
	public final static int MAX_EBV_VALUE = 0x3fff;    // 是 extendable byte value

	/////////////////////////////////////////////////////////////////////////////
	// 服务程序

	public static byte calcCRC(byte[] buff, int idxBegin, int len) {
		int value = 0;

		// len acts as an exclusive end index, not a count. The result is the low byte of the
		// complemented sum.
		for (int i = idxBegin; i < len; i++) {
			value += KMInteger.toInteger(buff[i]);
		}

		return (byte)(~value);
	}

	/**
	 * Writes value in the format popEBV reads and returns the index after the last byte written,
	 * so calls can be chained.
	 */
	public static int pushEBV(byte[] buff, int idx, short value) {
		if (value >= 0xC0) {
			buff[idx + 0] = (byte)(0xC0 | (value >> 8));
			buff[idx + 1] = (byte)(value & 0xff);
			return idx + 2;
		}

		buff[idx + 0] = (byte)value;
		return idx + 1;
	}

	public static DataPackage valueOfT20(byte[] buff, int startIdx, int endIdx) throws InvalidObjectException {
		if (buff[startIdx] != CommandT20.DEVICE_TO_HOST_DATA_START) {
			throw new InvalidObjectException("Package should start with 0x" + KMInteger.toHexString(CommandT20.DEVICE_TO_HOST_DATA_START));
		}

		// No checksum is checked here. The second byte selects the reply type, and the type
		// decides how many bytes are needed.
		int bufLen = endIdx - startIdx;
		if (bufLen < 2) {
			return null;
		}

		switch ((byte)buff[startIdx+1]) {
		case 0x01:
			if(bufLen < 3) {
				return null;
			}
			// Replies get the command codes 0x5b (CMD_PRINT_STEP), 0x70 and 0x77; the last two
			// equal CommandT10.CMD_IS_PRINTABLE and CMD_BUFFER_SIZE.
			return new DataPackage((byte)0x5b, (byte)buff[startIdx+2]);
		case 0x02:

			if(bufLen < 4) {
				return null;
			}
			return new DataPackage((byte)0x70, (byte)buff[startIdx+2]);
		case 0x03:

			if(bufLen < 4) {
				return null;
			}
			return new DataPackage((byte)0x77, (byte)buff[startIdx+2], (byte)buff[startIdx+3]);
		case 0x04:
			if(bufLen < 3) {
				return null;
			} else {
				// Only 0 and 1 are recognised flow states; any other third byte returns null, as
				// does an unknown reply type.
				switch (buff[startIdx+2]) {
				case 0x00:
					return new DataPackage(CommandT20.CMD_FLOW_OFF);
				case 0x01:
					return new DataPackage(CommandT20.CMD_FLOW_ON);
				default:
					return null;
				}
			}

		case 0x05:

			if(bufLen < 3)
				return null;
			else
				return new DataPackage(CommandT20.CMD_PRINT_CANCEL);


		}

		return null;
	}
}
