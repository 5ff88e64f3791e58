/*
 * Checked exception that carries an HTTP-style status code plus six string fields, and converts
 * them to and from a flat JSON object. fromJSONString starts from the no-argument defaults and
 * overlays whatever the JSON supplies. toJSONString writes all seven fields under the same JSON_*
 * keys, so the two directions share one key set. getMessage reports the message field, not the
 * text handed to Exception.
 */
package com.iw.nebula.common.exp;

import com.iw.nebula.common.utils.StringHelper;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class BaseError extends Exception {

	protected int statusCode;
	protected String errorCode;
	protected String message;
	protected String resourceName;
	protected String resourcePath;
	protected String cause;
	protected String action;

	/**
	 * These key names are read by fromJSONString and written by toJSONString, so renaming one
	 * changes the format in both directions.
	 */
	public static final String JSON_ERROR_CODE = "code";
	public static final String JSON_MESSAGE = "message";
	public static final String JSON_RESOURCE_NAME = "resourcename";
	public static final String JSON_RESOURCE_PATH = "resourcepath";
	public static final String JSON_STATUS_CODE = "status";
	public static final String JSON_CAUSE = "cause";
	public static final String JSON_ACTION = "action";

	public BaseError() {
		statusCode = 500;
		errorCode = "Error";
		message = "Error";
		resourceName = "";
		resourcePath = "";
		cause = "";
		action = "";
	}

	public BaseError(int statusCode, String errorCode, String message, String resourceName, String resourcePath, String cause, String action) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		this.message = message;
		this.resourceName = resourceName;
		this.resourcePath = resourcePath;
		this.cause = cause;
		this.action = action;
	}

	/**
	 * Only message is set here: statusCode stays 0 and the other strings stay null, unlike with
	 * the no-argument constructor.
	 */
	public BaseError(String s) {
		super(s);
		this.message = s;
	}

	public BaseError(String s, Throwable throwable) {
		super(s, throwable);
		this.message = s;
	}

	/**
	 * message is left null here, so getMessage returns null even when the wrapped Throwable has a
	 * message.
	 */
	public BaseError(Throwable throwable) {
		super(throwable);
	}

	public static BaseError fromJSONString(String jsonString) throws ParseException
	{
		BaseError error = new BaseError();

		// JSONValue returns null for the literal null, and the check below turns that into an
		// error with every default kept.
		JSONObject json = (JSONObject) JSONValue.parseWithException(jsonString);

		if (json != null) {
			if (json.containsKey(JSON_STATUS_CODE)) {
				// json-simple parses whole numbers as Long, so the value is narrowed to int; e.g.
				// a status of 404 becomes 404.
				error.statusCode = ((Long) json.get(JSON_STATUS_CODE)).intValue();
			}

			// Each string field is taken from the JSON only when StringHelper.IsNullOrEmpty
			// returns false for it; otherwise the default stays, so {"message":""} keeps message
			// as Error.
			error.errorCode = StringHelper.IsNullOrEmpty((String) json.get(JSON_ERROR_CODE)) ? error.errorCode : (String) json.get(JSON_ERROR_CODE);
			error.message = StringHelper.IsNullOrEmpty((String) json.get(JSON_MESSAGE)) ? error.message : (String) json.get(JSON_MESSAGE);
			error.resourceName = StringHelper.IsNullOrEmpty((String) json.get(JSON_RESOURCE_NAME)) ? error.resourceName : (String) json.get(JSON_RESOURCE_NAME);
			error.resourcePath = StringHelper.IsNullOrEmpty((String) json.get(JSON_RESOURCE_PATH)) ? error.resourcePath : (String) json.get(JSON_RESOURCE_PATH);
			error.cause = StringHelper.IsNullOrEmpty((String) json.get(JSON_CAUSE)) ? error.cause : (String) json.get(JSON_CAUSE);
			error.action = StringHelper.IsNullOrEmpty((String) json.get(JSON_ACTION)) ? error.action : (String) json.get(JSON_ACTION);
		}

		return error;
	}

	public String toJSONString()
	{
		JSONObject json = new JSONObject();

		// Every field is put, including nulls left by the string constructors, so all seven keys
		// appear in the output.
		json.put(JSON_STATUS_CODE, statusCode);
		json.put(JSON_ERROR_CODE, errorCode);
		json.put(JSON_MESSAGE, message);
		json.put(JSON_RESOURCE_NAME, resourceName);
		json.put(JSON_RESOURCE_PATH, resourcePath);
		json.put(JSON_CAUSE, cause);
		json.put(JSON_ACTION, action);

		return json.toString();
	}

	/**
	 * Returns the field rather than Throwable's own message, so setMessage can change the reported
	 * text after construction.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	/**
	 * A getCause returning String would clash with Throwable.getCause, which returns Throwable;
	 * setCause has no such clash.
	 */
	public String getTheCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
