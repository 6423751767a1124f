/*
 * Builds, checks and writes the framed packets exchanged with the printer. A DataPackage holds one
 * command byte and its data; pack() turns it into start byte, command, length field, data and an
 * inverted-sum check byte, and unpack() reverses that for frames from the device, which begin with
 * a different start byte. BluetoothSocketPackage packs each package and writes it to the stream
 * with a flush. Length fields and check bytes all come from BluetoothUtil, so pack, unpack, length
 * and isBufferDataAPackage share one encoding.
 */
package com.renvivel.bluetoothprinter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
/**
 * Writes packages to the printer's output stream.
 */
public class BluetoothSocketPackage {
	protected final OutputStream os;

	public BluetoothSocketPackage(OutputStream out) {
		if (out == null) {
			throw new NullPointerException("The outstream param is null.");
		}
		os = out;
	}

	/**
	 * Writes the packed package; false when it cannot be packed or written.
	 */
	public boolean write(DataPackage pack) {
		// A null package and one whose length is above 0x3FFF (pack returns null) both end here
		// without touching the stream.
		byte[] bytes = pack == null ? null : pack.pack();
		if (bytes == null) {
			return false;
		}
		try {
			os.write(bytes);
			// Flushed after every package so the whole frame is pushed out now rather than left in
			// a buffered stream.
			os.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

/**
 * One command and its data; equals compares command, length and data contents.
 */
public static class DataPackage implements Parcelable, Cloneable {

	protected static final int MIN_PACKAGE_LENGTH = 4; //0xAA+CMD+LEN+CRC

	// CMD define
	protected static final byte 
	CMD_DEVICE_TYPE = 0x78;

	protected static final byte 
	CMD_DEVICE_NAME = 0x79;

	protected static final byte 
	CMD_DEVICE_VERSION = 0x7A;

	protected static final byte 
	CMD_DEVICE_BTINFO = 0x7d;

	protected static final byte 
	CMD_SOFTWARE_VERSION = 0x7C;

	protected static final byte 
	CMD_PRINTER_DPI = 0x71;

	protected static final byte 
	CMD_PRINTER_WIDTH = 0x72;

	protected static final byte 
	CMD_DENSITY = 0x43;

	protected static final byte 
	CMD_SPEED = 0x44;

	protected static final byte 
	CMD_QUALITY = 0x46;

	protected static final byte 
    CMD_GAPTYPE = 0x42;

	protected static final byte 
	CMD_GAPLEN = 0x45;

	protected static final byte 
    CMD_MOTORMODE = 0x47;

	protected static final byte 
	CMD_AUTOPOWEROFF = 0x48;
	
	protected static final byte 
	CMD_LANGUAGE = 0x49;

	protected static final byte 
	CMD_CAP_GAPTYPE = 0x52;

	protected static final byte 
	CMD_CAP_MOTORMODE = 0x57;

	protected static final byte 
	CMD_CAP_LANGUAGE = 0x59;

	protected static final byte 
	CMD_BUFFER_SIZE = 0x77;

	protected static final byte 
	CMD_COMMIT_PARAM = 0x4f;
	
	public static final byte
	CMD_IS_PRINTABLE = 0x70;
	
	protected static final byte HOST_TO_DEVICE_DATA_START = (byte)0xAA; //-86;
	protected static final byte DEVICE_TO_HOST_DATA_START = (byte)0xBB; //-69;

    /**
     * Holds 17 of the command codes; CMD_DEVICE_BTINFO, CMD_BUFFER_SIZE, CMD_COMMIT_PARAM and
     * CMD_IS_PRINTABLE are left out.
     */
    protected static final byte[] PRINTER_PARAM_CMD_LIST = {
		CMD_DEVICE_TYPE,
		CMD_DEVICE_NAME,
		CMD_DEVICE_VERSION,
		CMD_SOFTWARE_VERSION,
		CMD_PRINTER_DPI,
		CMD_PRINTER_WIDTH,
		CMD_DENSITY,
		CMD_SPEED,
		CMD_QUALITY,
		CMD_GAPTYPE,
		CMD_GAPLEN,
		CMD_MOTORMODE,
	    CMD_AUTOPOWEROFF,
		CMD_LANGUAGE,
		CMD_CAP_GAPTYPE,
		CMD_CAP_MOTORMODE,
		CMD_CAP_LANGUAGE,
	};
	
	// data structure
	public final byte mCMD;
	public final int mLen;
	public final byte[] mData;
	
	/**
	 * Copies at most len bytes of data into a fresh zero-filled array: shorter or null data leaves
	 * zero padding, longer data is cut (len 3 with data {1,2,3,4,5} keeps {1,2,3}). A negative len
	 * becomes 0, and mData is non-null only when mLen > 0.
	 */
	public DataPackage(byte cmd, int len, byte[] data) {
		mCMD = cmd;
		mLen = len < 0 ? 0 : len;

		if (mLen > 0) {
			byte[] tmpData = new byte[mLen];
			tmpData = BluetoothUtil.fillArray(tmpData, (byte)0);
			if (data != null) {
				tmpData = BluetoothUtil.copyRange(data, 0, tmpData, 0, data.length < mLen ? data.length
						: mLen);
			}
			mData = tmpData;
		} else {
			mData = null;
		}
	}
	
	/**
	 * Any byte not listed returns null; 0 has a name of its own.
	 */
	public static String changeCMDValueToCMDName(byte cmdValue) {
		String cmdName = null;
		switch(cmdValue){
			case CMD_PAGE_START:
				cmdName = "PageStart";
				break;
			case CMD_PAGE_PRINT:
				cmdName = "PagePrint";
				break;
			case CMD_PAGE_LINE:
				cmdName = "PageLine";
				break;
			case CMD_PAGE_CONTROL:
				cmdName = "PageControl";
				break;
			case CMD_PAGE_PARAM:
				cmdName = "PageParam";
				break;
			case CMD_PAGE_HEIGHT:
				cmdName = "PageHeight";
				break;
			case CMD_PAGE_WIDTH:
				cmdName = "PageWidth";
				break;
			case CMD_PAGE_END:
				cmdName = "PageEnd";
				break;
			case CMD_BUFFER_SIZE:
				cmdName = "BufferSize";
				break;
			case CMD_GAPTYPE:
				cmdName = "GapType";
				break;
			case CMD_GAPLEN:
				cmdName = "GapLen";
				break;
			case CMD_DEVICE_TYPE:
				cmdName = "DeviceType";
				break;
			case CMD_DENSITY:
				cmdName = "PrintDensity";
				break;
			case CMD_SPEED:
				cmdName =  "PrintSpeed";
				break;
			case CMD_QUALITY:
				cmdName =  "PrintQuality";
				break;
			case CMD_MOTORMODE:
				cmdName =  "MotorMode";
				break;
			case CMD_AUTOPOWEROFF:
				cmdName =  "AutoPowerOffTime";
				break;
			case CMD_LANGUAGE:
				cmdName =  "Language";
				break;
			case CMD_CAP_GAPTYPE:
				cmdName =  "CapGapType";
				break;
			case CMD_CAP_MOTORMODE:
				cmdName =  "CapMotorMode";
				break;
			case CMD_CAP_LANGUAGE:
				cmdName =  "CapLanguage";
				break;
			case CMD_DEVICE_NAME:
				cmdName =  "DeviceName";
				break;
			case CMD_DEVICE_VERSION:
				cmdName =  "DeviceVersion";
				break;
			case CMD_SOFTWARE_VERSION:
				cmdName =  "SoftwareVersion";
				break;
			case CMD_PRINTER_DPI:
				cmdName =  "PrinterDPI";
				break;
			case CMD_PRINTER_WIDTH:
				cmdName =  "PrinterWidth";
				break;
			case CMD_DEVICE_BTINFO:
				cmdName =  "DeviceBTInfo";
				break;
			case CMD_COMMIT_PARAM:
				cmdName =  "CommitParam";
				break;
			case CMD_IS_PRINTABLE:
				cmdName =  "IsPrintable";
				break;
			case 0:
				cmdName =  "isAllParamGetCmd";
				break;
			default:
				
				break;
		}
		return cmdName;
	}
	
	/**
	 * Data is the length-field encoding of each value in order, then the raw data bytes. Example:
	 * value {5, 300} and data {0x01} give {0x05, 0xC1, 0x2C, 0x01}, since 300 = 0x12C needs the
	 * two-byte form. Any value outside 0..0x3FFF makes the call return null; with both inputs
	 * empty the package has no data.
	 */
	public static DataPackage generateDataPackage(int[] value, byte cmd, byte[] data) {
		DataPackage pack = null;
		if ((value != null && value.length > 0) || (data != null && data.length > 0)) {
			byte[] tmpData = null;
			if(value == null || value.length <= 0) {
				tmpData = data.clone();
				pack = new DataPackage(cmd, tmpData.length, tmpData);
			} else {
				for(int i = 0; i < value.length; i++) {
					// The first value's encoding starts the array; each later one is appended to
					// it.
					if (tmpData != null && tmpData.length > 0) {
						byte[] value_bytes = BluetoothUtil.encodeLength(value[i]);
						if (value_bytes == null) {
							return null;
						}
						if (value_bytes.length <= 0) {
							return null;
						}
						byte[] tmp = new byte[tmpData.length + value_bytes.length];
						int index = 0;
						for (int j = 0; j < tmpData.length; ++j) {
							tmp[index++] = tmpData[j];
						}
						for (int j = 0; j < value_bytes.length; ++j) {
							tmp[index++] = value_bytes[j];
						}
						tmpData = tmp;
					} else {
						tmpData = BluetoothUtil.encodeLength(value[i]);
					}
					if (tmpData == null) {
						return null;
					}
					if (tmpData.length <= 0) {
						return null;
					}
				}
				if (data != null && data.length > 0) {
					byte[] tmp = new byte[tmpData.length + data.length];
					int index = 0;
					for (int j = 0; j < tmpData.length; ++j) {
						tmp[index++] = tmpData[j];
					}
					for (int j = 0; j < data.length; ++j) {
						tmp[index++] = data[j];
					}
					tmpData = tmp;
				}
				pack = new DataPackage(cmd, tmpData.length, tmpData);
			}
		} else {
			pack = new DataPackage(cmd, 0, null);
		}
		return pack;
	}
	
	/**
	 * Only the last byte is compared with the inverted sum of bytes 1..bufferLen-2; the start byte
	 * and length field are not examined. Fewer than MIN_PACKAGE_LENGTH bytes, or a buffer shorter
	 * than bufferLen, gives false.
	 */
	protected static boolean isBufferDataAPackage(byte[] buffer, int bufferLen) {
		if(buffer == null || buffer.length < bufferLen) {
			return false;
		}
		if(bufferLen < MIN_PACKAGE_LENGTH) {
			return false;
		}
		byte checkCheckSum = BluetoothUtil.checksum(buffer, 1, bufferLen - 2);
		return buffer[bufferLen - 1] == checkCheckSum;
	}
	
	/**
	 * Accepts only a frame that starts with DEVICE_TO_HOST_DATA_START, whose size equals len
	 * exactly and whose check byte matches. Example: BB 72 01 30 5C passes with len 5, as
	 * 0x72+0x01+0x30 = 0xA3 and its inverse is 0x5C.
	 */
	public static DataPackage unpack(byte[] bytes, int len) {
		if(bytes == null || bytes.length < len || len < MIN_PACKAGE_LENGTH) {
			return null;
		}
		if(bytes[0] != DEVICE_TO_HOST_DATA_START) {
			return null;
		}
		byte cmd = bytes[1];
		// The len of at least MIN_PACKAGE_LENGTH makes bytes[3] readable; decodeLength ignores it
		// when the first byte is below 0xC0.
		int dataLen = BluetoothUtil.decodeLength(bytes[2], bytes[3]);
		// Start, command, one or two length bytes, data and check byte, split at 0xC0 as
		// encodeLength does.
		int packLen = 1 + 1 + (dataLen < 0xC0 ? 1 : 2) + dataLen + 1;
		if(packLen != len) {
			return null;
		}
		
		byte[] data = null;
		if(dataLen < 0) {
			dataLen = 0;
			data = null;
		} else if(dataLen > 0) {
			data = new byte[dataLen];
		}
		
		// After the loop dataOffset points at the check byte, which covers command, length and
		// data bytes.
		int dataOffset = dataLen < 0xC0 ? 3 : 4;
		for(int i = 0; i < dataLen; ++i) {
			data[i] = bytes[dataOffset++];
		}
		if(bytes[dataOffset] != BluetoothUtil.checksum(bytes, 1, dataOffset -1)) {
			return null;
		}
		return new DataPackage(cmd, dataLen, data);
	}
	
	@Override
	protected DataPackage clone() {
		try {
			return (DataPackage) super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		}
		if(other == null) {
			return false;
		}
		try {
			// A non-DataPackage argument throws ClassCastException here, which the catch turns
			// into false.
			DataPackage o = (DataPackage)other;
			if(this.mCMD != o.mCMD) {
				return false;
			}
			return Arrays.equals(this.mData, o.mData) && this.mLen == o.mLen;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Size of the frame pack() builds; mLen 300 gives 1+1+2+300+1 = 305.
	 */
	public int length() {
		return 1 + 1 + BluetoothUtil.lengthFieldSize(mLen) + mLen + 1;
	}
	
	public byte[] pack() {
		byte[] lenBytes = BluetoothUtil.encodeLength(mLen);
		if(lenBytes == null) {
			return null;
		}
		byte[] bytes = 
				new byte[1 + 1 + lenBytes.length + mLen + 1];
		bytes = BluetoothUtil.fillArray(bytes, (byte)0);
		//start
		bytes[0] = HOST_TO_DEVICE_DATA_START;
		// Example: command 0x43 with data {0x05} packs to AA 43 01 05 B6, as 0x43+0x01+0x05 = 0x49
		// and its inverse is 0xB6.
		int offset = 1;
		bytes[offset++] = mCMD;
		//len
		for(int i = 0; i < lenBytes.length; ++i) {
			bytes[offset++] = lenBytes[i];
		}
		//data
		for(int i = 0; i < mLen; ++i) {
			bytes[offset++] = mData[i];
		}
		//check sum
		bytes[offset] = BluetoothUtil.checksum(bytes, 1, offset - 1);
		return bytes;
	}
	
	@Override
	public final String toString() {
		return "DataPackage [mCMD=" + mCMD + ", mLen=" + mLen + ", mData="
				+ Arrays.toString(mData) + "]";
	}

	//Package Header Command

	//Host To Print Command
	protected static final byte CMD_PAGE_START = 0x20;
	
	protected static final byte CMD_PAGE_PRINT = 0x21;   
	
	protected static final byte CMD_PAGE_LINE = 0x22;
	
	protected static final byte CMD_PAGE_CONTROL = 0x23;
	protected static final byte PAGE_CONTROL_GO_TO_NEXT_GAP = 0x01;		//定位下一张纸 
	protected static final byte PAGE_CONTROL_STOP_PRINT_AND_MOTOR= 0x02;	//停止打印并关闭马达
	
	protected static final byte CMD_PAGE_PARAM = 0x25;
	protected static final byte CMD_PAGE_HEIGHT = 0x26;
	protected static final byte CMD_PAGE_WIDTH = 0x27;
	protected static final byte CMD_PAGE_END = 0x28;
	//Host To Print Command End
	
	public static final byte DZIP_PRINTABLE = 0x00;
	public static final byte DZIP_ISPRINTING = 0x01;
	public static final byte DZIP_ISROTATING = 0x02;
	public static final byte DZIP_NOJOB = 0x0A;
	public static final byte DZIP_PAGENOTREADY = 0x0B;
	public static final byte DZIP_ENVNOTREADY = 0x14;
	public static final byte DZIP_VOLTOOLOW = 0x1E;
	public static final byte DZIP_VOLTOOHIGH = 0x1F;
	public static final byte DZIP_TPHNOTFOUND = 0x20;
	public static final byte DZIP_TPHTOOHOT = 0x21;
	public static final byte DZIP_COVEROPENED = 0x22;
	public static final byte DZIP_NOPAPER = 0x23;
	public static final byte DZIP_TPHOPENED = 0x24;
	//Package Header Command End
	
	public static final Creator CREATOR = new PackageCreator();
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The data array is written only for a positive length, so reading it back must depend on
		// the length read first.
		dest.writeByte(mCMD);
		dest.writeInt(mLen);
		if(mLen > 0) {
			dest.writeByteArray(mData);
		}
	}

}
}
