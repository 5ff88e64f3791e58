package com.iw.nebula.common.resourcerequest;

/**
 * Configuration property names for the message queue client.
 */
public class MsgConfigParams {
	/**
	 * queue durable flag
	 */
	public static final String MQ_QUEUE_DURABLE = "mq.queue.durable";

	/**
	 * queue auto delete flag
	 */
	public static final String MQ_QUEUE_AUTODELETE = "mq.queue.autoDelete";

	/**
	 * mq cluster node ip list (separate by ';')
	 */
	public static final String MQ_IPLIST = "mq.ipList";

	/**
	 * mq message persistent flag
	 */
	public static final String MQ_MSG_PERSISTENT = "mq.msg.persistent";

	/**
	 * mq message mandatory flag
	 */
	public static final String MQ_MSG_MANDATORY = "mq.msg.mandatory";

	/**
	 * mq message immediate flag
	 */
	public static final String MQ_MSG_IMMEDIATE = "mq.msg.immediate";

	/**
	 * mq operation timeout(unit: ms)
	 */
	public static final String MQ_OP_TIMEOUT = "mq.op.timeout";

	/**
	 * mq operation retry count
	 */
	public static final String MQ_RETRY_COUNT = "mq.retryCount";

	/**
	 * mq operation retry count interval
	 */
	public static final String MQ_RETRY_INTERVAL = "mq.retryInterval";
}
