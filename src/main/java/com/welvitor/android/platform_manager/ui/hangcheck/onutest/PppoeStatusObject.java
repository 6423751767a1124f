/*
 * Holds a dial result: a success flag that starts true, plus an error code and message that start
 * null.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * PPPoE拨号状态：RESULT 不为空时为失败（RESULT 为错误码，ERROR 为错误信息）
 */
public class PppoeStatusObject {
	private boolean success = true;
	private String errorCode;
	private String errMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
