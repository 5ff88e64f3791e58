/*
 * Models one push message or acknowledgement and converts it to and from a JSON object with keys
 * type, id, body and toId. Building an ack fills body and toId with empty strings.
 */
package com.iw.nebula.common.resourcerequest.push;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Nebula Message as following definition:
 * 
 *  Message format:{"type":"MESSAGE", "id":"uid_unique", "body":"text", "toId":"userid"}
 *  
 *  Ack format:{"type":"ACK", "id":"uid_unique", "body":"", "toId":""}
 *
 */

public class PushMessage {
	private MessageType _type;
	private String _id;
	private String _body;
	private String _toId;
	
	public enum MessageType {
		ACK,
		MESSAGE
	}
	
	
	/**
	 * Create ACK
	 * @param type
	 * @param id
	 */
	public PushMessage(MessageType type, String id) {
		this(type, id, "", "");
	}
	/**
	 * create Message
	 * @param type
	 * @param id
	 * @param body
	 */
	public PushMessage(MessageType type, String id, String body, String toId) {
		_type = type;
		_id = id;
		_body = body;
		_toId = toId;
		
	}
	
	/**
	 * On null input or any missing key, the id becomes a new random UUID and the body is empty,
	 * while type and toId stay null. An unknown type name makes valueOf throw
	 * IllegalArgumentException, and this catch does not handle it.
	 */
	public PushMessage(JSONObject json) {
		if (json == null) {
			_id = UUID.randomUUID().toString();
			_body = "";
		} else {
			try {		
				_type = MessageType.valueOf(json.getString("type"));
				_id = json.getString("id");
				_body = json.getString("body");
				_toId = json.getString("toId");
			} catch (JSONException e) {
				_id = UUID.randomUUID().toString();
				_body = "";
			}
		}
    }
	
	public MessageType getType() {
		return _type;
	}
	
	
	public String getId() {
		return _id;
	}
	public String getBody() {
		return _body;
	}
	
	public String getToId() {
		return _toId;
	}
	
	
	/**
	 * Returns null instead of throwing when JSONObject rejects a value; toString turns that null
	 * into an empty string.
	 */
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("type", _type.toString());
			
			object.put("id", _id);
			object.put("body", _body);
			object.put("toId", _toId);
			
		} catch (JSONException e) {
			return null;
		}
		return object;
	}
	
	@Override
	public String toString() {
		JSONObject obj = toJSONObject();
		return (obj == null) ? "" : obj.toString();
	}
}
