/*
 * Exception for access denial. The status-code constructor sets a fixed message, while the others
 * take the caller's message or cause.
 */
package com.umeng.api.exp;

public class UMAccessDeniedException extends UMengException {
	private static final long serialVersionUID = -3359151251377542695L;

	public UMAccessDeniedException(Throwable e) {
		super(e);
	}

	public UMAccessDeniedException(String message, Throwable e) {
		super(message, e);
	}

	public UMAccessDeniedException(String message) {
		super(message);
	}

	public UMAccessDeniedException(int statusCode) {
		super("Acess Denied Exception");
		// Assigned after super, this replaces the 500 that the message constructor set.
		this.statusCode = statusCode;
	}
}
