package com.iw.nebula.common.config;

import java.util.Set;

/**
 * Answers settings by key; a missing or blank key gives the default.
 */
public interface IConfigOracle {

	/**
	 * With trim set, the value is returned without surrounding blanks.
	 */
	public String getString(String key, boolean trim, String defaultValue);

	/**
	 * Keys as the source reports them, including ones whose value is blank.
	 */
	public Set<String> getKeySet();
}
