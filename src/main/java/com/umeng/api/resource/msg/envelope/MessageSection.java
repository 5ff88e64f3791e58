package com.umeng.api.resource.msg.envelope;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MessageSection {
    
    /**
     * May be the same map object an envelope holds.
     */
    protected HashMap<String, String> _data;
    
    /**
     * Shares the other section's map rather than copying it.
     */
    protected MessageSection(MessageSection section) {
    	this(section.toMap());
    }
    
    /**
     * Wraps the given map by reference.
     */
    protected MessageSection(HashMap<String, String> map) {
    	_data = map;
    }
    
    
    /**
     * Default constructor
     */
    public MessageSection() {
        //Add the map for this section        
        _data = new HashMap<String,String>();
    }
    
    
    /**
     * @param map A string, string map.
     */
    public MessageSection(Map<String,String> map) {
        // Copies the entries, so later changes to the argument are not seen.
        _data = new HashMap<String,String>(map);
    }
    

    /**
     * Determines if the section contains a key.
     * @param key
     * @return True if the key is defined.
     */
    public boolean contains(Object key) {
        return _data.containsKey(key);
    }
    
    /**
     * Get an object from the section.
     * @param key
     * @return The object's value.
     */
    public String get(Object key) {
        return _data.get(key);
    }
    
    
    /**
     * Put an object into a section.
     * @param key
     * @param value
     * @return The previous value that was put into that particular key.
     */
    public String put(String key, String value) {
        return _data.put(key, value);
    }
    
    
    /**
     * Remove an object from a section.
     * @param key
     * @return The object that was removed.
     */
    public String remove(Object key) {
        return _data.remove(key);
    }

    /**
     * Return a set of keys for the parameters defined in this section.
     * @return The list of keys.
     */
    public Set<String> keySet() {
        return _data.keySet();
    }    
    
    
    /**
     * Returns the internal map itself, so changes made through it affect this section.
     */
    public HashMap<String, String> toMap() {
    	return _data;
    }
    
    
    /**
     * Wraps by reference. A null map gives a section whose methods throw NullPointerException.
     */
    public static MessageSection create(HashMap<String, String> map) {
    	return new MessageSection(map);
    }
    
    
    
}
