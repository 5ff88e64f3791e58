package com.iw.nebula.common.resourcerequest;

/**
 * Configuration property names for the Redis-backed counter store.
 */
public class RedisCounterParams {
	/**
	 * redis server's host
	 */
	public static final String COUNTER_REDIS_SERVER = "counter.redis.server";

	/**
	 * redis server's port
	 */
	public static final String COUNTER_REDIS_PORT = "counter.redis.port";

	/**
	 * redis send command's timeout value
	 */
	public static final String COUNTER_REDIS_TIMEOUT = "counter.redis.timeout";
}
