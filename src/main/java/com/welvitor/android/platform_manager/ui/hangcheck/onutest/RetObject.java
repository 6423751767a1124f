/*
 * Command reply that adds one message text to the fields inherited from InternetResult, stored and
 * returned as given.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.onutest;

/**
 * 终端命令应答：INFO 为 "0" 时成功，否则带 MESSAGE
 */
public class RetObject extends InternetResult {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
