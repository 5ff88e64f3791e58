/*
 * Holds the Context-section key under which the session ID is stored.
 */
package com.umeng.api.resource.msg.envelope;

public class MessageContextParams {
	public final static String SESSION_ID		= "__SESSION_ID";
	
}
