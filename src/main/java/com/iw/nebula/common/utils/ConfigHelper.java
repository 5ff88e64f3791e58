/*
 * Builds a configuration oracle from a properties source, found either by file path or as a class
 * resource. Each method wraps that source in a CompoundConfigSource, then a ConfigSourceUtil, then
 * a ConfigOracleConfigSource; the two use the same chain and differ only in how they locate the
 * properties.
 */
package com.iw.nebula.common.utils;

import com.iw.nebula.common.config.CompoundConfigSource;
import com.iw.nebula.common.config.ConfigOracleConfigSource;
import com.iw.nebula.common.config.ConfigSourceUtil;
import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.config.IConfigSource;
import com.iw.nebula.common.config.PropertiesConfigSource;

import java.io.File;
import java.net.URL;

public class ConfigHelper {

	public static IConfigOracle getConfigOracle(String fileName) {
		// A relative path is resolved against the process working directory.
		File file = new File(fileName);
		IConfigSource pcs = PropertiesConfigSource.fromFile(file);
		CompoundConfigSource ccs = new CompoundConfigSource(pcs);
		ConfigSourceUtil csu = new ConfigSourceUtil(ccs);
		IConfigOracle configOracle = new ConfigOracleConfigSource(csu);
		return configOracle;
	}

	@SuppressWarnings("rawtypes")
	public static IConfigOracle getConfigOracle(Class classInstance, String resourceName) {
		// Names without a leading slash resolve relative to the class's package, and
		// Class.getResource returns null when no resource is found.
		URL url = classInstance.getResource(resourceName);
		IConfigSource pcs = PropertiesConfigSource.fromURL(url);
		CompoundConfigSource ccs = new CompoundConfigSource(pcs);
		ConfigSourceUtil csu = new ConfigSourceUtil(ccs);
		IConfigOracle configOracle = new ConfigOracleConfigSource(csu);
		return configOracle;
	}
}
