/*
 * Names HTTP headers and request attributes, including signature, token, session and content
 * checksum fields, plus the expected length of an HMAC string; the final class holds only
 * constants.
 */
package com.iw.nebula.common.resourcerequest;

public final class HttpHeaderParams {

	// http headers constants

    public static final String DATE = "Date";

	public static final String RESOURCE_PATH = "RESOURCE_PATH";

	public static final String HTTP_METHOD = "HTTP_METHOD";

	public static final String TIMESTAMP = "TIMESTAMP";
	
	public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
	
	public static final String SESSION_ID = "SESSION_ID";
	
	public static final String CLIENTAPPID = "ClientAPPID";

	public static final String SIGNATURE = "SIGN";

	public static final String SIGNATUREVERSION = "VERSION";

	public static final String REQUEST_URL = "URL";

	public static final String CONTENT_TYPE = "Content-Type";

	public static final String CONTENT_MD5 = "Content-MD5";
	
	public static final String HMAC_HEADER_NAME = "URL-HMAC-SHA-1";
	
	/**
	 * 40 is the length of a 20-byte HMAC-SHA-1 value written as hexadecimal characters.
	 */
	public static final int HMAC_STRING_LENGTH = 40;
	
}
