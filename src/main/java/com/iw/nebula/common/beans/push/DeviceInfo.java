/*
 * Describes a push-notification device by id, type and token and maps it to and from a three-key
 * JSON object. The JSON constructor does not throw for missing keys: a missing or empty id or
 * token becomes an empty string, and a missing or unknown type becomes ANDROID. toJSONString
 * writes the same three keys back.
 */
package com.iw.nebula.common.beans.push;

import com.iw.nebula.common.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON format: { "id":"0000-00000-0000-0000000","type":"IPHONE",
 * "token":"<device-token>" }
 * 
 */
public class DeviceInfo {
	private static final String JSON_ID = "id";
	private static final String JSON_TYPE = "type";
	private static final String JSON_TOKEN = "token";

	public static enum DeviceType {
		IPHONE, ANDROID, WINDOWS;

		/**
		 * Matches names case-insensitively, e.g. "iphone" gives IPHONE; null or any unrecognized
		 * text falls back to ANDROID.
		 */
		public static DeviceType fromString(String type) {			
			return type == null ? ANDROID
					: type.equalsIgnoreCase("IPHONE") ? IPHONE
							: type.equalsIgnoreCase("ANDROID") ? ANDROID
									: type.equalsIgnoreCase("WINDOWS") ? WINDOWS
											: ANDROID;
		}
	}

	private String _deviceId;
	private DeviceType _deviceType;
	private String _deviceToken;

	public DeviceInfo(String deviceId, DeviceType deviceType,
			String deviceToken) {
		_deviceId = deviceId;
		_deviceType = deviceType;
		_deviceToken = deviceToken;
	}

	/**
	 * Each key is read in its own try, so a missing key sets only its own field to the default and
	 * the others are still read.
	 */
	public DeviceInfo(JSONObject json) {
		String tempStr = null;
		try {
			tempStr = json.getString(JSON_ID);
			_deviceId = StringHelper.IsNullOrEmpty(tempStr) ? "" : tempStr;
		} catch (JSONException e) {
			_deviceId = "";
		}

		try {
			tempStr = json.getString(JSON_TOKEN);
			_deviceToken = StringHelper.IsNullOrEmpty(tempStr) ? ""
					: tempStr;
		} catch (JSONException e) {
			_deviceToken = "";
		}

		try {
			tempStr = json.getString(JSON_TYPE);
			_deviceType = DeviceType.fromString(tempStr);
		} catch (JSONException e) {
			_deviceType = DeviceType.ANDROID;
		}
	}

	/**
	 * These defaults match what the JSON constructor yields for an empty object.
	 */
	public DeviceInfo() {
		_deviceId = "";
		_deviceType = DeviceType.ANDROID;
		_deviceToken = "";
	}

	public String getDeviceId() {
		return _deviceId;
	}

	public DeviceType getDeviceType() {
		return _deviceType;
	}

	public String getDeviceToken() {
		return _deviceToken;
	}

	public void setDeviceId(String deviceId) {
		_deviceId = deviceId;
	}

	public void setDeviceType(DeviceType deviceType) {
		_deviceType = deviceType;
	}

	public void setDeviceToken(String deviceToken) {
		_deviceToken = deviceToken;
	}

	/*
	 * JSON format: { "id":"0000-00000-0000-0000000","type":"IPHONE",
	 * "token":"<device-token>"
	 * }
	 */
	public String toJSONString() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(JSON_ID, this._deviceId);
		// Writes the enum constant name, which fromString maps back to the same constant.
		json.put(JSON_TYPE, this._deviceType.toString());
		json.put(JSON_TOKEN, this._deviceToken);

		return json.toString();
	}
}
