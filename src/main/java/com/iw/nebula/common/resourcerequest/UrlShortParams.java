/*
 * Action names and the code key for converting between URLs and short codes.
 */
package com.iw.nebula.common.resourcerequest;

public class UrlShortParams {
	
	public static final String ACTION_URL2CODE = "URLTOCODE";
	
	public static final String ACTION_CODE2URL = "CODETOURL";
	
	public static final String CODE = "CODE";
}
