package com.android.business.exception;

/**
 * A failed call of the business layer: errorCode is the business code (ErrorCodeParser gives its text), expandCode
 * the platform's own code where there is one.
 */
public class BusinessException extends Exception {
	public int errorCode;
	public int expandCode;
	public String errorDescription = "";

	public BusinessException(int errorCode) {
		super("error code " + errorCode);
		this.errorCode = errorCode;
	}

	public BusinessException(int errorCode, int expandCode) {
		this(errorCode);
		this.expandCode = expandCode;
	}

	public BusinessException(int errorCode, String errorDescription) {
		super(errorDescription);
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
	}

	/**
	 * A bad argument, code 2.
	 */
	public BusinessException(String errorDescription) {
		this(2, errorDescription);
	}

	public BusinessException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
		this.errorDescription = String.valueOf(cause);
	}
}
