package com.iw.nebula.common.resourcerequest;

/**
 * Configuration property names for the Redis-backed message store.
 */
public class RedisMsgParams {
	/**
	 * redis server's host
	 */
	public static final String MSG_REDIS_SERVER = "msg.redis.server";

	/**
	 * redis server's port
	 */
	public static final String MSG_REDIS_PORT = "msg.redis.port";

	/**
	 * redis send command timeout value
	 */
	public static final String MSG_REDIS_TIMEOUT = "msg.redis.timeout";

	/**
	 * redis key prefix
	 */
	public static final String MSG_REDIS_PREFIX = "msg.redis.prefix";
}
