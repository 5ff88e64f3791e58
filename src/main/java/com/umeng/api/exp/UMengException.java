/*
 * Carries a server error as status, error code, message, resource name, resource path and cause
 * text. It converts to and from a JSON object keyed by the JSON_ constants. The fields sit beside
 * Throwable's own message and cause: getMessage returns the local field, and getTheCause returns
 * the cause text, while Throwable's getCause still returns the wrapped Throwable.
 */
package com.umeng.api.exp;

import com.iw.nebula.common.utils.StringHelper;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class UMengException extends Exception {
	private static final String DEFAULT_MESSAGE = "UMeng Exception";
	
	public static final String JSON_STATUS_CODE = "status";
	public static final String JSON_ERROR_CODE = "code";
	public static final String JSON_MESSAGE = "message";
	public static final String JSON_RESOURCE_NAME = "resourcename";
	public static final String JSON_RESOURCE_PATH = "resourcepath";
	public static final String JSON_CAUSE = "cause";
	
	private static final long serialVersionUID = 6322387966582352273L;
	
	/**
	 * Read by getMessage in place of Throwable's message; it stays null after the Throwable-only
	 * constructor.
	 */
	protected String message;
	protected int statusCode;
	protected String errorCode;
	protected String resourceName;
	protected String resourcePath;
	/**
	 * Plain text from the server, kept apart from any Throwable passed to a constructor.
	 */
	protected String cause;

	/**
	 * Malformed text throws ParseException, and a non-object JSON value makes the cast throw
	 * ClassCastException. Missing or empty string fields keep their defaults, so {"status":404}
	 * yields status 404, message UMeng Exception and null codes.
	 */
	public static UMengException fromJSONString(final String jsonString) throws ParseException {
		UMengException ex = new UMengException();
		
		JSONObject jsonObject = (JSONObject) JSONValue.parseWithException(jsonString);
		// The JSON literal null parses to null, which returns the default exception unchanged.
		if(jsonObject != null) {
			if(jsonObject.containsKey(JSON_STATUS_CODE)) {
				// json-simple parses integers as Long, so the value is narrowed to int; a
				// non-integer status throws ClassCastException.
				ex.statusCode = ((Long) jsonObject.get(JSON_STATUS_CODE)).intValue();
			}
			
			// Each field is replaced only by a non-empty string; a non-string value throws
			// ClassCastException.
			ex.errorCode = StringHelper.IsNullOrEmpty((String) jsonObject.get(JSON_ERROR_CODE)) ? ex.errorCode : (String) jsonObject.get(JSON_ERROR_CODE);
			ex.message = StringHelper.IsNullOrEmpty((String) jsonObject.get(JSON_MESSAGE)) ? ex.message : (String) jsonObject.get(JSON_MESSAGE);
			ex.resourceName = StringHelper.IsNullOrEmpty((String) jsonObject.get(JSON_RESOURCE_NAME)) ? ex.resourceName : (String) jsonObject.get(JSON_RESOURCE_NAME);
			ex.resourcePath = StringHelper.IsNullOrEmpty((String) jsonObject.get(JSON_RESOURCE_PATH)) ? ex.resourcePath : (String) jsonObject.get(JSON_RESOURCE_PATH);
			ex.cause = StringHelper.IsNullOrEmpty((String) jsonObject.get(JSON_CAUSE)) ? ex.cause : (String) jsonObject.get(JSON_CAUSE);
		}
		return ex;
	}
	
	/**
	 * statusCode stays 0 and Throwable's own message stays null; only the local message is set.
	 */
	public UMengException() {
		this.message = DEFAULT_MESSAGE;
	}
	
	/**
	 * Sets every field directly without passing a message to super, so Throwable's own message and
	 * cause stay null.
	 */
	public UMengException(int statusCode, String errorCode, String message,
			String resourceName, String resourcePath, String cause) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		this.message = message;
		this.resourceName = resourceName;
		this.resourcePath = resourcePath;
		this.cause = cause;
	}

	public UMengException(String message) {
		super(message);
		this.message = message;
		// The message constructors default the status to 500; the status-code subclasses overwrite
		// it afterwards.
		statusCode = 500;
	}
	
	public UMengException(String message, Throwable throwable) {
		super(message, throwable);
		this.message = message;
		statusCode = 500;
	}

	public UMengException(Throwable throwable) {
		// Leaves the local message null and the status 0, so getMessage returns null for such
		// instances.
		super(throwable);		
	}

	/**
	 * Prints six labelled lines, each ending in a newline; unset fields print as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Status Code: ").append(statusCode).append("\n").append(
				"Error Code: ").append(errorCode).append("\n")
				.append("Error Message: ").append(message).append("\n").append(
						"Resource Name: ").append(resourceName).append("\n")
				.append("Resource Path: ").append(resourcePath).append("\n")
				.append("Cause: ").append(cause).append("\n");
		return sb.toString();
	}
	
	@SuppressWarnings("unchecked")
	public String toJSONString() {
		JSONObject result = new JSONObject();
		result.put(JSON_STATUS_CODE, statusCode);
		result.put(JSON_ERROR_CODE, errorCode);
		result.put(JSON_MESSAGE, message);
		result.put(JSON_RESOURCE_NAME, resourceName);
		result.put(JSON_RESOURCE_PATH, resourcePath);
		result.put(JSON_CAUSE, cause);
		return result.toString();
	}
	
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
	 * Returns the server's cause text, not the Throwable cause.
	 */
	public String getTheCause() {
		return this.cause;
	}
	
	public void setCause(String cause) {
		this.cause = cause;
	}
}
