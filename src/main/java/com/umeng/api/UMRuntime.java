/*
 * Sets up the process-wide sandbox that later code reaches through UMRuntimeBase.getSandbox. The
 * three-argument init reuses a token cached in PreferenceHelper while it is unexpired, then
 * delegates to the four-argument init. That method loads the system and queue properties from the
 * classpath, then registers and initializes an AndroidSandbox. When no token was supplied, it
 * fetches one through STAppService and caches it, and finally installs the token on the sandbox.
 * Any failure is logged with its stack and rethrown as UMengException.
 */
package com.umeng.api;

import android.content.Context;

import com.iw.nebula.common.config.CompoundConfigSource;
import com.iw.nebula.common.config.ConfigOracleConfigSource;
import com.iw.nebula.common.config.ConfigSourceUtil;
import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.config.PropertiesConfigSource;
import com.iw.nebula.common.token.ClientType;
import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.app.STAppService;
import com.umeng.api.sandbox.AndroidSandbox;
import com.umeng.api.sandbox.IAndroidSandbox;

import java.net.URL;
import java.util.Date;

public class UMRuntime extends UMRuntimeBase {
	private static final Logger _log = LoggerFactory.getLogger(UMRuntime.class);
	
	/**
	 * Shared static helper, replaced by each init call that has a context.
	 */
	private static PreferenceHelper _preference;
	
	/**
	 * Reuses a stored token while its expiry is later than now; otherwise passes null
	 * so a fresh token is fetched.
	 */
	public static void init(String appId, String appSecret, Context context) throws UMengException {
		// Without a context there is no preference store to read, so a fresh token is requested.
		if(context == null) {
			init(appId, appSecret, null, context);
		}
		else {
			_preference = new PreferenceHelper(context);
			
			String token = _preference.getToken();
			Long expire = _preference.getTokenExpireDate();
			// For example, a stored expiry 1000 ms past now is reused, while a missing expiry
			// reads as -1 and fails the test.
			if(!StringHelper.IsNullOrEmpty(token) && expire > System.currentTimeMillis()) {
				// expire holds epoch milliseconds, so it converts directly to a Date.
				STAccessToken accessToken = new STAccessToken(token, new Date(expire));
				init(appId, appSecret, accessToken, context);
			}
			else {
				init(appId, appSecret, null, context);
			}
		}
	}
	
	/**
	 * A null hostToken means a token is fetched; a null context means the fetched token is not
	 * cached.
	 */
	public static void init(String appId, String appSecret, STAccessToken hostToken, Context context)
			throws UMengException {
		if (_log.isInfoEnabled())
			_log.info("Init PriraVelRuntime ...");

		// A file absent from the classpath yields a configuration with no sources instead of an
		// error.
		IConfigOracle systemConfig = loadConfig("/system.properties");
		IConfigOracle queueConfig = loadConfig("/queue.properties");

		if (_log.isInfoEnabled())
			_log.info("Before SandBox ...");

		try {
			IAndroidSandbox sandbox = new AndroidSandbox();
			// The sandbox is registered before initialize runs, so it stays registered even if
			// initialization or the token fetch fails.
			setSandbox(sandbox);

			if (_log.isInfoEnabled())
				_log.info("Sandbox initialize");

			// A false result becomes an exception, which the outer catch logs and wraps again.
			if (!sandbox.initialize(appId, appSecret, systemConfig, queueConfig, hostToken)) {
				throw new UMengException("failed to initialize sandbox");
			}

			if (hostToken == null) {
				try {					
					hostToken = STAppService.getAccessToken(appId, ClientType.MOBILE.toString());
					
					if(context != null && hostToken != null) {
						_preference = new PreferenceHelper(context);
				
						_preference.setToken(hostToken.getToken());
						// The expiry is cached in epoch milliseconds, matching what the
						// three-argument init reads back.
						_preference.setTokenExpireDate(hostToken.getExpiresIn().getTime());
					}
				} catch (UMengException e) {
					throw new UMengException("unable to fetch host access token", e);
				}

				// A null result without an exception is also treated as a failure.
				if (hostToken == null) {
					throw new UMengException("unable to fetch host access token");
				}
			}

			sandbox.setHostAccessToken(hostToken);
		} catch (Exception e) {
			// Every Exception here, including the UMengExceptions thrown above, is logged frame by
			// frame and rethrown as a new UMengException with the same message.
			_log.error(e.getMessage());
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				_log.error(stackTraceElement.toString() + "\n");

			}
			throw new UMengException(e.getMessage(), e);
		}

		if (_log.isInfoEnabled())
			_log.info("After SandBox ...");
	}

	/**
	 * Builds a config oracle for a classpath resource path.
	 */
	private static IConfigOracle loadConfig(String url) {
		URL resource = UMRuntime.class.getResource(url);

		if (resource == null) {
			CompoundConfigSource compound = new CompoundConfigSource();
			ConfigSourceUtil util = new ConfigSourceUtil(compound);
			return new ConfigOracleConfigSource(util);
		} else {
			CompoundConfigSource compoundSource = new CompoundConfigSource(
					PropertiesConfigSource.fromURL(resource),
					PropertiesConfigSource.fromURL(resource)
					);
			ConfigSourceUtil util = new ConfigSourceUtil(compoundSource);
			return new ConfigOracleConfigSource(util);
		}

	}
}
