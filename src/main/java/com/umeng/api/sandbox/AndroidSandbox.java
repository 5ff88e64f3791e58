/*
 * Configures the mobile execution environment: initialize checks the app id, stores the host
 * credentials in the shared Sandbox fields and marks the client as MOBILE. It then reads the
 * service URL, poll interval, volume prefix and DB prefix from the nebula configuration, using
 * built-in defaults when a key is absent. It also initializes the queue helper from the second
 * configuration. Until initialize runs, the values taken from configuration stay null or 0.
 */
package com.umeng.api.sandbox;

import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.token.ClientType;
import com.iw.nebula.common.utils.StringHelper;
import com.umeng.api.STAccessToken;
import com.umeng.api.resource.ResourceConnectorFactory;
import com.umeng.api.resource.msg.QueueHelper;

public class AndroidSandbox extends Sandbox implements IAndroidSandbox {
	private String _dbPrefix;
	private String _serviceResourceUrl;
	
	protected String _userCredential = null;
	protected long _accessExpires = 0;

	private String _deviceId = "12345678901234567890123456789012";

	private final String DEFAULT_SERVER_URL = "http://service-resource.example/service-resource";

	private final String SERVICE_RESOURCE_URL = "SERVICE_RESOURCE_URL";

	public AndroidSandbox() {
	}

	@Override
	public Boolean initialize(String appId, String appSecret,
			IConfigOracle nebulaConfig, IConfigOracle queueConfig,
			STAccessToken accessToken) {

		if (StringHelper.IsNullOrEmpty(appId)) {
			throw new IllegalArgumentException("appId cannot be null or empty");
		}

		_version = "2";
		_hostAppId = appId;
		_hostAppSecret = appSecret;
		_hostAccessToken = accessToken;

		// Sets the client app id for the calling thread only; any other thread gets the host app
		// id from the ThreadLocal's initial value on its first read.
		_clientAppId.set(_hostAppId);
		_clientType = ClientType.MOBILE.toString();
		_machineId = getPhoneId();
		_serviceResourceUrl = nebulaConfig.getString(
				SERVICE_RESOURCE_URL, true, DEFAULT_SERVER_URL);

		QueueHelper.init(queueConfig);
		initializeSystemConfig(nebulaConfig);

		// Returns true whenever it returns at all; a null or empty appId throws instead.
		return true;
	}

	@Override
	public String getUserCredential() {
		return _userCredential;
	}

	@Override
	public void setUserCredential(String userCredential) {
		this._userCredential = userCredential;
	}

	@Override
	public long getAccessExpires() {
		return _accessExpires;
	}

	@Override
	public void setAccessExpires(long accessExpires) {
		this._accessExpires = accessExpires;
	}

	private void initializeSystemConfig(IConfigOracle systemConfig) {

		this._nebulaConfig = systemConfig;
		// Integer.parseInt throws NumberFormatException if the configured value is not a decimal
		// integer; the default gives 1000 ms, which is also the lowest value setMsgPollFrequency
		// accepts.
		this._msgPollFrequency = Integer.parseInt(systemConfig.getString(
				"MSG_POLL_FREQUENCY", false, "1000"));

		this._resourceConnector = ResourceConnectorFactory.create();
		_volumeUrlPrefix = systemConfig.getString("VOLUME_URL_PREFIX", false,
				"http://volume.example");
		_dbPrefix = systemConfig.getString("microblogDBPrefix", false, "PREFIX");

	}

	private String getPhoneId() {
		return "android phone";
	}

	@Override
	public String getServiceResourceUrl() {
		return _serviceResourceUrl;
	}

	@Override
	public String getUniqueId() {
		// Returns the fixed identifier assigned at construction; nothing in this class changes it.
		return _deviceId;
	}

	@Override
	public String getDBPrefix() {
		return _dbPrefix;
	}
}
