/*
 * Serializable pair of a microblog user's name and numeric id, with plain getters and setters and
 * no validation.
 */
package com.iw.nebula.common.beans.microblog;

import java.io.Serializable;

public class MicroBlogUser implements Serializable {
	private static final long serialVersionUID = -4886028212024443309L;

	private String _userName;

	private int _userId;

	public void setUserName(String username) {
		_userName = username;
	}

	public void setUserId(int userId) {
		_userId = userId;
	}

	public String getUserName() {
		return _userName;
	}

	public int getUserId() {
		return _userId;
	}
}
