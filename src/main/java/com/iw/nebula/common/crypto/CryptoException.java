/*
 * Exception for a failed crypto operation, built on BaseError, with a message and an optional
 * cause.
 */
package com.iw.nebula.common.crypto;

import com.iw.nebula.common.exp.BaseError;

/**
 * Failure of a crypto operation.
 */
public class CryptoException extends BaseError {
	private static final long serialVersionUID = -1958726283017745531L;

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
