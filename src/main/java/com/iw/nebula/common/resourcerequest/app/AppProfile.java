/*
 * Represents an app's attributes as one string-to-string map keyed by the AppParams field names,
 * so each typed getter and setter is a plain get or put on that map. JSON moves in and out whole:
 * toJSON writes out the map, and parseFromJSON copies every key of a JSON object into a new
 * profile, including keys that no accessor reads. Getters return null for attributes that were
 * never set.
 */
package com.iw.nebula.common.resourcerequest.app;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProfile implements Serializable{
	private static final long serialVersionUID = -1076575537810689327L;
	
	
	/**
	 * Shared with callers: the map constructor keeps the caller's map, and getData returns this
	 * same map, so edits on either side change the profile.
	 */
	private HashMap<String,String> _data = null;
	
	public HashMap<String, String> getData() {
		return _data;
	}

	public AppProfile() {
		_data = new HashMap<String, String>();
	}
	
	public AppProfile(HashMap<String,String> data) {
		_data = data;
	}
	
	public String toJSON() {
		JSONObject obj = new JSONObject(_data);
		return obj.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static AppProfile parseFromJSON(String json) throws JSONException {
		AppProfile profile = new AppProfile();
		JSONObject section = new JSONObject(json);
		Iterator itSectionKeys = section.keys();
		while (itSectionKeys.hasNext()) {
			String key = itSectionKeys.next().toString();
			String value = section.get(key).toString();
			profile._data.put(key, value);
		}
		return profile;
	}
	
	public String getAppId() {
		return _data.get(AppParams.PARAM_APP_ID);
	}
	
	public void setAppId(String appId) {
		_data.put(AppParams.PARAM_APP_ID, appId);
	}
	
	public String getAppName() {
		return _data.get(AppParams.PARAM_APP_NAME);
	}
	
	public void setAppName(String appName) {
		_data.put(AppParams.PARAM_APP_NAME, appName);
	}
	
	public String getAppSecret() {
		return _data.get(AppParams.PARAM_APP_SECRET);
	}
	
	public void setAppSecret(String appSecret) {
		_data.put(AppParams.PARAM_APP_SECRET, appSecret);
	}

	public String getAppDescription() {
		return _data.get(AppParams.PARAM_APP_DESCRIPTION);
	}
	
	public void setAppDescription(String appDescription) {
		_data.put(AppParams.PARAM_APP_DESCRIPTION, appDescription);
	}
	
	public String getAppScopes() {
		return _data.get(AppParams.PARAM_APP_SCOPES);
	}
	
	public void setAppScopes(String appScopes) {
		_data.put(AppParams.PARAM_APP_SCOPES, appScopes);
	}
	
	public String getAppCallback() {
		return _data.get(AppParams.PARAM_APP_CALLBACK);
	}
	
	public void setAppCallback(String appCallback) {
		_data.put(AppParams.PARAM_APP_CALLBACK, appCallback);
	}
	
	public String getAppUserTable() {
		return _data.get(AppParams.PARAM_APP_USER_TABLE);
	}
	
	public void setAppUserTable(String appUserTable) {
		_data.put(AppParams.PARAM_APP_USER_TABLE, appUserTable);
	}
	
	public String getAppUas() {
		return _data.get(AppParams.PARAM_APP_UAS);
	}
	
	public void setAppUas(String appUas) {
		_data.put(AppParams.PARAM_APP_UAS, appUas);
	}
	
	
	/**
	 * Parses the stored string on every call. If the attribute is absent or not a decimal long,
	 * Long.valueOf throws NumberFormatException.
	 */
	public long getAppCreateTime() {
		String value = _data.get(AppParams.PARAM_APP_CREATE_TIME);
		return Long.valueOf(value);
	}
	
	/**
	 * Takes a string while the getter returns a long, so a value like "abc" is accepted here and
	 * fails only when it is read back.
	 */
	public void setAppCreateTime(String appCreateTime) {
		_data.put(AppParams.PARAM_APP_CREATE_TIME, appCreateTime);
	}
	
	public String getAppStatus() {
		return _data.get(AppParams.PARAM_APP_STATUS);
	}
	
	public void setAppStatus(String appStatus) {
		_data.put(AppParams.PARAM_APP_STATUS, appStatus);
	}
	public String getAppOwner() {
		return _data.get(AppParams.PARAM_APP_OWNER);
	}
	public void setAppOwner(String appOwner) {
		_data.put(AppParams.PARAM_APP_OWNER, appOwner);
	}

	public String getAppIconUri() {
		return _data.get(AppParams.PARAM_APP_ICON);
	}

	public void setAppIconUri(String appIconUri) {
		_data.put(AppParams.PARAM_APP_ICON, appIconUri);
	}

	public String getAppScreenShotUri() {
		return _data.get(AppParams.PARAM_APP_SCREEN_SHOT);
	}

	public void setAppScreenShotUri(String appScreenShotUri) {
		_data.put(AppParams.PARAM_APP_SCREEN_SHOT, appScreenShotUri);
	}
}
