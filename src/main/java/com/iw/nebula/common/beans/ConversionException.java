package com.iw.nebula.common.beans;

/**
 * Thrown when a value cannot be converted.
 */
public class ConversionException extends RuntimeException {
	private static final long serialVersionUID = 4817262317526451311L;

	/**
	 * Unchecked, so converters can throw it without declaring it.
	 */
	public ConversionException(String message) {
		super(message);
	}
}
