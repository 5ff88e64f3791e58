/*
 * Holds the string constants for the "user" resource: action names, request parameter names, user
 * attribute names, account status values, account check types and configuration keys. Every member
 * is a public static final String, so the class has no behaviour and only gives callers one shared
 * spelling for each name. Some groups reuse the same text, so a value on its own does not show
 * which group it came from.
 */
package com.iw.nebula.common.resourcerequest.user;

/**
 * Carries only static constants and no instance state.
 */
public class UserParams {

	//resource name;
	public static final String RESOURCE_NAME = "user";
	
	//Action Names;
	public static final String ACTION_GET_PASSWORD_QUESTION 				= "GetPasswordQuestion";
	/**
	 * The value, not the constant name, is the text other code sees, and the two do not always use
	 * the same words: ACTION_DEAUTHORIZE_APP holds "DeauthorizedApp". A rename on either side must
	 * keep the string value as it is.
	 */
	public static final String ACTION_VERIFY_PASSWORD_ANSWER 				= "VerifyPasswordAnswer";
	public static final String ACTION_UPDATE_PASSWORD_QUESTION_ANSWER 		= "UpdatePasswordQuestionAnswer";
	public static final String ACTION_UPDATE_QUESTION_ANSWER 				= "UpdateQuestionAnswer";
	public static final String ACTION_UPDATE_PASSWORD 						= "UpdatePassword";
	public static final String ACTION_RESET_PASSWORD 						= "ResetPassword";
	public static final String ACTION_GET_ATTRIBUTE 						= "GetAttribute";
	public static final String ACTION_UPDATE_ATTRIBUTE 						= "UpdateAttribute";
	public static final String ACTION_CHECK_ACCOUNT 						= "CheckAccount";
	public static final String ACTION_REGISTER 								= "Register";
	public static final String ACTION_ACTIVATE 								= "Activate";
	public static final String ACTION_REQUEST_ACTIVATE_CODE 				= "RequestActivateCode";
	public static final String ACTION_REQUEST_EMAIL_VERIFY_CODE 			= "RequestEmailVerifyCode";
	public static final String ACTION_REQUEST_MOBILE_VERIFY_CODE 			= "RequestMobileVerifyCode";
	public static final String ACTION_VERIFY_EMAIL_VERIFY_CODE 				= "VerifyEmailVerifyCode";
	public static final String ACTION_VERIFY_MOBILE_VERIFY_CODE 			= "VerifyMobileVerifyCode";
	public static final String ACTION_AUTHORIZE_APP 						= "AuthorizeApp";
	public static final String ACTION_DEAUTHORIZE_APP 						= "DeauthorizedApp";
	/**
	 * Holds the same text, "Login", as USER_ATTRIBUTE_LOGIN, so only the context in which a string
	 * is read tells the action apart from the attribute name.
	 */
	public static final String ACTION_LOGIN 								= "Login";
	public static final String ACTION_LOGOUT 								= "Logout";
	/**
	 * "IsLogin" differs from ACCOUNT_CHECK_LOGIN ("IsLoginExist") only by its ending, so take care
	 * to keep the two apart when matching strings.
	 */
	public static final String ACTION_IS_LOGIN 								= "IsLogin";
	
	//Account Management;
	public static final String ACTION_GET_PERSONAL_PROFILE 					= "GetPersonalProfile";
	/**
	 * These actions come in Get/Update pairs, except GetApplicationList, which has no update
	 * counterpart here.
	 */
	public static final String ACTION_UPDATE_PERSONAL_PROFILE 				= "UpdatePersonalProfile";
	public static final String ACTION_GET_CONTACT_PROFILE 					= "GetContactProfile";
	public static final String ACTION_UPDATE_CONTACT_PROFILE 				= "UpdateContactProfile";
	public static final String ACTION_GET_APPLICATION_PROFILE_ATTRIBUTE 	= "GetApplicationProfileAttribute";
	public static final String ACTION_UPDATE_APPLICATION_PROFILE_ATTRIBUTE 	= "UpdateApplicationProfileAttribute";
	public static final String ACTION_GET_APPLICATION_PROFILE 				= "GetApplicationProfile";
	public static final String ACTION_UPDATE_APPLICATION_PROFILE 			= "UpdateApplicationProfile";
	public static final String ACTION_GET_APPLICATION_LIST 					= "GetApplicationList";
	
	//Param Names;
	public static final String PARAM_ATTRIBUTE_NAME 				= "AttributeName";
	public static final String PARAM_ATTRIBUTE_VALUE				= "AttributeValue";
	public static final String PARAM_PASSWORD_QUESTION              = "PasswordQuestion";
	public static final String PARAM_PASSWORD_ANSWER                = "PasswordAnswer";
	public static final String PARAM_NEW_PASSWORD_QUESTION          = "NewPasswordQuestion";
	public static final String PARAM_NEW_PASSWORD_ANSWER            = "NewPasswordAnswer";
	public static final String PARAM_NEW_PASSWORD                   = "NewPassword";
	/**
	 * Holds "UserLogin" rather than "Login", so this parameter name does not share text with
	 * ACTION_LOGIN or USER_ATTRIBUTE_LOGIN.
	 */
	public static final String PARAM_LOGIN			                = "UserLogin";
	public static final String PARAM_PASSWORD 						= "Password";
	public static final String PARAM_CLIENT_TYPE 					= "ClientType";
	public static final String PARAM_APP_SCOPES 					= "AppScopes";
	public static final String PARAM_ACTIVE_CODE 					= "ActiveCode";
	public static final String PARAM_UAS_LIST_KEY 					= "UasListKey";
	public static final String PARAM_ACCOUNT_ATTRIBUTE 				= "AccountAttribute";
	
	/**
	 * Email, MobileNumber, Gender and PhotoUri use the same text as the matching USER_ATTRIBUTE_*
	 * constants below, so a parameter name and an attribute name can be used interchangeably by
	 * value.
	 */
	public static final String PARAM_EMAIL                          = "Email";
	public static final String PARAM_MOBILE_NUMBER                  = "MobileNumber";
	public static final String PARAM_GENDER                         = "Gender";
	public static final String PARAM_PHOTO_URI                      = "PhotoUri";
	public static final String PARAM_APPID                          = "AppId";
	public static final String PARAM_PROFILE_NAME                   = "ProfileName";
	public static final String PARAM_PROFILE_CONTENT                = "ProfileContent";
	public static final String PARAM_EMAIL_VERIFY_CODE              = "EmailVerifyCode";
	public static final String PARAM_PHONE_VERIFY_CODE              = "PhoneVerifyCode";
	
	/**
	 * USER_ATTRIBUTE_GENDER and USER_ATTRIBUTE_PHOTO_URI hold the same text as
	 * UserPersonalProfile.KEY_GENDER and KEY_PHOTO_URI. Renaming one value without the other would
	 * split keys that now line up.
	 */
	public static final String USER_ATTRIBUTE_LOGIN             = "Login";
	public static final String USER_ATTRIBUTE_EMAIL             = "Email";
	public static final String USER_ATTRIBUTE_MOBILE_NUMBER     = "MobileNumber";
	public static final String USER_ATTRIBUTE_GENDER            = "Gender";
	public static final String USER_ATTRIBUTE_PHOTO_URI         = "PhotoUri";
	
	
	//Response status;
	public static final String ACCOUNT_STATUS_OK                            = "AccountOk";
	/**
	 * All eight status values are distinct strings, so equals on the value tells any two results
	 * apart. ACCOUNT_STATUS_OK is the one status here that does not name a missing, existing or
	 * unactivated account.
	 */
	public static final String ACCOUNT_STATUS_NOT_EXIST                     = "AccountNotExist";
	public static final String ACCOUNT_STATUS_MOBILE_NOT_EXIST              = "MobileNotExist";
	public static final String ACCOUNT_STATUS_MOBILE_ALREADY_EXIST          = "MobileAlreadyExist";
	public static final String ACCOUNT_STATUS_EMAIL_NOT_EXIST               = "EmailNotExist";
	public static final String ACCOUNT_STATUS_EMAIL_ALREADY_EXIST           = "EmailAlreadyExist";
	public static final String ACCOUNT_STATUS_NOT_ACTIVATED                 = "AccountNotActivated";
	public static final String ACCOUNT_STATUS_ALREADY_EXIST                 = "AccountAlreadyExist";
	

	//check account type;
	public static final String ACCOUNT_CHECK_LOGIN		= "IsLoginExist";
	/**
	 * The check-type values each begin with "Is" and none of them equals an ACCOUNT_STATUS_*
	 * value, so a check type and its result cannot be confused by text.
	 */
	public static final String ACCOUNT_CHECK_MOBILE	= "IsMobileExist";
	public static final String ACCOUNT_CHECK_EMAIL		= "IsEmailExist";
	public static final String ACCOUNT_CHECK_REGISTER	= "IsRegister";
	
	
	
	//Config name
	public static final String CONFIG_BT_CLUSTER                   =   "dao-user.cassandra_cluster";
	/**
	 * Every configuration key begins with "dao-user.". The CONFIG_BT_* keys name the Cassandra
	 * cluster, address, keyspace and column family settings, while the CONFIG_DB_* keys name a
	 * separate database server, database, driver and credentials.
	 */
	public static final String CONFIG_BT_SERVER                    =   "dao-user.cassandra_ip";
	public static final String CONFIG_BT_KEYSPACE                  =   "dao-user.cassandra_keyspace";
	public static final String CONFIG_BT_COLUMNFAMILY              =   "dao-user.cassandra_columnfamily";
	public static final String CONFIG_DB_SERVER                    =   "dao-user.db_server";
	public static final String CONFIG_DB_DATABASE                  =   "dao-user.db_database";
	public static final String CONFIG_DB_DRIVER                    =   "dao-user.db_driver";
	public static final String CONFIG_DB_USER                      =   "dao-user.db_user";
	public static final String CONFIG_DB_PASSWORD                  =   "dao-user.db_password";
	/**
	 * The table-name keys sit beside the CONFIG_DB_* keys under the same prefix.
	 */
	public static final String CONFIG_TABLE_UASLIST                =   "dao-user.db_uaslist_table";
	public static final String CONFIG_TABLE_APPLIST                =   "dao-user.db_applist_table";
	
	
	public static final String CONFIG_TOKEN_LIVE_TIME              =   "dao-user.token_live_time";
	
	public static final String CONFIG_ACCOUNT_LOCK_TIME            =   "dao-user.account_lock_time";
	
	public static final String CONFIG_ACCOUNT_LOCK_COUNT           =   "dao-user.account_lock_count";

}
