/*
 * Reads one IConfigSource, returning the default for missing or blank values and trimming on
 * request.
 */
package com.iw.nebula.common.config;

import com.iw.nebula.common.utils.StringHelper;

import java.util.Set;

/**
 * Reads a source with defaults for missing or blank keys.
 */
public class ConfigSourceUtil {

	private IConfigSource _source;

	public ConfigSourceUtil(IConfigSource source) {
		_source = source;
	}

	public String getString(String key, boolean trim, String defaultValue) {
		String value = _source.getValue(key);
		// A value of only spaces counts as missing even when trim is false: "  " gives
		// defaultValue.
		if (StringHelper.IsNullOrEmptyAfterTrim(value)) {
			return defaultValue;
		}
		return trim ? value.trim() : value;
	}

	public Set<String> getKeySet() {
		return _source.getKeySet();
	}
}
