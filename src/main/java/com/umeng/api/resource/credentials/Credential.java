/*
 * Holds the ids that a request is made with. The host, client and user id getters throw
 * IllegalArgumentException when the id is null or empty, and the host and client getters also
 * throw when it still holds NULL_PARAM.
 */
package com.umeng.api.resource.credentials;

public abstract class Credential {
	public static final String NULL_PARAM = "unset";
	
	protected String _hostAppId; 
	protected String _clientAppId; 	
	/**
	 * A value of -1 marks an unset UAS id, and both UAS getters return it without any check.
	 */
	protected String _hostUasId = "-1";		
	protected Integer _userUASId = -1;
	protected String _userId = NULL_PARAM;

	public String getHostAppId() {
		
		if (_hostAppId == null || _hostAppId.equals("")) {
			throw new IllegalArgumentException("host app id is null or empty.");
		}
		
		if (_hostAppId.equals(NULL_PARAM)) {
			throw new IllegalArgumentException("host app id is not set!");
		}
		
		return _hostAppId;
	}

	public String getClientAppId() {

		if (_clientAppId == null || _clientAppId.equals("")) {
			throw new IllegalArgumentException("client app id is null or empty.");
		}
		
		if (_clientAppId.equals(NULL_PARAM)) {
			throw new IllegalArgumentException("client app id is not set!");
		}
		
		return _clientAppId;
	}

	public String getHostUasId() {
		return _hostUasId;
	}

	public Integer getUserUASId() {
		return _userUASId;
	}

	public String getUserId() {
		if(_userId == null || _userId.equals("")){
			throw new IllegalArgumentException("user id is null or empty.");
		}
		return _userId;
	}
}
