/*
 * Contract for exposing a numeric status code and a string error code, the same pair that
 * BaseError holds.
 */
package com.iw.nebula.common.exp;

public interface IExceptionCode {
	public int getStatusCode();
	public String getErrorCode();
}
