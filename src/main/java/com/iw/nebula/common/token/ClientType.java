/*
 * Names four client kinds with codes 0–3; AccessToken stores the ordinal, so their order matters.
 */
package com.iw.nebula.common.token;

public enum ClientType {

	MOBILE(0),
	DESKTOP(1),
	SERVER(2),
	DEVICE(3);
	
	private int _code;

	ClientType(int code) {
		_code = code;
	}

	public int getClientCode() {
		return _code;
	}
}
