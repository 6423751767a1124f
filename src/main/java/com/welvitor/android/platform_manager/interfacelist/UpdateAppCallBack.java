/*
 * Callback pair for a prompt: one method confirms, the other cancels.
 */
package com.welvitor.android.platform_manager.interfacelist;

public interface UpdateAppCallBack {
	public void MakeSure();
	public void Cancel();
}
