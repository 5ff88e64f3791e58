/*
 * Holds a user's email, mobile, address and two verification flags in a string map, with typed
 * accessors over fixed keys and conversion of the whole map to and from JSON. The flags are stored
 * as the text "true" or "false", so every map value is a string and toJSON writes them as JSON
 * strings.
 */
package com.iw.nebula.common.resourcerequest.user;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UserContactProfile implements Serializable {
    public static final String KEY_EMAIL = "Email";
    public static final String KEY_MOBILE = "Mobile";
    public static final String KEY_ADDRESS = "Address";
    /**
     * JSON read by parseFromJSON must use these exact key strings, or the flag getters will not
     * find the values.
     */
    public static final String KEY_IS_EMAIL_VERIFIED = "IsEmailVerificaton";
    public static final String KEY_IS_MOBILE_VERIFIED = "IsMobileVerificaton";
    
	private static final long serialVersionUID = -6992498069037004974L;

	/**
	 * The map constructor keeps the caller's map and getData returns it, so changes made outside
	 * show up here.
	 */
	private HashMap<String, String> _data;
	
	public UserContactProfile() {
		_data = new HashMap<String, String>();
	}
	
	public UserContactProfile(HashMap<String,String> data) {
		_data = data;
	}
	
	public void setEmail(String email) {
		_data.put(KEY_EMAIL, email);
	}
	
	public String getEmail() {
		return _data.get(KEY_EMAIL);
	}
	
	public void setMobile(String mobile) {
		_data.put(KEY_MOBILE, mobile);
	}
	public String getMobile() {
		return _data.get(KEY_MOBILE);
	}
	public void setAddress(String address) {
		_data.put(KEY_ADDRESS, address);
	}
	public String getAddress() {
		return _data.get(KEY_ADDRESS);
	}
	
	public void  setEmailVerified(boolean verified) {
		_data.put(KEY_IS_EMAIL_VERIFIED, String.valueOf(verified));
	}
	
	/**
	 * Boolean.valueOf yields true only for "true" in any letter case, so a missing flag, null or
	 * "yes" all read as false.
	 */
	public boolean isEmailVerified() {
		String verified = _data.get(KEY_IS_EMAIL_VERIFIED);
		return Boolean.valueOf(verified);
	}
	
	public void  setMobileVerified(boolean verified) {
		_data.put(KEY_IS_MOBILE_VERIFIED, String.valueOf(verified));
	}
	
	public boolean isMobileVerified() {
		String verified = _data.get(KEY_IS_MOBILE_VERIFIED);
		return Boolean.valueOf(verified);
	}
	
	public HashMap<String, String> getData() {
		return _data;
	}
	
	public String toJSON() {
		JSONObject obj = new JSONObject(_data);
		return obj.toString();
	}
	
	@SuppressWarnings("rawtypes")
	public static UserContactProfile parseFromJSON(String json) throws JSONException {
		UserContactProfile ucp = new UserContactProfile();
		JSONObject section = new JSONObject(json);
		Iterator itSectionKeys = section.keys();
		while (itSectionKeys.hasNext()) {
			String key = itSectionKeys.next().toString();
			// A JSON boolean true becomes the string "true", which the verification getters then
			// read back as true.
			String value = section.get(key).toString();
			ucp._data.put(key, value);
		}
		return ucp;
		
	}
	
}
