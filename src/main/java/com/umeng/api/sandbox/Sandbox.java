/*
 * Holds the state that all sandboxes share. Plain fields carry host-wide settings that a
 * subclass's initialization sets once. ThreadLocal fields carry caller identity, so each thread
 * sees its own client app id, client token, user, UAS id and session, and a setter on one of them
 * changes only the calling thread's value. refreshAccessToken fetches a new host token through
 * STAppService, using the stored app id and client type.
 */
package com.umeng.api.sandbox;

import com.iw.nebula.common.config.IConfigOracle;
import com.iw.nebula.common.token.ClientType;
import com.umeng.api.STAccessToken;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.IResourceConnector;
import com.umeng.api.resource.app.STAppService;

import java.util.UUID;

/**
 * 提供所有执行环境（沙箱）通用的属性和方法实现。
 */
public abstract class Sandbox implements ISandbox {
	protected String _version;

	protected String _hostAppId;
	protected String _hostAppSecret;
	protected STAccessToken _hostAccessToken;
	protected String _hostUasId;

	protected String _clientType = ClientType.MOBILE.toString();
	/**
	 * A thread's first read returns the host app id as it is at that moment; a thread that reads
	 * before a subclass sets _hostAppId keeps null until it sets a value itself.
	 */
	protected ThreadLocal<String> _clientAppId = new ThreadLocal<String>() {
		@Override
		protected synchronized String initialValue() {
			return _hostAppId;
		}
	};
	
	protected ThreadLocal<String> _clientAccessToken = new ThreadLocal<String>() {
		@Override
		protected synchronized String initialValue() {
			return null;
		}
	};

	/**
	 * A thread that has never set a UAS id reads -1.
	 */
	private ThreadLocal<Integer> _userUASId = new ThreadLocal<Integer>() { 
		@Override
		protected synchronized Integer initialValue() {
			return -1;
		}
	};

	private ThreadLocal<String> _userId = new ThreadLocal<String>() {
		@Override
		protected synchronized String initialValue() {
			return null;
		}
	};
	/**
	 * Each thread gets its own random UUID on its first read, so different threads get different
	 * generated session ids unless one is set explicitly.
	 */
	private ThreadLocal<String> _sessionId = new ThreadLocal<String>() {
		@Override
		protected synchronized String initialValue() {
			return UUID.randomUUID().toString();
		}
	};

	protected IConfigOracle _nebulaConfig;

	protected int _msgPollFrequency;

	protected String _machineId;

	protected IResourceConnector _resourceConnector;

	protected String _volumeUrlPrefix;

	@Override
	public String getVersion() {
		return this._version;
	}

	@Override
	public String getHostAppSecret() {
		return this._hostAppSecret;
	}

	@Override
	public STAccessToken getHostAccessToken() {
		return _hostAccessToken;
	}

	@Override
	public void setHostAccessToken(STAccessToken token) {
		this._hostAccessToken = token;
	}

	@Override
	public String getClientAppId() {
		return _clientAppId.get();
	}
	
	@Override
	public String getClientType() {
		return _clientType;
	}
	
	@Override
	public void setClientAppId(String clientAppId) {
		// Rejects null and empty ids; only the calling thread's value changes.
		if (clientAppId == null || clientAppId.equals("")) {
			throw new IllegalArgumentException("clientAppId is null or empty.");
		}
		this._clientAppId.set(clientAppId);
	}

	@Override
	public String getHostAppId() {
		return _hostAppId;
	}

	@Override
	public String getHostUasId() {
		return _hostUasId;
	}

	@Override
	public void setHostUasId(String hostUasId) {
		this._hostUasId = hostUasId;
	}

	@Override
	public String getUserId() {
		return _userId.get();
	}

	@Override
	public void setUserId(String userId) {
		this._userId.set(userId);
	}

	@Override
	public Integer getUserUASId() {
		return _userUASId.get();
	}

	@Override
	public void setUserUASId(Integer uasId) {
		this._userUASId.set(uasId);
	}

	@Override
	public String getSessionId() {
		return _sessionId.get();
	}

	@Override
	public void setSessionId(String sessionId) {
		if (sessionId == null || sessionId.equals("")) {
			throw new IllegalArgumentException("sessionId is null or empty.");
		}
		this._sessionId.set(sessionId);
	}

	@Override
	public String getMachineId() {
		return _machineId;
	}

	@Override
	public IResourceConnector getResourceConnector() {
		return this._resourceConnector;
	}

	@Override
	public int getMsgPollFrequency() {
		return _msgPollFrequency;
	}

	@Override
	public void setMsgPollFrequency(int msDelay) {
		// Rejects values below 1000 ms: for example, 500 throws and 1000 is stored.
		if (msDelay < 1000) {
			throw new IllegalArgumentException("delay must be >= 1000ms");
		}
		this._msgPollFrequency = msDelay;
	}

	@Override
	public void refreshAccessToken() throws UMengException {
		try {
			// Every client type other than SERVER asks for a token with the app id alone; SERVER
			// also sends the app secret.
			if (!_clientType.equals(ClientType.SERVER.toString())) {
				_hostAccessToken = STAppService.getAccessToken(_hostAppId,
						_clientType);
			} else {
				_hostAccessToken = STAppService.getAccessToken(_hostAppId,
						_hostAppSecret, _clientType);
			}
		} catch (UMengException ex) {
			// Wraps the failure with a message and keeps the original exception as its cause; the
			// previous token stays in place because the assignment never ran.
			throw new UMengException(
					"failed to retrieve app access token", ex);
		}
	}

	@Override
	public String getVolumeUrlPrefix() {
		return _volumeUrlPrefix;
	}
	
	@Override
	public String getClientAccessToken() {
		return _clientAccessToken.get();
	}

	@Override
	public void setClientAccessToken(String accessToken) {
		_clientAccessToken.set(accessToken);
	}

	@Override
	public String getUniqueId() {
		// Base default returning null; AndroidSandbox overrides this and getDBPrefix.
		return null;
	}

	@Override
	public String getDBPrefix() {
		return null;
	}
}
