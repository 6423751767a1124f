/*
 * Single callback passing one flag that says whether a message icon should show.
 */
package com.welvitor.android.platform_manager.interfacelist;

public interface MessagePushCallBack {
	public void changeMessageIcon(boolean isShowMsg);
}
