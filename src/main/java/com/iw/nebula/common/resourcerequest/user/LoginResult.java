/*
 * Carries the user id and, if one is given, the token from a login; the class has no setters.
 */
package com.iw.nebula.common.resourcerequest.user;

import java.io.Serializable;

public class LoginResult implements Serializable {
	
	private static final long serialVersionUID = -1437977393292546125L;
	
	private String _userId;
	private String _token;
	
	/**
	 * Leaves the token null, so getUserToken returns null and toString shows "{token = null}".
	 */
	public LoginResult(String userId) {
		_userId = userId;
	}
	
	public LoginResult(String userId, String tokenString) {
		_token = tokenString;
		_userId = userId;
	}
	
	public String getUserToken() {
		return _token;
	}
	
	public String getUserId() {
		return _userId;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{userId = " + _userId + "}, ");
		sb.append("{token = " + _token + "}");
		return sb.toString();
	}
	
}
