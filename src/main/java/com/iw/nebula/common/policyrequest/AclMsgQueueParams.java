/*
 * Permission column names for message queues: send, receive and purge.
 */
package com.iw.nebula.common.policyrequest;

public class AclMsgQueueParams {
	public static final String _COLUMN_SEND = "CanSend";
	public static final String _COLUMN_RECV = "CanRecv";
	public static final String _COLUMN_PURGE = "CanPurge";
}
