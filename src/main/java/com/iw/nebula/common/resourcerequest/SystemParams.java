package com.iw.nebula.common.resourcerequest;

/**
 * Names of system-level request attributes. They all start with "__", which keeps them apart from
 * user parameter names.
 */
public class SystemParams {
	/**
	 * system level user id
	 */
	public static final String USERID = "__USERID";
	
	/**
	 * auth id
	 */
	public static final String TOKEN_APPID = "__TOKEN_APPID";
	
	/**
	 * binding userId  in auth token
	 */
	public static final String TOKEN_USERID = "__TOKEN_USER_ID";
	
	/**
	 * request process appId
	 */
	public static final String HOST_APPID = "__HOST_APPID";
	
	/**
	 * real consumer appId
	 */
	public static final String CLIENT_APPID = "__CLIENT_APPID";
	
	
	/**
	 * binding deviceId  in auth token
	 */
	public static final String TOKEN_DEVICEID = "__TOKEN_DEVICEID";
	
	/**
	 * binding uas list cache key in auth token
	 */
	public static final String TOKEN_UAS_LIST_KEY = "__TOKEN_UAS_LIST_KEY";
	
	/**
	 * binding client type in auth token
	 */
	public static final String TOKEN_CLIENT_TYPE = "__TOKEN_CLIENT_TYPE";
	
	/**
	 * binding expiration time in auth token
	 */
	public static final String TOKEN_EXPIRATION_TIME = "__TOKEN_EXPIRATION_TIME";
	

}
