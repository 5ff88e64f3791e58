/*
 * Failure subtype for a missing file, built by UMengExceptionFactory for status 2002. Its
 * status-code constructor fixes the message, then overwrites the 500 status with the given code.
 */
package com.umeng.api.exp;

public class UMFileNotFoundException extends UMOperationFailedException {
	private static final long serialVersionUID = -5297744835931331060L;
	
	public UMFileNotFoundException(String message) {
		super(message);
	}

	public UMFileNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	public UMFileNotFoundException(Throwable throwable) {
		super(throwable);
	}
	
	public UMFileNotFoundException(int statusCode) {
		super("file not found exception");
		this.statusCode = statusCode;
	}
}
