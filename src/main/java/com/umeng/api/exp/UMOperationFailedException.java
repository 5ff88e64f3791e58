/*
 * Base for the not-found and too-big failures. Its status-code constructor sets a fixed message,
 * then stores the given status over the 500 default.
 */
package com.umeng.api.exp;

public class UMOperationFailedException extends UMengException {
	private static final long serialVersionUID = -537927241831992390L;

	public UMOperationFailedException(String message) {
		super(message);
	}

	public UMOperationFailedException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMOperationFailedException(Throwable e) {
		super(e);
	}
	
	public UMOperationFailedException(int statusCode) {
		super("operation failed exception");
		this.statusCode = statusCode;
	}
}
