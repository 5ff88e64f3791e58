/*
 * Volume conflict, built by UMengExceptionFactory for status 2001. As a UMAccessDeniedException
 * subtype, it is caught by access-denial handlers.
 */
package com.umeng.api.exp;

public class UMVolumeAlreadyExistsException extends UMAccessDeniedException {
	private static final long serialVersionUID = 3822872427557881394L;

	public UMVolumeAlreadyExistsException(String message) {
		super(message);
	}

	public UMVolumeAlreadyExistsException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMVolumeAlreadyExistsException(Throwable e) {
		super(e);
	}
	
	public UMVolumeAlreadyExistsException(int statusCode) {
		super("volume already exists exception");
		this.statusCode = statusCode;
	}
}
