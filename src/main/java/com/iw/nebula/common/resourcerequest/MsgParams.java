package com.iw.nebula.common.resourcerequest;

/**
 * Flags, ACL role names and action names for the message service.
 */
public class MsgParams {
	/**
	 * flag of multi message model
	 */
	public static final String _FLAG_MULTI_GET = "msg.multi.get";

	/**
	 * flag of multi message model
	 */
	public static final String _FLAG_BLOCK_MULTI_GET = "msg.multi.block.get";

	/**
	 * common message acl check for normal user
	 */
	public static final String _ACL_OWNER = "Owner";

	/**
	 * common message acl check for admin user
	 */
	public static final String _ACL_ADMIN = "Admin";
	
	public final static String ACTION_CREATEQUEUE="createQueue";

	public final static String ACTION_DELETEQUEUE="deleteQueue";

	public final static String ACTION_PURGEQUEUE="purgeQueue";

	public final static String ACTION_RECVMESSAGE="recvMessage";
	
	public final static String ACTION_CONSUMEMESSAGE="consumeMessage";

	public final static String ACTION_SENDMESSAGE="sendMessage";

}
