/*
 * Header packages go into the first buffer, each row follows as a CMD_PAGE_LINE package, and
 * CMD_PAGE_END closes the last buffer. Any failed push returns false.
 */
package com.quameFen.printer;

import android.os.Bundle;

/**
 * T10 page: page start, width and height, one line package per row, page end.
 */
public class BitmapPackageT10 extends BitmapPackage {
	public BitmapPackageT10(PrinterParam printerParam) {
		super(printerParam);
	}

	@Override
	protected boolean build(byte[][] rows, int bytesPerRow, Bundle param) {
		PackageBuffer pb = newBuffer();
		if (!pb.push(CommandT10.CMD_PAGE_START))
			return false;
		if (!pb.push(CommandT10.CMD_PAGE_WIDTH, (short) bytesPerRow, true))
			return false;
		if (!pb.push(CommandT10.CMD_PAGE_HEIGHT, (short) rows.length, true))
			return false;
		int size = 0;
		for (byte[] row : rows) {
			// The check runs before each row, so a buffer can pass 4096 bytes by one row. With
			// 48-byte rows, one buffer holds 86 rows (4128 bytes).
			if (size >= BUFFER_DATA_SIZE) {
				pb = newBuffer();
				size = 0;
			}
			if (!pb.push(CommandT10.CMD_PAGE_LINE, row))
				return false;
			size += row.length;
		}
		return pb.push(CommandT10.CMD_PAGE_END);
	}
}
