package com.iw.nebula.common.resourcerequest;

/**
 * Parameter names and action names for the micro blog service.
 */
public class MicroBlogParams {
	
	/**
	 * user name of account
	 */
	public static final String PARAM_USER_NAME = "username";

	/**
	 * user id of device
	 */
	public static final String PARAM_USER_ID = "userId";
	
	/**
	 * id which show the relation between two user
	 */
	public static final String PARAM_FOLLOW_ID = "followId";
	
	/**
	 * id which show the relation between two user
	 */
	public static final String PARAM_UNFOLLOW_ID = "followId";
	
	/**
	 * id of message to be deleted
	 */
	public static final String PARAM_MESSAGE_ID = "messageId";
	
	/**
	 * number of selected record
	 */
	public static final String PARAM_LENGTH_VALUE = "lengthValue";
	
	/**
	 * start position which is to return
	 */
	public static final String PARAM_START_POSITION = "startPosition";
	

	/**
	 * id of account needed to be compared
	 */
	public static final String PARAM_QUERY_USER_A_ID = "queryUserAId";

	/**
	 * id of account needed to be compared
	 */
	public static final String PARAM_QUERY_USER_B_ID = "queryUserBId";
	
	/**
	 * id of account to be searched
	 */
	public static final String PARAM_QUERY_USER_ID = "queryUserId";
	
	/**
	 * device id of apple push
	 */
	public static final String PARAM_DEVICE_ID = "deviceId";
	
	/**
	 * the database start prefix
	 */
	public static final String PARAM_DATABASE_PREFIX = "databasePrefix";
	
	/**
	 * username of account to be searched
	 */
	public static final String PARAM_QUERY_USERNAME = "queryUserName";
	
	/**
	 * action of creating new user information
	 */
	public static final String ACTION_CREATE_USER = "createUser";
	
	
	/**
	 * action of relogin the account
	 */
	public static final String ACTION_USER_LOGIN = "userLogin";
	
	/**
	 * action of follow another user information
	 */
	public static final String ACTION_FOLLOW = "follow";
	
	/**
	 * action of unfollow another user information
	 */
	public static final String ACTION_UNFOLLOW = "unfollow";
	
	/**
	 * action of post micro blog message information
	 */
	public static final String ACTION_POST_MESSAGE = "postMessage";
	
	
	/**
	 * action of finding user using user's name
	 */
	public static final String ACTION_SEARCH_BY_USER = "searchByUser";
	
	/**
	 * action of showing user follow and unfollow id using user's id
	 */
	public static final String ACTION_QUERY_RELATION = "queryRelation";
	
	/**
	 * action of reporting about a user
	 */
	public static final String ACTION_REPORT_USER = "reportUser";
	
	/**
	 * action of reporting about message
	 */
	public static final String ACTION_REPORT_MESSAGE = "reportMessage";
	
	/**
	 * action of retrieving a group of user having most popular Ranking
	 */
	public static final String ACTION_GET_POPULAR_USER_LIST = "getPopularUserList";
	
	/**
	 * action of retrieving a group of user having random user Ranking
	 */
	public static final String ACTION_GET_RANDOM_USER_LIST = "getRandomUserList";
	
	/**
	 * action of listing a group of relative users of current user
	 */
	public static final String ACTION_GET_FOLLOWING_BY_USERID = "getFollowingByUserId";
	
	/**
	 * action of listing fans of current user
	 */
	public static final String ACTION_GET_FANS_BY_USERID = "getFansByUserId";
	
	/**
	 * action of listing message from a group of relative users specified by current user
	 */
	public static final String ACTION_LIST_MESSAGE_BY_FOLLOWING = "listMessageByFollowing";
	
	/**
	 * action of listing message from a group of users specified by the start message id
	 */
	public static final String ACTION_LIST_MESSAGE_BY_MESSAGEID = "listMessageByMessage";
	
	/**
	 * action of listing message from current user
	 */
	public static final String ACTION_LIST_MESSAGE_BY_USER = "listMessageByUser";
	
	/**
	 * action of deleting message specified by message id
	 */
	public static final String ACTION_DELETE_MESSAGE = "deleteMessage";
	
	/**
	 * action of obtaining the count the fans of a user
	 */
	public static final String ACTION_GET_FANS_NUMBER = "getFansNumber";
	
	/**
	 * action of obtaining the count the relative users of a user
	 */
	public static final String ACTION_GET_FOLLOWING_NUMBER = "getFollowingNumber";
	
	/**
	 * action of checking the existence of a user
	 */
	public static final String ACTION_EXIST_USER = "existUser";
	
	
}
