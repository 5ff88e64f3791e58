/*
 * A NumberConverter subclass whose convert returns null for every input.
 */
package com.iw.nebula.common.beans;

public class ShortConverter extends NumberConverter{

	@SuppressWarnings("rawtypes")
	@Override
	public Object convert(Class type, Object value) {
		return null;
	}

}
