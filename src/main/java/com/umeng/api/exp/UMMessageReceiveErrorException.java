/*
 * Exception for receive errors. The message forms set status 500, while the cause-only form leaves
 * status 0 and the message null.
 */
package com.umeng.api.exp;

public class UMMessageReceiveErrorException extends UMengException {
	private static final long serialVersionUID = -5557139736035016203L;

	public UMMessageReceiveErrorException(String message) {
		super(message);
	}

	public UMMessageReceiveErrorException(String message, Throwable e) {
		super(message, e);
	}

	public UMMessageReceiveErrorException(Throwable e) {
		super(e);
	}
}
