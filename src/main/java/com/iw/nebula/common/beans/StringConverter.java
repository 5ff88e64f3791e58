/*
 * Converts any value to its toString text, ignoring the requested type.
 */
package com.iw.nebula.common.beans;

public class StringConverter implements IConverter{

	@SuppressWarnings("rawtypes")
	@Override
	public Object convert(Class type, Object value) {
		return value.toString();
	}

}
