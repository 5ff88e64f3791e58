/*
 * Adapts a ConfigSourceUtil to IConfigOracle by passing each call straight through, so the
 * defaulting and trimming happen in the util.
 */
package com.iw.nebula.common.config;

import java.util.Set;

/**
 * Config oracle over a config source.
 */
public class ConfigOracleConfigSource implements IConfigOracle {

	private ConfigSourceUtil _util;

	public ConfigOracleConfigSource(ConfigSourceUtil util) {
		_util = util;
	}

	public String getString(String key, boolean trim, String defaultValue) {
		return _util.getString(key, trim, defaultValue);
	}

	public Set<String> getKeySet() {
		return _util.getKeySet();
	}
}
