/*
 * Holds the id and secret produced when an app is created, and renders them as a readable pair or
 * as a JSON object.
 */
package com.iw.nebula.common.resourcerequest.app;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json String is the following:
 * {
 * "appid": "id", 
 * "appsecret": "secret"
 * }
 */

public class AppCreateResult implements Serializable {

	private static final long serialVersionUID = -8596050295303473812L;
	
	private String _appId;
	private String _appSecret;
	
	public AppCreateResult(String appId, String appSecret) {
		_appId = appId;
		_appSecret = appSecret;
	}
	
	public String getAppId() {
		return _appId;
	}
	
	public String getAppSecret() {
		return _appSecret;
	}
	
	@Override
	public String toString() {
		// Produces "{AppId = a}, {AppSecret = s}", which does not use the lowercase keys of
		// toJSONString.
		StringBuffer sb = new StringBuffer();
		sb.append("{AppId = " + _appId + "}, ");
		sb.append("{AppSecret = " + _appSecret + "}");
		return sb.toString();
	}
	
	/**
	 * For id "a" and secret "s" the result is {"appid":"a","appsecret":"s"}, with keys in whatever
	 * order JSONObject chooses.
	 */
	public String toJSONString() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appid", _appId);
		json.put("appsecret", _appSecret);
		return json.toString();
	}
	
}
