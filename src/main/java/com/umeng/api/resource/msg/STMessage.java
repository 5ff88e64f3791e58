package com.umeng.api.resource.msg;

import com.umeng.api.UMRuntimeBase;
import com.umeng.api.resource.msg.envelope.MessageEnvelope;
import com.umeng.api.resource.msg.envelope.MessageSection;
import com.umeng.api.resource.msg.envelope.MessageSectionEnum;
import com.umeng.api.resource.msg.envelope.SessionContext;

/**
 * 消息对象，包含消息内容，发送者和接收者
 */
public class STMessage {

	/**
	 * 消息实际内容
	 */
	private STMessageData _messageData;
	
	/**
	 * 消息发送者的队列Id
	 */
	private String _senderId;
	
	/**
	 * 消息发送者的应用Id
	 */
	private String _senderAppId;
	
	/**
	 * 消息接收者队列Id
	 */
	private String _recipientId;

	/**
	 * 会话上下文
	 */
	private SessionContext _context;

	/**
	 * 构造函数，自动设置senderId/senderAppId
	 * 构建发送消息
	 * @param message 消息对象
	 * @param recipientId 接收者队列Id
	 */
	public STMessage(STMessageData message, String recipientId) {
		// Sender queue and app id come from the current host app, so this throws if QueueHelper
		// was never initialised or no host app id is set.
		this(message, QueueHelper.getQueueID(), UMRuntimeBase.getSandbox().getHostAppId(), recipientId, null);
	}
	
	/**
	 * 构造函数，自动设置senderId/senderAppId
	 * 构建发送消息
	 * @param message 消息对象
	 * @param recipientId 接收者队列Id
	 * @param context 会话上下文
	 */
	public STMessage(STMessageData message, String recipientId, SessionContext context) {
		this(message, QueueHelper.getQueueID(), UMRuntimeBase.getSandbox().getHostAppId(), recipientId, context);
	}	

	/**
	 * 构造函数
	 * 构建发送消息
	 * @param message 消息对象
	 * @param sourceId 发送者Id
	 * @param sourceAppId 发送者AppId
	 * @param recipientId 接收者队列Id
	 * @param context 会话上下文
	 */
	private STMessage(STMessageData message, String sourceId, String sourceAppId, String recipientId, SessionContext context) {
		_messageData = message;
		_senderId = sourceId;
		_senderAppId = sourceAppId;
		_recipientId = recipientId;
		_context = context;
	}

	/**
	 * @return 消息内容
	 */
	public STMessageData getData() {
		return _messageData;
	}
	
	/**
	 * @return 发送者AppId
	 */
	public String getSenderAppId() {
		return _senderAppId;
	}

	/**
	 * @return 发送者QueueId
	 */
	public String getSenderQueueId() {
		return _senderId;
	}
	
	/**
	 * @return 接收者队列Id
	 */
	public String getRecipientQueueId() {
		return _recipientId;
	}
	
	/**
	 * @return 会话上下文
	 */
	public SessionContext getContext() {
		return _context;
	}
	
	/**
	 * 消息构建函数
	 * @param envelope 消息
	 * @return 构建完成的消息
	 */
	public static STMessage create(MessageEnvelope envelope) {
		// Rebuilds a received message: body entries become the data, and sender and recipient come
		// from the System section keys written by STMessageService.sendMessage.
		STMessageData message = STMessageData.create(envelope);
		MessageSection system = envelope.getSection(MessageSectionEnum.System);
		// These keys must match the ones written in STMessageService.sendMessage, or sender and
		// recipient come back null.
		String sourceId = system.get("__CALLER_QID");
		String callerAppId = system.get("__CALLER_APP_ID");
		String recipientId = system.get("__RECIPIENT_QID");
		SessionContext context = SessionContext.create(envelope);
		return new STMessage(message, sourceId, callerAppId, recipientId, context);
	}
}
