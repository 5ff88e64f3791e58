package com.iw.nebula.common.beans;

/**
 * Converts a value to the given type.
 */
public interface IConverter {

	/**
	 * Raw Class, so callers can pass any class without generic checks.
	 */
	@SuppressWarnings("rawtypes")
	public Object convert(Class type, Object value);
}
