package com.iw.nebula.common.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Zero or more sources; the first that has a key gives its value.
 */
public class CompoundConfigSource implements IConfigSource {

	private IConfigSource[] _sources;

	public CompoundConfigSource(IConfigSource... sources) {
		_sources = sources;
	}

	public String getValue(String key) {
		// Sources are asked in array order and a null falls through to the next; no sources gives
		// null.
		for (IConfigSource source : _sources) {
			String value = source.getValue(key);
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	public Set<String> getKeySet() {
		// The union of keys, though getValue answers from the first source holding one.
		Set<String> keys = new HashSet<String>();
		for (IConfigSource source : _sources) {
			keys.addAll(source.getKeySet());
		}
		return keys;
	}
}
