/*
 * Wraps one private SharedPreferences file, named after the app package, that stores a push id,
 * callback permission, password, token, token expiry and arbitrary string keys. Each getter
 * returns a default when nothing is stored: an empty string, or -1 for the expiry. The named
 * setters skip the write on empty or non-positive input, so they cannot blank a stored value. All
 * methods are synchronized on the instance, and each write is committed before the setter returns.
 */
package com.umeng.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.iw.nebula.common.utils.StringHelper;

public class PreferenceHelper {
	private final SharedPreferences _prefs;	
	/**
	 * Static, so each new instance overwrites it; every instance still keeps the preferences it
	 * opened in its own _prefs.
	 */
	private static String PREFERENCE;
	
	private static final String PUSH_ID = "push_id";
	private static final String CALLBACK_PERMISSION = "callback_permission";
	private static final String PASSWD = "passwd";
	private static final String TOKEN = "token";
	private static final String TOKEN_EXPIRE_DATE = "token_expire_date";
	
	public PreferenceHelper(Context context) {		
		// The file name is the fixed prefix plus the package name, so package a.b gives
		// com.iw.nebula.preferences.a.b.
		PREFERENCE = "com.iw.nebula.preferences."+ context.getPackageName();
		Log.i("system: perference -- "+PREFERENCE, PREFERENCE);
		this._prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}

	public synchronized String getPushId() {
		return _prefs.getString(PUSH_ID, "");
	}

	public synchronized void setPushId(String id) {
		// A null or empty id is ignored, which leaves any earlier id in place.
		if (!StringHelper.IsNullOrEmpty(id)) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putString(PUSH_ID, id);
			// commit writes synchronously, so the value is stored by the time the setter returns.
			editor.commit();
		}
	}

	public synchronized String getCallbackPermission() {
		return _prefs.getString(CALLBACK_PERMISSION, "");
	}

	public synchronized void setCallbackPermission(String info) {
		if (!StringHelper.IsNullOrEmpty(info)) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putString(CALLBACK_PERMISSION, info);
			editor.commit();
		}
	}
	
	public synchronized String getPasswd() {
		return _prefs.getString(PASSWD, "");
	}

	public synchronized void setPasswd(String passwd) {
		if (!StringHelper.IsNullOrEmpty(passwd)) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putString(PASSWD, passwd);
			editor.commit();
		}
	}
	
	public synchronized String getToken() {
		return _prefs.getString(TOKEN, "");
	}

	public synchronized void setToken(String token) {
		if (!StringHelper.IsNullOrEmpty(token)) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putString(TOKEN, token);
			editor.commit();
		}
	}

	public synchronized Long getTokenExpireDate() {
		// -1 marks a missing expiry; UMRuntime compares this value against the current time, so a
		// missing expiry always counts as expired.
		return _prefs.getLong(TOKEN_EXPIRE_DATE, -1L);
	}

	public synchronized void setTokenExpireDate(Long expireDate) {
		// Unboxing a null argument throws NullPointerException; zero and negative values are
		// ignored, so the -1 sentinel is never written.
		if (expireDate > 0) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putLong(TOKEN_EXPIRE_DATE, expireDate);
			editor.commit();
		}
	}
	
	public synchronized String getString(String key) {
		return _prefs.getString(key, "");
	}

	public synchronized void setValue(String key, String value) {
		// Only the key is checked, and the value is written as given, so an empty string can
		// overwrite an existing entry.
		if (!StringHelper.IsNullOrEmpty(key)) {
			SharedPreferences.Editor editor = this._prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}
}
