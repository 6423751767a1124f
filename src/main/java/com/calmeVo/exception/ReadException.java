/*
 * Checked exception holding just a detail message, used for asynchronous read failures.
 */
package com.calmeVo.exception;

/***
 * 异步读取异常
 */
public class ReadException extends Exception {

	private static final long serialVersionUID = 4128462289707623332L;

	public ReadException(String detailMessage) {
		super(detailMessage);
	}

}
