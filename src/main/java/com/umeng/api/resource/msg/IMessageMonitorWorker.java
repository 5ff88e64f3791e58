package com.umeng.api.resource.msg;

import java.util.List;

/**
 * Contract for a background worker that polls registered queues and hands received messages to
 * their callbacks; run() is the polling loop and Stop() ends it.
 */
interface IMessageMonitorWorker extends Runnable {
	
	/**
	 * 停止工作函数
	 */
	public abstract void Stop();

	/**
	 * 注册回调函数
	 * @param queueId 需要接收消息的队列Id
	 * @param callback 需要注册的回调函数
	 */
	public abstract void register(String queueId, ISTMessageReceivedCallback callback);

	/**
	 * 注销回调函数
	 * @param queueId 取消接收消息的队列Id
	 * @param callback 需要注销的回调函数
	 */
	public abstract void unregister(String queueId, ISTMessageReceivedCallback callback);

	/**
	 * 注销队列所有消息处理回调函数
	 * @param queueId 消息队列Id
	 */
	public abstract void unregister(String queueId);
		
	/**
	 * @return 总共注册了多少个队列
	 */
	public abstract int getRegisteredQueueCount();
	
	/**
	 * @return 已经注册了的队列Id列表
	 */
	public abstract List<String> getQueueIdList();

	/**
	 * 触发队列的消息处理函数
	 * @param queueId 消息队列Id
	 * @param msgList 需要处理的消息列表
	 */
	public abstract void processQueueMessages(String queueId, List<STMessage> msgList);
}
