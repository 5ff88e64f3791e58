/*
 * Failure subtype for a missing queue. UMengExceptionFactory builds it for status 1000 with a
 * fixed message and that status.
 */
package com.umeng.api.exp;

public class UMQueueNotFoundException extends UMOperationFailedException {
	private static final long serialVersionUID = 3727741710625737025L;

	public UMQueueNotFoundException(String message) {
		super(message);
	}

	public UMQueueNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMQueueNotFoundException(Throwable e) {
		super(e);
	}
	
	public UMQueueNotFoundException(int statusCode) {
		super("queue not found exception");
		this.statusCode = statusCode;
	}
}
