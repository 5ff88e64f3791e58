/*
 * Stores one user's settings for one app as a string map, and keeps the app id in its own field
 * instead of the map. toJSON merges the id into the output under "AppId", and parseFromJSON splits
 * it back out.
 */
package com.iw.nebula.common.resourcerequest.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApplicationProfile implements Serializable {
	private static final String KEY_APP_ID = "AppId";

	private static final long serialVersionUID = 802034408737027675L;
	
	
	private HashMap<String, String> _data;
	private String _appId;
	
	/**
	 * Called only by parseFromJSON; the app id stays null if the JSON has no AppId key.
	 */
	private UserApplicationProfile() {
		_data = new HashMap<String, String>();
	}
	
	public UserApplicationProfile(String appId) {
		_appId = appId;
		_data = new HashMap<String, String>();
	}
	
	
	public UserApplicationProfile(String appId, HashMap<String, String> data) {
		_appId = appId;
		_data = data;
	}
	
	public HashMap<String, String> getData() {
		return _data;
	}
	
	public String getAppId() {
		return _appId;
	}
	
	public void setItem(String key, String value) {
		_data.put(key, value);
	}
	
	public String getItem(String key) {
		return _data.get(key);
	}
	
	public String toJSON() {
		// Copies the map so that adding the id leaves _data unchanged; a map entry already named
		// AppId is overwritten by _appId.
		HashMap<String, String> data = new HashMap<String, String>(_data);
		data.put(KEY_APP_ID, _appId);
		JSONObject obj = new JSONObject(data);
		return obj.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static UserApplicationProfile parseFromJSON(String json) throws JSONException {
		UserApplicationProfile uap = new UserApplicationProfile();
		JSONObject section = new JSONObject(json);
		Iterator itSectionKeys = section.keys();
		while (itSectionKeys.hasNext()) {
			String key = itSectionKeys.next().toString();
			String value = section.get(key).toString();
			// A numeric app id in the JSON, such as 42, is stored as the string "42".
			if (key.equals(KEY_APP_ID)) {
				uap._appId = value;
			} else {
				uap._data.put(key, value);
			}
			
		}
		return uap;
	}
	
}
