/*
 * Wraps a string-to-string map of message body fields. Both the map constructor and the copy
 * constructor keep the map they are given rather than copying it, so two objects can share one
 * map. EncodeMap URL-encodes all values as UTF-8 into a new map. DecodeMap decodes the values in
 * place in the given object's map and returns that same object. STMessageService encodes bodies
 * before sending and decodes them after receiving.
 */
package com.umeng.api.resource.msg;

import com.umeng.api.resource.msg.envelope.MessageEnvelope;
import com.umeng.api.resource.msg.envelope.MessageSectionEnum;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * 消息数据对象
 */
public class STMessageData {

	/**
	 * 消息数据Map，消息键值对
	 */
	private HashMap<String, String> _data;
	
	public STMessageData() {
		this(new HashMap<String, String>());
	}
	
	/**
	 * msg.toMap() returns the backing map itself, so changes made through either object show in
	 * the other.
	 */
	public STMessageData(STMessageData msg) {
		this(msg.toMap());
	}
	
	public STMessageData(HashMap<String, String> map) {
		_data = map;
	}
	
	public boolean contains(Object key) {
		return _data.containsKey(key);
	}

	public String get(Object key) {
		return _data.get(key);
	}
	
	public String put(String key, String value) {
		return _data.put(key, value);
	}
	
	public String remove(Object key) {
		return _data.remove(key); 
	}
	
	public Set<String> keySet() {
		return _data.keySet();
	}
	
	public HashMap<String, String> toMap() {
		return _data;
	}
	
	public static STMessageData create(MessageEnvelope envelope) {		
		// The envelope body map is wrapped directly, not copied.
		HashMap<String, String> map = envelope.getSection(MessageSectionEnum.Body).toMap();
		return new STMessageData(map);
	}
	
	public static STMessageData create() {
		return new STMessageData();
	}
	
	public static STMessageData create(STMessageData data) {
		return new STMessageData(data);
	}
	
	/**
	 * Encodes every value as UTF-8 URL form into a copy and returns it, so the caller's data
	 * stays unchanged.
	 */
	public static STMessageData EncodeMap(STMessageData data) {
		HashMap<String, String> map = new HashMap<String, String>(data.toMap());
		
		// Replacing the value of an existing key is not a structural change to a HashMap, so
		// updating values while iterating keySet does not throw. A value whose encoding fails,
		// including null, is kept unchanged. For example, "a b" becomes "a+b".
		for(String key : map.keySet()) {
			String value = map.get(key);
			try {
				value = URLEncoder.encode(value, "UTF-8");
			}
			catch(Exception ex) { }
			map.put(key, value);
		}
		return new STMessageData(map);
	}
	
	/**
	 * The given object's own map is rewritten, for example "a+b" back to "a b", and the same
	 * object is returned.
	 */
	public static STMessageData DecodeMap(STMessageData data) {
		HashMap<String, String> map = data.toMap();
		
		for(String key : map.keySet()) {
			String value = map.get(key);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			}
			catch(Exception ex) { }
			map.put(key, value);
		}
		return data;
	}
}
