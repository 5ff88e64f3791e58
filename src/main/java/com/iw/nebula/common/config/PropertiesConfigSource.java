/*
 * Config source over java.util.Properties, built from a given object or loaded from a URL or a
 * file. Both loaders go through load, which closes the stream even when parsing fails, and both
 * turn any IOException into an IllegalArgumentException naming the location.
 */
package com.iw.nebula.common.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

/**
 * Settings read from a properties file.
 */
public class PropertiesConfigSource implements IConfigSource {

	private Properties _props;

	public PropertiesConfigSource(Properties props) {
		_props = props;
	}

	public static PropertiesConfigSource fromURL(URL url) {
		try {
			return load(url.openStream());
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read config " + url, e);
		}
	}

	public static PropertiesConfigSource fromFile(File file) {
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so it is
			// wrapped the same way.
			return load(new FileInputStream(file));
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read config " + file, e);
		}
	}

	private static PropertiesConfigSource load(InputStream in) throws IOException {
		Properties props = new Properties();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return new PropertiesConfigSource(props);
	}

	public String getValue(String key) {
		return _props.getProperty(key);
	}

	public Set<String> getKeySet() {
		// stringPropertyNames lists only the keys whose key and value are both strings.
		return _props.stringPropertyNames();
	}
}
