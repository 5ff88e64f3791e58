/*
 * Client for a message-queue resource under one Credential. Messages are sent and received as
 * envelopes through MessageEnvelopeService. Queues are created, deleted and purged through
 * ResourceRequest calls on "msg" URIs. There is one lazily created shared instance for each
 * credential kind, and create builds extra instances that are not cached. Every instance shares
 * one static monitor worker and its single thread. register starts that thread, and unregister
 * stops it once the worker reports no queues. Message bodies are URL-encoded on send and decoded
 * on receive.
 */
package com.umeng.api.resource.msg;

import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMAccessDeniedException;
import com.umeng.api.exp.UMMessageTooBigException;
import com.umeng.api.exp.UMOperationFailedException;
import com.umeng.api.exp.UMQueueAlreadyExistsException;
import com.umeng.api.exp.UMQueueNotFoundException;
import com.umeng.api.exp.UMQuotaExceededException;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.ClientCredential;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.credentials.HostCredential;
import com.umeng.api.resource.credentials.UserCredential;
import com.umeng.api.resource.msg.envelope.MessageEnvelope;
import com.umeng.api.resource.msg.envelope.MessageEnvelopeService;
import com.umeng.api.resource.msg.envelope.MessageSection;
import com.umeng.api.resource.msg.envelope.MessageSectionEnum;
import com.umeng.api.resource.msg.envelope.SessionContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class STMessageService {

	final static int MAX_QUEUEID_LENGTH = 64;
	final static String RESOURCE_NAME = "msg";
	
	private static final Logger _log = LoggerFactory.getLogger(STMessageService.class);

	/**
	 * Static and shared by all instances. Non-null means a monitor thread was started and has not
	 * yet been stopped by StopMonitoring.
	 */
	private static Thread _workerThread = null;
	private static STMessageService _instance = null;
	private static STMessageService _userInstance = null;
	private static STMessageService _clientInstance = null;
	/**
	 * Callbacks registered through any instance go to this one worker. The worker polls through
	 * getInstance(), so receiving always uses the host credential.
	 */
	private static IMessageMonitorWorker _worker = MessageMonitorWorkerFactory.create();
	
	private Credential _cred = null;
	
	private STMessageService(Credential cred) {
		_cred = cred;
	}
	
	/**
	 * Returns the host-credential instance, the same one getAppInstance returns.
	 */
	public static synchronized STMessageService getInstance() {
    	return getAppInstance();
	}
	
	/**
	 * Each get*Instance method keeps its own instance, so each credential kind has one service.
	 */
	public static synchronized STMessageService getUserInstance() {
        if(_userInstance == null) {
  			_userInstance = create(new UserCredential());
        }
        return _userInstance;
	}

	public static synchronized STMessageService getAppInstance() {
	       if(_instance == null) {
	            _instance = create(new HostCredential());
	        }
	        return _instance;
	}
	
	public static synchronized STMessageService getClientInstance() {
        if(_clientInstance == null) {
            _clientInstance = create(new ClientCredential());
        }
        return _clientInstance;
    }
	
	/**
	 * Returns a new instance on every call. It is not one of the cached instances.
	 */
	public static STMessageService create(Credential cred) {
		return new STMessageService(cred);
	}
	
	/**
	 * Rejects null or blank ids, and ids longer than 64 characters by String.length. A
	 * 64-character id passes, and a 65-character id throws.
	 */
	private void validateQueueId(String queueId) throws IllegalArgumentException  {
		if(StringHelper.IsNullOrEmptyAfterTrim(queueId)) { 
			throw new IllegalArgumentException("Queue Id can not be null or empty after trimming."); 
		}
		
		if(MAX_QUEUEID_LENGTH < queueId.length()) {
			throw new IllegalArgumentException("Length of queue id must be less than 64 bytes."); 
		}
		
		queueId = StringHelper.trim(queueId);
	}

	/**
	 * Tells the worker to stop, then waits at most 1000 ms for the loop to exit. The loop may
	 * still be sleeping for up to the poll interval. The field is cleared either way, so a later
	 * StartMonitoring creates a fresh thread.
	 */
	public synchronized void StopMonitoring() {
		
		// The thread field is static, so every instance guards it with the shared worker.
		synchronized(_worker) {
			if(_workerThread != null) {
				_worker.Stop();
				try {
					_workerThread.join(1000);
				} 
				catch (InterruptedException ex) { 
					// An interrupt while waiting is only logged at debug level, and the field is
					// still cleared.
					_log.debug(ex.toString());
				}
				finally { 
					_workerThread = null; 
				}
			}
		}
	}
	
	public synchronized void StartMonitoring() {
		
		synchronized(_worker) {
			// A new Thread is created each time monitoring restarts, because a finished thread
			// cannot be started again.
			if(_workerThread == null) {
				_workerThread = new Thread(_worker);
				_workerThread.start();
			}
		}
	}

	/**
	 * 注册监听
	 * 
	 * @param queueId
	 *            注册监听的对象
	 * @param callback
	 *            回调接口对象
	 */
	public synchronized void register(String queueId, ISTMessageReceivedCallback callback) {
		validateQueueId(queueId);
		
		if(callback == null) {
			throw new IllegalArgumentException("Callback can not be null.");
		}
		
		// The worker registration must come before starting the thread. It sets the worker's
		// running flag back to true, so a loop started after a previous stop does not exit
		// immediately.
		_worker.register(queueId, callback);
		StartMonitoring();
	}

	/**
	 * 注销监听
	 * 
	 * @param queueId
	 *            注销监听的对象
	 * @param callback
	 *            回调接口对象
	 */
	public synchronized void unregister(String queueId,
			ISTMessageReceivedCallback callback) {
		
		validateQueueId(queueId);
			
		// When no monitor thread is recorded, this call removes nothing.
		if(_workerThread != null) {
			_worker.unregister(queueId, callback);
			// Stops only on a count of exactly 0. A failed count of -1 leaves the monitor running.
			if(_worker.getRegisteredQueueCount() == 0) {
				StopMonitoring();
			}
		}
	}

	/**
	 * 注销所有监听队列的回调函数
	 * 
	 * @param queueId
	 *            注销的监听队列
	 */
	public synchronized void unregister(String queueId) {
		validateQueueId(queueId);
		
		if(_workerThread != null) {
			_worker.unregister(queueId);
			if(_worker.getRegisteredQueueCount() == 0) {
				StopMonitoring();
			}
		}
	}
	
	/**
	 * Not synchronized. Returns the worker's shuffled copy of the ids, so changing the list does
	 * not affect registrations.
	 */
	public List<String> getRegisteredQueueIdList() {
		return _worker.getQueueIdList();
	}

	/**
	 * 发送消息
	 * 
	 * @param data
	 *            消息内容
	 * @param recipientQueueId
	 *            接收消息的队列Id
	 * @throws UMMessageTooBigException
	 *             消息内容过大
	 * @throws UMOperationFailedException
	 *             操作执行失败
	 * @throws UMQuotaExceededException
	 *             消息队列总量超限
	 * @throws UMAccessDeniedException
	 *             访问权限不足
	 */
	public void sendMessage(STMessageData data, String recipientQueueId)
			throws UMMessageTooBigException, UMOperationFailedException,
			UMQuotaExceededException, UMAccessDeniedException, UMengException {
		// The queue id is checked before the message is built. The STMessage constructor takes the
		// sender queue id from QueueHelper and the app id from the sandbox, so QueueHelper.init
		// and the host app id must already be set.
		validateQueueId(recipientQueueId);
		STMessage msg = new STMessage(data, recipientQueueId);
		sendMessage(msg);
	}
	
	public void sendMessage(STMessageData data, String recipientQueueId, SessionContext context) throws UMengException {
		validateQueueId(recipientQueueId);
		STMessage msg = new STMessage(data, recipientQueueId, context);
		sendMessage(msg);
	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 *            发送消息的实际对象
	 */
	public void sendMessage(STMessage message) throws UMengException {
		// Sender and recipient ids go into the System section under the same keys that
		// STMessage.create reads back on receive. This overload does not validate the recipient
		// id.
		MessageEnvelope envelope = new MessageEnvelope();
		MessageSection system = envelope.getSection(MessageSectionEnum.System);
		system.put("__CALLER_QID", message.getSenderQueueId());
		system.put("__CALLER_APP_ID", message.getSenderAppId());
		system.put("__RECIPIENT_QID", message.getRecipientQueueId());
		
		if(message.getContext() != null) {
			// The Context section is added only when the message carries a session context.
			envelope.setSection(MessageSectionEnum.Context, message.getContext());
		}
		
		// The body is URL-encoded into a copy, so the message's data keeps its values.
		envelope.setSection(MessageSectionEnum.Body, STMessageData.EncodeMap(message.getData()));
		// Sent with this instance's credential.
		MessageEnvelopeService.sendMessage(_cred, envelope);
	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 *            发送消息的实际对象
	 * @param callback
	 *            回调接口对象
	 * @throws UMOperationFailedException
	 * @throws UMMessageTooBigException
	 * @throws UMAccessDeniedException
	 * @throws UMQuotaExceededException
	 * @throws UMQueueNotFoundException
	 */
	public void sendMessage(STMessage message, ISTMessageReceivedCallback callback)
			throws UMengException {

		// The message is sent first, so a failed send throws before any listener is registered.
		// register then validates the recipient id and starts monitoring.
		sendMessage(message);

        // register the callback as the listener for the recipient queue
        register(message.getRecipientQueueId(), callback);
	}

	/**
	 * 接收消息
	 * 
	 * @param queueId
	 *            接收消息的队列Id
	 * @return 消息实际对象
	 * @throws UMOperationFailedException
	 * @throws UMAccessDeniedException
	 */
	public STMessage receiveMessage(String queueId) throws 
			UMOperationFailedException, UMAccessDeniedException, UMengException {
		// An IOException from the receive is rethrown as UMOperationFailedException with the same
		// message.
		validateQueueId(queueId);

    	STMessage response;
    	// Returns null only when no message exists; a failed receive throws.
    	MessageEnvelope envelope = null;
    	try {
    		envelope = MessageEnvelopeService.recvMessage(_cred, queueId);
    	}
    	catch(IOException ex) {
    		throw new UMOperationFailedException(ex.getMessage(), ex);
    	}
    	
		if(envelope == null) {
			response = null;
		}
		else {
			HashMap<String, String> map = envelope.getSection(MessageSectionEnum.Body).toMap();
			// DecodeMap rewrites this wrapper's map in place. Setting it back as the Body section
			// ensures STMessage.create reads the decoded values.
			STMessageData msg = STMessageData.DecodeMap(new STMessageData(map));
			envelope.setSection (MessageSectionEnum.Body, msg);
			response = STMessage.create(envelope);
		}
		
		return response;
	}

	/**
	 * 创建队列
	 * 
	 * @param queueId
	 *            队列Id
	 * @throws UMQueueAlreadyExistsException
	 *             待创建队列已经存在
	 * @throws UMOperationFailedException
	 *             操作执行失败
	 * @throws UMQuotaExceededException
	 *             目标已经超出配额
	 */
	public void createQueue(String queueId)
			throws UMQueueAlreadyExistsException, UMOperationFailedException, 
			UMQuotaExceededException, UMengException {
		validateQueueId(queueId);

		// The URI is built from the "msg" resource name, the queue id and the operation name, then
		// invoked with this instance's credential. deleteQueue and purgeQueue follow the same
		// pattern.
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, queueId, "createQueue");
		ResourceRequest rqst = ResourceRequest.create(_cred, uri);
		rqst.invoke();
	}

	/**
	 * 删除队列
	 * 
	 * @param queueId
	 *            队列Id
	 * @throws UMQueueNotFoundException
	 *             删除队列不存在
	 * @throws UMOperationFailedException
	 *             删除操作失败
	 * @throws UMAccessDeniedException
	 *             访问权限不足
	 */
	public void deleteQueue(String queueId) throws
			UMQueueNotFoundException, UMOperationFailedException, UMAccessDeniedException, UMengException {
		validateQueueId(queueId);
		
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, queueId , "deleteQueue");
		ResourceRequest rqst = ResourceRequest.create(_cred, uri);
		rqst.invoke();
	}

	/**
	 * 清空队列消息
	 * 
	 * @param queueId
	 *            目标队列Id
	 * @throws UMQueueNotFoundException
	 *             目标队列不存在
	 * @throws UMOperationFailedException
	 *             操作失败
	 * @throws UMAccessDeniedException
	 *             访问权限不足
	 */
	public void purgeQueue(String queueId) throws UMQueueNotFoundException, 
			UMOperationFailedException, UMAccessDeniedException, UMengException {
		validateQueueId(queueId);
		
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, queueId, "purgeQueue");
		ResourceRequest rqst = ResourceRequest.create(_cred, uri);
		rqst.invoke();
	}
}
