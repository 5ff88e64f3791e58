/*
 * Holds the fixed constants of the push service. It covers the resource name, action names,
 * configuration keys for the user, password, server address and retry behaviour, intent action
 * names, and JSON field names for entries and password changes.
 */
package com.iw.nebula.common.resourcerequest;

public class PushParams {

	public final static String RESOURCE_NAME = "push";

	/**
	 * Every action value starts with "push.", so none equals an unprefixed action string of
	 * another service, such as MapParams.ACTION_INC "inc".
	 */
	public final static String ACTION_REGISTER = "push.register";
	
	public final static String ACTION_GET_AND_DELETE_MESSAGES = "push.getanddelete";
	
	public final static String ACTION_UPDATE_DEVICE_INFO = "push.updatedeviceinfo";
	
	public final static String ACTION_REMOVE_DEVICE_INFO = "push.removedeviceinfo";
	
	public final static String ACTION_ADD_ROSTER_ENTRY = "push.addrosterentry";
	
	public final static String ACTION_REMOVE_ROSTER_ENTRY = "push.removerosterentry";
	
	public final static String ACTION_GET_ENTRY_PRESENCES = "push.getentrypresences";
	
	public final static String ACTION_GET_AVAILABLE_PRESENCES = "push.getavailablepresences";
	
	public final static String ACTION_PUSH = "push.pushmsg";
	
	public final static String ACTION_PUSH_NOW = "push.pushmsgnow";
	
	public final static String ACTION_GET_SINGLE_ENTRY_PRESENCE = "push.getsinglepresence";	
	
	public final static String ACTION_CHANGEPWD = "push.changepwd";
	
	public final static String PUSH_USER = "push_user";
	
	public final static String PUSH_PWD = "push_pwd";
	
	public final static String OPENFIREIP = "push_openfire_ip";
	
	public final static String ALLOW_RETRY = "allow_retry";
	
	public final static String PUSH_ID_SUFFIX = "push_id_suffix";
	
	public final static String OPENFIREPORT = "push_openfire_port";
	
	public final static String ANONYMOUS_RESOURCE = "anonymous";
	
	/**
	 * INTENT_ values are full dotted action names sharing one prefix; boot completion, reconnect,
	 * receive, and registering or unregistering an app callback each get their own.
	 */
	public final static String INTENT_BOOT_COMPLETED = "com.umeng.service.push.boot_completed";
	
	public final static String INTENT_RECONNECT = "com.umeng.service.push.reconnect";
	
	public final static String INTENT_BROADCAST_ACTION = "com.umeng.service.push.receive";

	public final static String INTENT_REG_MONITOR = "com.umeng.service.push.reg_push_callback_for_app";
	
	public final static String INTENT_UNREG_MONITOR = "com.umeng.service.push.unreg_push_callback_for_app";
	
	public final static String JSON_ENTRYID = "entryid";
	
	public final static String JSON_OLDPASSWD = "oldpasswd";
	
	public final static String JSON_NEWPASSWD = "newpasswd";	
	
	public final static String JSON_PASSWD = "passwd";
	
	/**
	 * SEND_APNS and NO_ZIP are flag names rather than actions.
	 */
	public final static String SEND_APNS = "apns";
	
	public final static String NO_ZIP = "no_zip";
	
}
