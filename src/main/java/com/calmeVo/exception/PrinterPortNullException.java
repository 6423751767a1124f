/*
 * Checked exception with only a detail message, for a printer port that cannot be found.
 */
package com.calmeVo.exception;

/**
 * 端口不存在
 */
public class PrinterPortNullException extends Exception {

	private static final long serialVersionUID = 2186137760317816997L;

	public PrinterPortNullException(String detailMessage) {
		super(detailMessage);
	}

}
