/*
 * Failure subtype for a missing volume, built by UMengExceptionFactory for status 2000. Catching
 * UMOperationFailedException also catches it.
 */
package com.umeng.api.exp;

public class UMVolumeNotFoundException extends UMOperationFailedException {
	private static final long serialVersionUID = -499101977024606892L;

	public UMVolumeNotFoundException(String message) {
		super(message);
	}

	public UMVolumeNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMVolumeNotFoundException(Throwable e) {
		super(e);
	}
	
	public UMVolumeNotFoundException(int statusCode) {
		super("volume not found exception");
		this.statusCode = statusCode;
	}
}
