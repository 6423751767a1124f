/*
 * Holds one success flag, which is false until set.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * 终端命令执行结果（是否成功）
 */
public class InternetResult {
	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
