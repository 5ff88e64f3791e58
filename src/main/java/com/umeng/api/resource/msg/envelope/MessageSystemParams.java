package com.umeng.api.resource.msg.envelope;

/**
 * System parameters
 */

public class MessageSystemParams {
	
	/**The request parameters */
    public static final String REQUEST_PARAMS			= "__REQUEST_PARAMS";

    /**The calling application's queue ID */
	public static final String CALLER_QID				= "__CALLER_QID";

	/**The calling application's app ID */
	public static final String CALLER_APP_ID			= "__CALLER_APP_ID";

	/**The calling application's target recipient ID */
	public static final String RECIPIENT_QID			= "__RECIPIENT_QID";

	/**The responding application's app ID */
	public static final String RESPONDING_APP_ID		= "__RESPONSE_APP_ID";

	/**The recipient request paramaters */
	public static final String RESPONSE_PARAMS			= "__RESPONSE_PARAMS";

	/**The message context */
	public static final String CONTEXT      	        = "__CONTEXT";

	/**
	 * The message ID (not the queue id)
	 */
	public static final String MESSAGE_ID	        	= "__MESSAGE_ID";
	
	/**
	 * Was an illegal argument passed into the api
	 */
	public static final String ILLEGAL_ARGUMENT			= "__ILLEGAL_ARGUMENT";
	
	/**
	 * The error message string.
	 */
	public static final String ERROR_MESSAGE            = "__ERROR_MESSAGE"; 
	
	/**
	 * System parameter section
	 */
	public static final String SYSTEM_PARAMS			= "__SYSTEM_PARAMS";
	
	/**
	 * Response flag (valid keys)
	 */
	public static final String IS_RESPONSE_FLAG         = "__IS_RESPONSE_FLAG";

	/**
	 * No response required flag
	 */
	public static final String NO_RESPONSE_REQUIRED_FLAG= "__NO_RESPONSE_REQUIRED_FLAG";
	
}
