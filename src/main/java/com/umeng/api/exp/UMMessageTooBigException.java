/*
 * Failure subtype for an oversized message. UMengExceptionFactory builds it for status 1002
 * through the status-code constructor, which fixes the message text.
 */
package com.umeng.api.exp;

public class UMMessageTooBigException extends UMOperationFailedException {
	private static final long serialVersionUID = 8205535063358657042L;

	public UMMessageTooBigException(String message) {
		super(message);
	}

	public UMMessageTooBigException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMMessageTooBigException(Throwable e) {
		super(e);
	}
	
	public UMMessageTooBigException(int statusCode) {
		super("message too big exception");
		this.statusCode = statusCode;
	}
}
