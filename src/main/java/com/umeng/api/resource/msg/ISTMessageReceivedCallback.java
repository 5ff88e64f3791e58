package com.umeng.api.resource.msg;

import com.umeng.api.exp.UMMessageReceiveErrorException;

import java.util.List;

/**
 * 消息监听者需要实现的回调函数接口
 */
public interface ISTMessageReceivedCallback {

	/**
	 * 当前监视队列有消息到达时，系统将异步调用此函数以处理消息列表
	 * @param messages 输入消息列表
	 */
	void onReceive(List<STMessage> messages);
	
	/**
	 * 当前监视队列出现非预期问题时，系统调用此函数处理
	 * @param ex 根据异常错误信息进行处理
	 */
	void onError(UMMessageReceiveErrorException ex);
}
