package com.umeng.api.resource.msg.envelope;

import com.iw.nebula.common.utils.StreamHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.ResourceRequest;
import com.umeng.api.resource.ResourceURI;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.msg.STMessageService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Messaging services for the Nebula platform.
 */

public class MessageEnvelopeService {
	/**
	 * First segment of every resource URI built here.
	 */
	static final String RESOURCE_NAME = "msg";
	private static final Logger _log = LoggerFactory.getLogger(STMessageService.class);
	
	/**
	 * Send a message to the recipient queue named in the envelope's system section.
	 * @param cred
	 * @param envelope
	 * @throws UMengException 
	 */
	public static void sendMessage(Credential cred, MessageEnvelope envelope) throws UMengException {
		// Same key as MessageSystemParams.RECIPIENT_QID. If it is absent, null is passed on as the
		// recipient.
		String recipientId = envelope.getSection(MessageSectionEnum.System).get("__RECIPIENT_QID");
		sendMessage(cred, envelope, recipientId);
	}
	
	
	/**
	 * Send a message to the given recipient queue.
	 * @param cred
	 * @param envelope
	 * @param recipientId
	 * @throws UMengException 
	 */
	public static void sendMessage(Credential cred, MessageEnvelope envelope, String recipientId) throws UMengException {
		
        
		/* log out sender and responders queue ID
		 */
		if(_log.isInfoEnabled()) {
            // Only read when info logging is on, so a missing System value costs nothing
            // otherwise.
            MessageSection system = envelope.getSection(MessageSectionEnum.System);
			String responseQid = system.get(MessageSystemParams.CALLER_QID);
			String callerAppId = system.get(MessageSystemParams.CALLER_APP_ID);
			_log.info(String.format("Sending message for appid (%s) with response QueueID (%s) to QueueId (%s)", 
					callerAppId, responseQid, recipientId));
		}

		String json = envelope.toJSONString();
		
		
		/* Log message data for debugger
		 */
		if(_log.isInfoEnabled()) {
			// The whole envelope, body included, goes to the info log.
			_log.info(String.format("message data: %s", json));
		}
		
		/* Send message 
		 */
		byte[] data = null;
		
		try {
			// UTF-8 is a charset every Java platform must support, so the platform-default
			// fallback is not reached in practice.
			data = json.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			data = json.getBytes();
		}
		ByteArrayInputStream input = new ByteArrayInputStream(data);
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, recipientId, "sendMessage");
		ResourceRequest rqst = ResourceRequest.create(cred, uri);
		// The length is counted in bytes, not characters; "é" is one character but two UTF-8
		// bytes.
		rqst.addStream(input, data.length);
		rqst.invoke();
       
	}
	
	
	/**
	 * <pre>
	 * 
	 * Receive a message from the given message queue.
	 * If no message is in the queue, return null.
	 * 
	 * </pre>
	 * @param queueId The identifier for the queue to receive the message from.
	 * @return The MessageEnvelope for the received message.
	 */
	public static MessageEnvelope recvMessage(Credential cred, String queueId) 
			throws UMengException, IOException {
		MessageEnvelope envelope = null;
		
		/* Build web service URI and invoke
		 */
		ResourceURI uri = new ResourceURI(RESOURCE_NAME, queueId, "recvMessage");
		ResourceRequest rqst = ResourceRequest.create(cred, uri);
		InputStream input = rqst.invoke();
		
		/* Stream the returned data into a string
		 */
		byte[] data = StreamHelper.ToByteArray(input);
        
        // Parse the data
        if (data == null || data.length == 0) { 
            // An empty reply means the queue had no message, and it is returned as null.
            envelope = null;
        } 
        else {
			// Decoded as UTF-8 to match the encoding used when sending.
			String json = new String(data, "UTF-8");
			
			try {
				// Logging happens only after a successful parse.
				envelope = MessageEnvelope.parseFromJSONString(json);
                
				// Log received messages
				if (_log.isInfoEnabled()) _log.info("--------Nebula Message: " + json + "\n");
				
			} 
			catch (JSONException e) {
				// Wrapped so that callers see only UMengException or IOException.
				throw new UMengException(e);
			}
		}
		
		return envelope;        
	}
}
