/*
 * Defines a socket writer subclass that only hands its output stream to BluetoothSocketPackage,
 * plus the nested T20DataPackage value type, which models one command or response as a command
 * byte, a payload length and a payload. Outgoing packages come from the constructors or from
 * generateDataPackage, which joins encoded integer parameters and raw data. pack then turns a
 * package into the command byte followed by the payload. Incoming buffers are checked with
 * isBufferDataAPackage and decoded by unpack, which reads the response type at index 1 and its
 * value from index 2 onward. changeCMDValueToCMDName maps command codes back to readable names.
 */
package com.dradaTo.bluetoothprinter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.OutputStream;
import java.util.Arrays;

public class BluetoothSocketT20Package extends BluetoothSocketPackage {

    public BluetoothSocketT20Package(OutputStream outputStream) {
        super(outputStream);
    }

    /**
     * Equality, hashing and parcel output all rest on mCMD, mLen and mData; the (cmd, len, data)
     * constructor leaves mData null when the length is 0 or less, while the raw-bytes constructor
     * keeps an empty array for empty input.
     */
    public static class T20DataPackage implements Parcelable, Cloneable {
        protected static final byte HOST_TO_DEVICE_DATA_START = (byte) 0xAA;
        /**
         * unpack rejects any buffer whose byte at index 0 differs from this value.
         */
        protected static final byte DEVICE_TO_HOST_DATA_START = 0x1E;
        /**
         * Three bytes is the least unpack can read, since it always touches indexes 0, 1 and 2.
         */
        protected static final int MIN_PACKAGE_LENGTH = 3;

        public static final byte CMD_IS_PRINTABLE  = 0x70;
        protected static final byte CMD_PRINTER_DPI = 0x71;
        protected static final byte CMD_PRINTER_WIDTH = 0x72;
        public static final byte CMD_BUFFER_SIZE = 0x77;
        protected static final byte CMD_DEVICE_TYPE = 0x78;
        protected static final byte CMD_DEVICE_NAME = 0x79;
        protected static final byte CMD_DEVICE_VERSION = 0x7A;
        protected static final byte CMD_SOFTWARE_VERSION = 0x7C;
        protected static final byte CMD_DEVICE_BTINFO = 0x7D;

        protected static final byte CMD_DENSITY  = 0x43;
        protected static final byte CMD_SPEED  = 0x44;
        protected static final byte CMD_GAPTYPE  = 0x42;
        protected static final byte CMD_GAPLEN  = 0x45;
        protected static final byte CMD_LANGUAGE  = 0x49;
        protected static final byte CMD_QUALITY  = 0x46;
        protected static final byte CMD_MOTORMODE  = 0x47;
        protected static final byte CMD_AUTOPOWEROFF  = 0x48;
        protected static final byte CMD_CAP_GAPTYPE  = 0x52;
        protected static final byte CMD_CAP_LANGUAGE  = 0x59;
        protected static final byte CMD_CAP_MOTORMODE  = 0x57;

        protected static final byte CMD_COMMIT_PARAM  = 0x4F;

        protected static final byte CMD_PAGE_START  = 0x20;
        protected static final byte CMD_PAGE_PRINT  = 0x21;
        protected static final byte CMD_PAGE_LINE  = 0x22;
        protected static final byte CMD_PAGE_CONTROL  = 0x23;
        protected static final byte CMD_PAGE_PARAM  = 0x25;
        protected static final byte CMD_PAGE_HEIGHT  = 0x26;
        protected static final byte CMD_PAGE_WIDTH  = 0x27;
        protected static final byte CMD_PAGE_END  = 0x28;

        protected static final byte PAGE_CONTROL_GO_TO_NEXT_GAP = 0x01;
        protected static final byte PAGE_CONTROL_STOP_PRINT_AND_MOTOR = 0x02;

        /**
         * These four status queries share their first two bytes and differ only in the last byte,
         * 1 to 4.
         */
        protected static final byte CMD_DEVICE_STATUS[] = new byte[]{0x10, 0x04, 0x01};

        protected static final byte CMD_DEVICE_ONSTATUS[] = new byte[]{0x10, 0x04, 0x02};

        protected static final byte CMD_DEVICE_ERRSTATUS[] = new byte[]{0x10, 0x04, 0x03};

        protected static final byte CMD_DEVICE_PAPERSTATUS[] = new byte[]{0x10, 0x04, 0x04};

        /**
         * Holds CMD_DEVICE_STATUS only.
         */
        protected static final byte[][] PRINTER_PARAM_CMD_LIST = {
                CMD_DEVICE_STATUS,
        };

        /**
         * Response codes matched against byte 1 of an incoming buffer in unpack; they become mCMD
         * of the decoded package.
         */
        protected static final byte RESPOND_PROGRESS = 0x01;
        protected static final byte RESPOND_STATUS = 0x02;
        protected static final byte RESPOND_BUFFERSIZE = 0x03;
        protected static final byte RESPOND_USBCTROL = 0x04;
        protected static final byte RESPOND_CANCEL = 0x05;
        protected static final byte RESPOND_PRINTERNAME = 0x06;

        /**
         * A value of 0 means no command byte, so pack emits only the payload and
         * changeCMDValueToCMDName reports it as isAllParamGetCmd.
         */
        public final byte mCMD;
        int g_lastprintidx;
        /**
         * pack copies exactly mLen bytes from mData, so mLen must not exceed mData's length; the
         * field is public and not final, so changing it alters what pack reads.
         */
        public int mLen;
        public final byte[] mData;

        /**
         * Wraps one value byte as a one-byte payload; unpack uses it for every single-byte
         * response type.
         */
        public T20DataPackage(byte zCMD, byte value) {
            byte data[] = new byte[]{value};

            mCMD = zCMD;
            mLen = 1;
            mData = data;
        }

        /**
         * A negative length is clamped to 0 and then no array is kept. Otherwise mLen zeroed bytes
         * are allocated and the first min(data.length, mLen) bytes of data are copied in, so short
         * data is zero-padded and long data is cut: zLen 4 with data {7, 8} gives {7, 8, 0, 0},
         * and null data gives four zeros.
         */
        public T20DataPackage(byte zCMD, int zLen, byte[] data) {
            byte tmp[] = null;

            mCMD = zCMD;
            mLen = zLen < 0 ? 0 : zLen;
            if (mLen > 0) {
                tmp = new byte[mLen];
                BluetoothUtil.clear(tmp, (byte) 0);
                mData = (data != null ? BluetoothUtil.copy(data, 0, tmp, 0, (data.length < mLen ? data.length : mLen)) : tmp);
            } else {
                mData = null;
            }
        }

        /**
         * Wraps raw bytes with command 0, so pack returns a copy of these bytes with no command
         * prefix.
         */
        public T20DataPackage(byte[] data) {
            byte tmp[] = null;

            mCMD = 0;
            mLen = data.length;
            tmp = new byte[mLen];
            BluetoothUtil.clear(tmp, (byte) 0);
            mData = (data != null ? BluetoothUtil.copy(data, 0, tmp, 0, mLen) : tmp);
        }

        /**
         * Adds MIN_PACKAGE_LENGTH, the byte count BluetoothUtil.spaceoflen gives for mLen, and
         * mLen; this is not the size of the array pack returns, which is mLen plus one only when a
         * command byte is present.
         */
        public int length() {
            return MIN_PACKAGE_LENGTH + BluetoothUtil.spaceoflen(mLen) + mLen;
        }

        /**
         * With mCMD 0x43 and payload {5} the result is {0x43, 5}; with mCMD 0 it is {5}. No start
         * byte or checksum is added here.
         */
        public byte[] pack() {
            byte[] tmp = null;
            int addr = 0;

            tmp = new byte[mCMD != 0 ? mLen + 1 : mLen];
            BluetoothUtil.clear(tmp, (byte) 0);

            addr = 0;
            if (mCMD != 0)
                tmp[addr++] = mCMD;

            for (int i = 0; i < mLen; i++) {
                tmp[addr] = mData[i];
                addr++;
            }
            return tmp;
        }

        /**
         * The buffer must hold at least count bytes, count must be at least MIN_PACKAGE_LENGTH,
         * and the byte at count - 1 must equal calCRC called with start index 1 and count - 2,
         * which leaves the start byte at index 0 out of the check.
         */
        protected static boolean isBufferDataAPackage(byte[] tmp, int count) {
            return tmp != null && tmp.length >= count && count >= MIN_PACKAGE_LENGTH &&
                    tmp[count - 1] == BluetoothUtil.calCRC(tmp, 1, count - 2);
        }

        /**
         * Returns null for a null or short buffer, a wrong start byte, an unknown response type at
         * index 1, or a buffer too short for its type. The checksum is not checked here.
         */
        public static T20DataPackage unpack(byte[] tmp, int count) {
            T20DataPackage ret = null;

            if (tmp == null || tmp.length < count
                    || count < MIN_PACKAGE_LENGTH
                    || tmp[0] != DEVICE_TO_HOST_DATA_START) {
                return null;
            }

            switch (tmp[1]) {
                case RESPOND_PROGRESS:
                    if (count < 3)
                        return null;
                    ret = new T20DataPackage(RESPOND_PROGRESS, tmp[2]);
                    break;

                case RESPOND_STATUS:
                    // A status response must be at least four bytes long, yet only byte 2 becomes
                    // the value.
                    if (count < 4)
                        return null;
                    ret = new T20DataPackage(RESPOND_STATUS, tmp[2]);
                    break;

                case RESPOND_BUFFERSIZE:
                    if (count < 4)
                        return null;
                    // Builds a two-byte payload from the buffer at index 2 onward through
                    // BluetoothUtil.copy.
                    byte[] data_ = new byte[2];
                    data_ = BluetoothUtil.copy(tmp, 2, data_, 2);
                    T20DataPackage bufferSize = new T20DataPackage(RESPOND_BUFFERSIZE, 2, data_);
                    ret = bufferSize;
                    break;
                case RESPOND_USBCTROL:
                    if (count < 3)
                        return null;
                    ret = new T20DataPackage(RESPOND_USBCTROL, tmp[2]);
                    break;
                case RESPOND_CANCEL:
                    if (count < 3)
                        return null;
                    ret = new T20DataPackage(RESPOND_CANCEL, tmp[2]);
                    break;
                case RESPOND_PRINTERNAME:
                    // The length byte is read unsigned, so 0xC8 gives 200 rather than -56; a
                    // length of 5 requires count of at least 3 + 5 = 8.
                    int len = tmp[2] & 0xFF;
                    if (count < 3 + len)
                        return null;
                    byte data[] = new byte[len];
                    data = BluetoothUtil.copy(tmp, 2, data, len);
                    T20DataPackage printerName = new T20DataPackage(RESPOND_PRINTERNAME, len, data);
                    ret = printerName;
                    break;

                // Unknown response types leave ret null.
                default:
                    break;
            }
            return ret;
        }

        /**
         * Each userparams value is encoded with BluetoothUtil.len2B and the results are joined in
         * order, then data is appended; a value that encodes to null or nothing makes the call
         * return null. If len2B gave 2 bytes per value, params {10, 20} with data {1, 2, 3} would
         * give a 7-byte payload. With neither input the package has length 0 and pack returns only
         * the command byte.
         */
        public static T20DataPackage generateDataPackage(int[] userparams, byte cmd, byte[] data) {
            if ((userparams != null && userparams.length > 0) || (data != null && data.length > 0)) {
                byte[] byteParam = null;
                if (userparams != null && userparams.length > 0) {
                    for (int i = 0; i < userparams.length; i++) {
                        if (byteParam != null && byteParam.length > 0) {
                            byte[] tmp = BluetoothUtil.len2B(userparams[i]);
                            if (tmp == null || tmp.length <= 0)
                                return null;

                            byte[] ttmp = new byte[byteParam.length + tmp.length];
                            int addr = 0;
                            for (int b = 0; b < byteParam.length; b++) {
                                ttmp[addr] = byteParam[b];
                                addr++;
                            }
                            for (int b = 0; b < tmp.length; b++) {
                                ttmp[addr] = tmp[b];
                                addr++;
                            }
                            byteParam = ttmp;
                        } else {
                            byteParam = BluetoothUtil.len2B(userparams[i]);
                        }
                        if (byteParam == null || byteParam.length <= 0) {
                            return null;
                        }
                    }

                    // 参数字节后面追加 data
                    byte[] all;
                    if (data != null && data.length > 0) {
                        all = new byte[byteParam.length + data.length];
                        int addr = 0;
                        for (int j = 0; j < byteParam.length; j++) {
                            all[addr] = byteParam[j];
                            addr++;
                        }
                        for (int m = 0; m < data.length; m++) {
                            all[addr] = data[m];
                            addr++;
                        }
                    } else {
                        all = byteParam;
                    }
                    return new T20DataPackage(cmd, all.length, all);
                }

                // Reached only with no parameters, so the outer condition guarantees data is
                // non-null and non-empty here.
                byte[] tmp = data.clone();
                return new T20DataPackage(cmd, tmp.length, tmp);
            }
            return new T20DataPackage(cmd, 0, (byte[]) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The array follows only when the length is positive, so a reader must read the int
            // before deciding whether an array comes next.
            dest.writeByte(mCMD);
            dest.writeInt(mLen);
            if (mLen > 0) {
                dest.writeByteArray(mData);
            }
        }

        public static final Parcelable.Creator<T20DataPackage> CREATOR = new Parcelable.Creator<T20DataPackage>() {
            public T20DataPackage createFromParcel(Parcel source) {
                return null;
            }

            public T20DataPackage[] newArray(int size) {
                return new T20DataPackage[size];
            }
        };

        @Override
        protected T20DataPackage clone() {
            try {
                return (T20DataPackage) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final String toString() {
            return "T20DataPackage [mCMD=" + mCMD + ", mLen=" + mLen + ", mData=" + Arrays.toString(mData) + "]";
        }


        @Override
        public final boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            try {
                T20DataPackage other = (T20DataPackage) obj;
                if (mCMD != other.mCMD) {
                    return false;
                }
                if (!Arrays.equals(mData, other.mData))
                    return false;
                if (mLen != other.mLen)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 31 * mCMD + Arrays.hashCode(mData);
        }

        /**
         * Returns null for any code not listed, such as the response codes 0x01 to 0x06; 0 gets
         * the name used for raw-byte packages.
         */
        public static String changeCMDValueToCMDName(byte cmd) {
            String str = null;
            switch (cmd) {
                case CMD_COMMIT_PARAM:
                    str = "CommitParam";
                    break;
                case CMD_IS_PRINTABLE:
                    str = "IsPrintable";
                    break;
                case CMD_PRINTER_DPI:
                    str = "PrinterDPI";
                    break;
                case CMD_PRINTER_WIDTH:
                    str = "PrinterWidth";
                    break;
                case CMD_BUFFER_SIZE:
                    str = "BufferSize";
                    break;
                case CMD_DEVICE_TYPE:
                    str = "DeviceType";
                    break;
                case CMD_DEVICE_NAME:
                    str = "DeviceName";
                    break;
                case CMD_DEVICE_VERSION:
                    str = "DeviceVersion";
                    break;
                case CMD_SOFTWARE_VERSION:
                    str = "SoftwareVersion";
                    break;
                case CMD_DEVICE_BTINFO:
                    str = "DeviceBTInfo";
                    break;
                case CMD_DENSITY:
                    str = "PrintDensity";
                    break;
                case CMD_SPEED:
                    str = "PrintSpeed";
                    break;
                case CMD_GAPTYPE:
                    str = "GapType";
                    break;
                case CMD_GAPLEN:
                    str = "GapLen";
                    break;
                case CMD_LANGUAGE:
                    str = "Language";
                    break;
                case CMD_QUALITY:
                    str = "PrintQuality";
                    break;
                case CMD_MOTORMODE:
                    str = "MotorMode";
                    break;
                case CMD_AUTOPOWEROFF:
                    str = "AutoPowerOffTime";
                    break;
                case CMD_CAP_GAPTYPE:
                    str = "CapGapType";
                    break;
                case CMD_CAP_LANGUAGE:
                    str = "CapLanguage";
                    break;
                case CMD_CAP_MOTORMODE:
                    str = "CapMotorMode";
                    break;

                case CMD_PAGE_START:
                    str = "PageStart";
                    break;
                case CMD_PAGE_PRINT:
                    str = "PagePrint";
                    break;
                case CMD_PAGE_LINE:
                    str = "PageLine";
                    break;
                case CMD_PAGE_CONTROL:
                    str = "PageControl";
                    break;
                case CMD_PAGE_PARAM:
                    str = "PageParam";
                    break;
                case CMD_PAGE_HEIGHT:
                    str = "PageHeight";
                    break;
                case CMD_PAGE_WIDTH:
                    str = "PageWidth";
                    break;
                case CMD_PAGE_END:
                    str = "PageEnd";
                    break;
                case 0:
                    str = "isAllParamGetCmd";
                    break;
            }

            return str;

        }
    }
}
