package com.iw.nebula.common.config;

import java.util.Set;

/**
 * A source of string settings by key.
 */
public interface IConfigSource {

	/**
	 * Returns null for a key the source does not have.
	 */
	public String getValue(String key);

	/**
	 * Keys this source holds; CompoundConfigSource merges them across sources.
	 */
	public Set<String> getKeySet();
}
