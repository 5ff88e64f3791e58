/*
 * Queue conflict, built by UMengExceptionFactory for status 1001. It extends
 * UMAccessDeniedException, so handlers that catch access denial also catch it.
 */
package com.umeng.api.exp;

public class UMQueueAlreadyExistsException extends UMAccessDeniedException {
	private static final long serialVersionUID = 8462128729604860201L;

	public UMQueueAlreadyExistsException(String message) {
		super(message);
	}

	public UMQueueAlreadyExistsException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMQueueAlreadyExistsException(Throwable e) {
		super(e);
	}
	
	public UMQueueAlreadyExistsException(int statusCode) {
		super("queue already exists exception");
		this.statusCode = statusCode;
	}
}
