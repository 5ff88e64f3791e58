/*
 * Quota error that extends UMAccessDeniedException, so access-denial handlers also catch it.
 * UMengExceptionFactory maps no status code to it.
 */
package com.umeng.api.exp;

public class UMQuotaExceededException extends UMAccessDeniedException {	
	private static final long serialVersionUID = 1533262333962716903L;

	public UMQuotaExceededException(String message) {
		super(message);
	}

	public UMQuotaExceededException(String message, Throwable throwable) {
		super(message, throwable);
	}

	public UMQuotaExceededException(Throwable e) {
		super(e);
	}
	
	public UMQuotaExceededException(int statusCode) {
		super("quota exceeded exception");
		this.statusCode = statusCode;
	}

}
