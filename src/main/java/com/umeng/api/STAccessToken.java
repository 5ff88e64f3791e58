/*
 * Pairs an access token with the absolute time it expires; it is built directly or parsed from a
 * JSON reply by parseFromJSON.
 */
package com.umeng.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An access token and the absolute time it expires at.
 */
public class STAccessToken {
	public static final String JSON_ACCESS_TOKEN = "access_token";
	public static final String JSON_EXPIRES_AT = "expires_at";
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private String _token;
	private Date _expiresAt;

	public STAccessToken(String token, Date expiresAt) {
		_token = token;
		_expiresAt = expiresAt;
	}

	public String getToken() {
		return _token;
	}

	/**
	 * Returns the absolute expiry moment given to the constructor, not a duration.
	 */
	public Date getExpiresIn() {
		return _expiresAt;
	}

	/**
	 * Reads {"access_token": "...", "expires_at": "yyyy-MM-dd HH:mm:ss"} in local time.
	 */
	public static STAccessToken parseFromJSON(String json) throws JSONException, ParseException {
		JSONObject obj = new JSONObject(json);
		// A missing key throws JSONException and a date that does not match DATE_FORMAT throws
		// ParseException; a new formatter is made on each call.
		Date expires = new SimpleDateFormat(DATE_FORMAT).parse(obj.getString(JSON_EXPIRES_AT));
		return new STAccessToken(obj.getString(JSON_ACCESS_TOKEN), expires);
	}
}
