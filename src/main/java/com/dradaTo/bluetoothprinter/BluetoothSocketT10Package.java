/*
 * Defines the T10 wire frame and a writer over an output stream. T10DataPackage holds a command
 * byte, a length and a payload. pack builds a host-to-device frame: start flag, command, length
 * field from len2B, payload and CRC. unpack and isBufferDataAPackage parse the device-to-host
 * frames that BluetoothReaderT10 assembles byte by byte. generateDataPackage builds payloads from
 * encoded ints plus raw bytes. Packages can also pass through Android Parcels and compare by
 * command, length and payload content.
 */
package com.dradaTo.bluetoothprinter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * Adds no behaviour to BluetoothSocketPackage; it encloses the T10DataPackage frame type.
 */
public class BluetoothSocketT10Package extends BluetoothSocketPackage {
	
	public BluetoothSocketT10Package(OutputStream out) {
		super(out);
	}

	/**
	 * T10数据包结构
	 */
	public static class T10DataPackage implements Parcelable, Cloneable {

		public static final byte CMD_BUFFER_SIZE = (byte) 0x77;
		
		/** 是否可打印 */
		public static final byte CMD_IS_PRINTABLE = (byte) 0x70;
		
		/** 打印机精度 */
		protected static final byte CMD_PRINTER_DPI = (byte) 0x71;
		
		/** 打印纸纸宽 */
		protected static final byte CMD_PRINTER_WIDTH = (byte) 0x72;
		
		/** 打印页开始指令 */
		protected static final byte CMD_PAGE_START = (byte) 0x20;

		/** 打印页打印指令 */
		protected static final byte CMD_PAGE_PRINT = (byte) 0x21;

		/** 打印一行指令 */
		protected static final byte CMD_PAGE_LINE = (byte) 0x22;

		/** 打印页控制 */
		protected static final byte CMD_PAGE_CONTROL = (byte) 0x23;
		
		/** 打印页参数指令 */
		protected static final byte CMD_PAGE_PARAM = (byte) 0x25;
		
		/** 打印页高度指令 */
		protected static final byte CMD_PAGE_HEIGHT = (byte) 0x26;
		
		/** 打印页宽度指令 */
		protected static final byte CMD_PAGE_WIDTH = (byte) 0x27;
		
		/** 打印页结束控制指令 */
		protected static final byte CMD_PAGE_END = (byte) 0x28;
		
		/** 纸张类型指令 */
		protected static final byte CMD_GAPTYPE = (byte) 0x42;
		
		/** 调节打印浓度 */
		protected static final byte CMD_DENSITY = (byte) 0x43;
		
		/** 调节打印速度 */
		protected static final byte CMD_SPEED = (byte) 0x44;
		
		/** 调节黑标间隙长度 */
		protected static final byte CMD_GAPLEN = (byte) 0x45;
		
		/** 调节速度模式 */
		protected static final byte CMD_QUALITY = (byte) 0x46;
		
		/** 电机类型 */
		protected static final byte CMD_MOTORMODE = (byte) 0x47;
		
		/** 自动关机时间，单位分钟 */
		protected static final byte CMD_AUTOPOWEROFF = 0x48;
		
		/** 语言 */
		protected static final byte CMD_LANGUAGE = 0x49;
		
		/** 支持的GAPTYPE列表 */
		protected static final byte CMD_CAP_GAPTYPE = 0x52;
		
		/** 支持的电机类型:高速\低速 */
		protected static final byte CMD_CAP_MOTORMODE = 0x57;
		
		/** 支持的语言 */
		protected static final byte CMD_CAP_LANGUAGE = 0x59;
		
		/** 设备型号 */
		protected static final byte CMD_DEVICE_TYPE = 0x78;
		
		/** 设备名 */
		protected static final byte CMD_DEVICE_NAME = 0x79;
		
		/** 设备版本号 */
		protected static final byte CMD_DEVICE_VERSION = 0x7A;
		
		/** 固件版本号 */
		protected static final byte CMD_SOFTWARE_VERSION = 0x7C;
		
		/** 蓝牙信息 */
		protected static final byte CMD_DEVICE_BTINFO = 0x7D;
		
		/** CONTROL: 走至下一黑标开始处 */
		protected static final byte PAGE_CONTROL_GO_TO_NEXT_GAP = 0x01;
		
		/** CONTROL: 停止当前打印任务，并停止电机 */
		protected static final byte PAGE_CONTROL_STOP_PRINT_AND_MOTOR = 0x02;
		
		/**
		 * device -> host 的数据包开始标志
		 */
		protected static final byte DEVICE_TO_HOST_DATA_START = (byte) 0xBB;

		/**
		 * host -> device 的数据包开始标志
		 */
		protected static final byte HOST_TO_DEVICE_DATA_START = (byte) 0xAA;
		
		protected static final byte CMD_COMMIT_PARAM = (byte) 0x4F;

		/**
		 * 最小数据包长度
		 */
		protected static final int MIN_PACKAGE_LENGTH = 4;

		/**
		 * Seventeen commands in a fixed order: device identity and versions, print settings, then
		 * the three capability lists. CMD_DEVICE_BTINFO, CMD_BUFFER_SIZE, CMD_IS_PRINTABLE and
		 * CMD_COMMIT_PARAM are not in it.
		 */
		protected static final byte[] PRINTER_PARAM_CMD_LIST = new byte[] { CMD_DEVICE_TYPE, CMD_DEVICE_NAME, CMD_DEVICE_VERSION, CMD_SOFTWARE_VERSION, CMD_PRINTER_DPI, CMD_PRINTER_WIDTH, CMD_DENSITY, CMD_SPEED, CMD_QUALITY, CMD_GAPTYPE, CMD_GAPLEN, CMD_MOTORMODE, CMD_AUTOPOWEROFF, CMD_LANGUAGE, CMD_CAP_GAPTYPE, CMD_CAP_MOTORMODE, CMD_CAP_LANGUAGE };
		/**
		 * 将包传换成pakcage
		 * <p>
		 *     <b>不含包检查</b>
		 * </p>
		 *
		 * @param buffer		包数据
		 * @param bufferOffset	传入包数据的实际长度
		 * @return	if buffer is not a device to host package OR 校验错误 return null, otherwise return T10DataPackage
		 */
		public static T10DataPackage unpack( byte[] buffer, int bufferOffset ) {
			// Each guard returns null before any index is read, so buffer[0] to buffer[3] below
			// are in range: bufferOffset is at least 4 and at most buffer.length.
			if ( buffer == null ) return null;
			if ( buffer.length < bufferOffset ) return null;
			if ( bufferOffset < MIN_PACKAGE_LENGTH ) return null;
			if ( buffer[0] != T10DataPackage.DEVICE_TO_HOST_DATA_START ) return null;

			byte _cmd = buffer[1];

			// The length is decoded by BluetoothUtil.toInt from bytes 2 and 3. A value below 0xC0
			// is taken to use one length byte; any other value uses two.
			int dataLength = BluetoothUtil.toInt(buffer[2], buffer[3]);
			int lenSpaceLength = dataLength < 0xC0 ? 1 : 2;
			// The frame must be exactly start, command, length field, payload and CRC long. For
			// example, a 2-byte payload with a one-byte length needs bufferOffset 3 + 1 + 2 = 6,
			// and any other count returns null.
			if ( MIN_PACKAGE_LENGTH - 1 + lenSpaceLength + dataLength != bufferOffset ) return null;

			byte[] _data = null;
			// A negative decoded length is treated as no payload, leaving _data null and the copy
			// loop empty.
			if ( dataLength < 0 ) {
				_data = null;
				dataLength = 0;
			}else if ( dataLength > 0 ) {
				_data = new byte[dataLength];
			}

			// 数据从 开始标志(1) + 命令(1) + 长度字节 之后开始
			int readOffset = 2 + lenSpaceLength;

			// After the copy, readOffset points at the CRC byte, which the length check keeps at
			// bufferOffset - 1.
			for(int i = 0; i < dataLength; i ++) {
				_data[i] = buffer[readOffset++];
			}

			// verify

			byte _src_p = buffer[readOffset];
			// The CRC covers the bytes after the start flag up to the byte before the CRC. It uses
			// the same calCRC call shape as pack: from index 1, with the CRC index minus 1.
			byte _src_check = BluetoothUtil.calCRC(buffer, 1, readOffset -1);

			if ( _src_p != _src_check ) return null;

			// The constructor allocates its own payload array of dataLength bytes.
			return new T10DataPackage(_cmd, dataLength, _data);
		}

		/**
		 * 验证buffer是否是一个包，
		 * <p>
		 * 仅仅是校验包结构，非除校验位外的数据值
		 * </p>
		 *
		 * @param buffer		包数据
		 * @param bufferOffset	传入包数据的实际长度
		 * @return	true if buffer is a device to host data package.
		 */
		protected static boolean isBufferDataAPackage( byte[] buffer, int bufferOffset ) {
			// At least four bytes, the shortest frame, are needed before testing.
			if ( buffer == null ) return false;
			if ( buffer.length < bufferOffset ) return false;
			if ( bufferOffset < MIN_PACKAGE_LENGTH ) return false;

			// Unlike unpack, this ignores the start flag and the length field. The buffer is a
			// frame as soon as its last byte equals the CRC of bytes from index 1 up to the one
			// before it.
			byte _src_p = buffer[bufferOffset - 1];
			byte _src_check = BluetoothUtil.calCRC(buffer, 1, bufferOffset - 2);

			return _src_p == _src_check;
		}
		
		public static T10DataPackage generateDataPackage( int[] intArr, byte cmd, byte[] dataArr ) {
			// With neither ints nor bytes there is no payload. With bytes only, the payload is a
			// clone of dataArr.
			if ( (intArr == null || intArr.length <= 0) && (dataArr == null || dataArr.length <= 0) ) return new T10DataPackage(cmd, 0, (byte[])null);	
			if ( intArr == null || intArr.length <= 0 )  return new T10DataPackage(cmd, dataArr.length, dataArr.clone());
			
			byte[] _tempArr = null;
			
			// Each int is encoded by BluetoothUtil.len2B and appended in order. A null or empty
			// encoding for any later int returns null.
			for(int i = 0; i < intArr.length; i ++) {
				if ( _tempArr == null || _tempArr.length <= 0) {
					_tempArr = BluetoothUtil.len2B(intArr[i]);
				}else {
					byte[] _arr = BluetoothUtil.len2B(intArr[i]);
					if ( _arr == null || _arr.length <= 0) {
						return null;
					}
					//合并
					byte[] _rtArr = new byte[_tempArr.length + _arr.length];
					int index = 0;
					for(int j = 0; j < _tempArr.length; j ++) {
						_rtArr[index ++] = _tempArr[j];
					}
					for(int j = 0; j < _arr.length; j ++) {
						_rtArr[index ++] = _arr[j];
					}
					
					_tempArr = _rtArr;
				}
				
				// Catches a null or empty encoding of the first int, which the branch above does
				// not check.
				if ( _tempArr == null || _tempArr.length <= 0) {
					return null;
				}
			}
			
			// Raw bytes follow the encoded ints, so intArr {a, b} with dataArr d gives payload
			// len2B(a) + len2B(b) + d.
			if ( dataArr != null && dataArr.length > 0) {
				byte[] _rtArr = new byte[_tempArr.length + dataArr.length];
				int index = 0;
				for(int j = 0; j < _tempArr.length; j ++) {
					_rtArr[index ++] = _tempArr[j];
				}
				for(int j = 0; j < dataArr.length; j ++) {
					_rtArr[index ++] = dataArr[j];
				}
				
				_tempArr = _rtArr;
			}
			
			// The length equals the combined payload size.
			return new T10DataPackage(cmd, _tempArr.length, _tempArr);
		}

		/**
		 * 将命令转换成字符串名字
		 * 
		 * @param cmd	命令值
		 * @return	name if a definition CMD else null
		 */
		public static String changeCMDValueToCMDName( byte cmd ) {
			// Lookup is by byte value, and any value not listed returns null.
			switch (cmd) {
			case CMD_IS_PRINTABLE:
				return "IsPrintable";

			case CMD_PAGE_START:
				return "PageStart";
				
			case CMD_PAGE_PRINT:
				return "PagePrint";
				
			case CMD_PAGE_LINE:
				return "PageLine";
				
			case CMD_PAGE_CONTROL:
				return "PageControl";
				
			case CMD_PAGE_PARAM:
				return "PageParam";
				
			case CMD_PAGE_HEIGHT:
				return "PageHeight";
				
			case CMD_PAGE_WIDTH:
				return "PageWidth";
				
			case CMD_PAGE_END:
				return "PageEnd";

			case CMD_GAPTYPE:
				return "GapType";
				
			case CMD_DENSITY:
				return "PrintDensity";
				
			case CMD_SPEED:
				return "PrintSpeed";
				
			case CMD_GAPLEN:
				return "GapLen";
				
			case CMD_QUALITY:
				return "PrintQuality";
				
			case CMD_MOTORMODE:
				return "MotorMode";
				
			case CMD_AUTOPOWEROFF:
				return "AutoPowerOffTime";
				
			case CMD_LANGUAGE:
				return "Language";
				
			case CMD_CAP_GAPTYPE:
				return "CapGapType";
				
			case CMD_CAP_MOTORMODE:
				return "CapMotorMode";
				
			case CMD_CAP_LANGUAGE:
				return "CapLanguage";
				
			case CMD_PRINTER_DPI:
				return "PrinterDPI";
				
			case CMD_PRINTER_WIDTH:
				return "PrinterWidth";
				
			case CMD_DEVICE_TYPE:
				return "DeviceType";
				
			case CMD_DEVICE_NAME:
				return "DeviceName";
				
			case CMD_DEVICE_VERSION:
				return "DeviceVersion";
				
			case CMD_SOFTWARE_VERSION:
				return "SoftwareVersion";
				
			case CMD_DEVICE_BTINFO:
				return "DeviceBTInfo";
				
			case CMD_BUFFER_SIZE:
				return "BufferSize";
				
			case CMD_COMMIT_PARAM:
				return "CommitParam";
				
			// Zero has no named constant but still maps to a name.
			case 0:
				return "isAllParamGetCmd";
				
			default:
				break;
			}
			return null;
		}

		/**
		 * 命令字节
		 */
		public final byte mCMD;

		/**
		 * 数据长度
		 */
		public int mLen;
		
		/**
		 * 数据包
		 */
		public final byte[] mData;

		/**
		 * mLen is clamped to zero or more. At zero, mData is null; otherwise mData is a new array
		 * of exactly mLen bytes, which pack and writeToParcel rely on.
		 */
		public T10DataPackage( byte cmd, int len, byte[] data ) {
			mCMD = cmd;
			mLen = len < 0 ? 0 : len;
			if ( mLen <= 0 ) {
				mData = null;
			}else {
				byte[] _byteArr = BluetoothUtil.clear(new byte[mLen], (byte) 0);
				
				if ( data != null ) {
					// l is the smaller of the two lengths, so longer input is cut to mLen. For
					// example, 3 data bytes with len 5 gives l = 3.
					int l = data.length < mLen ? data.length : mLen;
					_byteArr = BluetoothUtil.copy(data, 0, _byteArr, 0, l);
				}
				
				mData = _byteArr;
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The payload is written only when mLen > 0, and createFromParcel must read the fields
			// in this same order.
			dest.writeByte(mCMD);
			dest.writeInt(mLen);
			if ( mLen > 0 )dest.writeByteArray(mData);
		}

		public static final Creator<T10DataPackage> CREATOR = new Creator<T10DataPackage>() {

			@Override
			public T10DataPackage createFromParcel(Parcel source) {
				// Reads command and length first, then sizes the payload array from _len, which
				// matches the written array because mData holds exactly mLen bytes.
				byte _cmd = source.readByte();
				int _len = source.readInt();
				byte[] _arr = new byte[0];
				if ( _len > 0 ) {
					_arr = new byte[_len];
					source.readByteArray(_arr);
				}
				// For _len of zero or less, the empty array is passed and the constructor still
				// leaves mData null.
				return new T10DataPackage(_cmd, _len, _arr);
			}

			@Override
			public T10DataPackage[] newArray(int size) {
				return new T10DataPackage[size];
			}
		};

		/**
		 * Counts the outgoing frame size: the three 1s are start flag, command and CRC, and
		 * spaceoflen(mLen) is the length field.
		 */
		public int length() {
			// <start>                                                             1
			// <mCMD>                                                              1
			// <size>                                                              1/2
			// <data>
			// <CRC>                                                               1

			return 1 + 1 + 1 + BluetoothUtil.spaceoflen(mLen) + mLen;
		}

		/**
		 * 将命令封装成数据
		 * 
		 * @return	包数据如果打包成功，否则为空
		 */
		public byte[] pack() {
			// The length field comes from len2B; if it yields null, no frame is built.
			byte[] _len = BluetoothUtil.len2B(mLen);
			if ( _len == null ) return null;
			
			// Room for start flag, length field, command, payload and CRC. For example, mLen 2
			// with a one-byte length field gives 6 bytes.
			byte[] _rtArr = new byte[1 + _len.length + 1 + mLen + 1];
			BluetoothUtil.clear(_rtArr, (byte) 0);

			int _index = 0;

			// Outgoing frames carry the host-to-device flag, which unpack rejects, so pack output
			// is not accepted by unpack.
			_rtArr[0] = T10DataPackage.HOST_TO_DEVICE_DATA_START;

			// Pre-increment fills index 1 onward: command, then length bytes, then payload.
			_rtArr[++_index] = mCMD;
			
			for(int i = 0; i < _len.length; i ++) {
				_rtArr[++_index] = _len[i];
			}

			for(int i = 0; i < mLen; i ++) {
				_rtArr[++_index] = mData[i];
			}

			// Java evaluates the array index before the right side, so _index already points at
			// the CRC slot. The CRC therefore covers index 1 through the last payload byte,
			// matching unpack.
			_rtArr[++_index] = BluetoothUtil.calCRC(_rtArr, 1, _index - 1);

			return _rtArr;
		}

		@Override
		protected T10DataPackage clone() {
			try {
				return (T10DataPackage) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public final String toString() {
			return "T10DataPackage [mCMD=" + mCMD + ", mLen=" + mLen
					+ ", mData=" + Arrays.toString(mData) + "]";
		}
		
		@Override
		public final boolean equals(Object obj) {
			if ( this == obj ) return true;
			if ( obj == null ) return false;
			// An object of another type makes the cast throw; the exception is printed and false
			// is returned.
			try {
				T10DataPackage p = (T10DataPackage) obj;
				// Packages are equal when command, payload bytes and length all match.
				if ( this.mCMD != p.mCMD ) return false;
				if ( !Arrays.equals(this.mData, p.mData) ) return false;
				if ( this.mLen != p.mLen ) return false;
				
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public final int hashCode() {
			// Built from command and payload content, both compared by equals, so equal packages
			// hash alike.
			return 31 * mCMD + Arrays.hashCode(mData);
		}
	}
}
