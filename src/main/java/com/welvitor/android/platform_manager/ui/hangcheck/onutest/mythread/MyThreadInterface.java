/*
 * Declares one method taking an integer step, plus a zero step constant.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest.mythread;

public interface MyThreadInterface {
	public final static int mnStep = 0;

	public void SendCommand(int nStep);
}
