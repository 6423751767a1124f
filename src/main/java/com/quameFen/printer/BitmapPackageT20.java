package com.quameFen.printer;

import android.os.Bundle;

/**
 * T20 page, sent raw: a 0x17 header (rows, bytes per row, density), each row as 0x16 length
 * data (a blank row as 0x15 0x01), then 0x0C.
 */
public class BitmapPackageT20 extends BitmapPackage {
	public BitmapPackageT20(PrinterParam printerParam) {
		super(printerParam);
	}

	@Override
	protected boolean build(byte[][] rows, int bytesPerRow, Bundle param) {
		int density = (param != null) ? param.getInt("PRINT_DENSITY", -1) : -1;
		if (density < 0)
			density = (mPrinterParam != null) ? mPrinterParam.printDensity : 0;
		PackageBuffer pb = newBuffer();
		if (!pb.push(CommandT20.CMD_T20, new byte[] {0x17, (byte) (rows.length & 0xFF), (byte) (rows.length >> 8),
				(byte) bytesPerRow, (byte) density}))
			return false;
		int size = 0;
		for (byte[] row : rows) {
			int len = row.length;
			while (len > 0 && row[len - 1] == 0)
				len--;
			byte[] data;
			if (len == 0) {
				data = new byte[] {0x15, 0x01};
			} else {
				data = new byte[2 + len];
				data[0] = 0x16;
				data[1] = (byte) len;
				System.arraycopy(row, 0, data, 2, len);
			}
			if (size >= BUFFER_DATA_SIZE) {
				pb = newBuffer();
				size = 0;
			}
			if (!pb.push(CommandT20.CMD_T20, data))
				return false;
			size += data.length;
		}
		return pb.push(CommandT20.CMD_T20, new byte[] {0x0C});
	}
}
