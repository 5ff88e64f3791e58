/*
 * Serializable result carrying an integer code and a username; the setters store values without
 * checks, and no code values are defined here.
 */
package com.iw.nebula.common.beans.microblog;

import java.io.Serializable;

public class MicroBlogUserResult implements Serializable {
	
	private static final long serialVersionUID = -66000602220887203L;
	
	private int _code;
	private String username;
	public int getCode() {
		return _code;
	}
	public void setCode(int _code) {
		this._code = _code;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
