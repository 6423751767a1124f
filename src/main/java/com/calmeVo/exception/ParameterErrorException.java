/*
 * Checked exception that only carries a detail message, here for input whose format is rejected.
 */
package com.calmeVo.exception;

/**
 * 参数格式错误异常
 */
public class ParameterErrorException extends Exception {

	private static final long serialVersionUID = 6195573993395069130L;

	public ParameterErrorException(String detailMessage) {
		super(detailMessage);
	}

}
