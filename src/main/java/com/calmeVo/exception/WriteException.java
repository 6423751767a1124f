/*
 * Checked exception holding just a detail message, used for asynchronous write failures.
 */
package com.calmeVo.exception;

/***
 * 异步写入异常
 */
public class WriteException extends Exception {

	private static final long serialVersionUID = -1280719536545048535L;

	public WriteException(String detailMessage) {
		super(detailMessage);
	}

}
