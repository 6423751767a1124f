package com.quameFen.printer;

/**
 * Base of the T10/T20 command sets: the printer parameters assumed before the printer reports
 * its own.
 */
public class Command {
	public final static PrinterParam Default_PrinterParam = new PrinterParam(0, "", "", "", "",
			0, 203, 384, 2, 2, 0, 2,
			0, 0, 0, 0, null, null,
			null);
}
