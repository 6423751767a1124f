/*
 * Package-private holder of four public printer parameter fields with no behaviour.
 */
package com.android.labelprintsdk.entity.labelEntity;

class PrinterParamEntry {
	public int left;
	public int top;
	public int Direction;
	public String printertype;
}
