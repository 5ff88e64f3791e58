package com.umeng.api.resource.msg.envelope;

import com.umeng.api.resource.msg.STMessage;
import com.umeng.api.resource.msg.STMessageData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * CLASS:
 *  Wrapper for Messages sent and receive to and from nebula
 * 
 * RESPONSIBILITIES:
 *  Provide a clean interface for creation and extraction of
 *  information from a message.
 * </pre>
 */
public class MessageEnvelope {
    
    /**
     * Maps section enum names ("Context", "Body", "System") to each section's own key/value map.
     * The inner maps are shared with the MessageSection objects that set or fetch them.
     */
    private HashMap<String, HashMap<String, String>> _data;
    
    /**
     * Default constructor - used internally.
     * Use the create methods to construct a message envelope
     * from either an STMessage instance or an JSON string.
     */
    public MessageEnvelope() {
        // Load the hash
        _data = new HashMap<String, HashMap<String,String>>();
        
        // Put empty sections into the map
        setSection(MessageSectionEnum.Context, SessionContext.create());
        // All three sections are always present, so every lookup by MessageSectionEnum finds a
        // map.
        setSection(MessageSectionEnum.Body, new MessageSection());
        
        MessageSection system = new MessageSection();
        // Every envelope gets a fresh random message ID. When parsing, it is replaced only if the
        // JSON carries its own.
        system.put(MessageSystemParams.MESSAGE_ID, UUID.randomUUID().toString());
        setSection(MessageSectionEnum.System, system);
    }

    public MessageEnvelope(MessageSection message) {
    	_data = new HashMap<String, HashMap<String,String>>();
    	setSection(MessageSectionEnum.Context, SessionContext.create());
    	setSection(MessageSectionEnum.Body, message);

    	MessageSection system = new MessageSection();
    	system.put(MessageSystemParams.MESSAGE_ID, UUID.randomUUID().toString());
    	setSection(MessageSectionEnum.System, system);
    }
    

    /**
     * Determines if a section of the envelope contains a field.
     * @param section
     * @param key
     * @return True if the field is in the section, false otherwise.
     */
    public boolean contains(MessageSectionEnum section, Object key) {
        // A null key throws NullPointerException, because the key is turned into a string first.
        return _data.get(section.toString()).containsKey(key.toString());
    }
    
    /**
     * Get a field value from a section of the envelope.
     * @param section The section to get the field from.
     * @param key The key for the field.
     * @return The value of the field or NULL if it is not present.
     */
    private String get(MessageSectionEnum section, Object key) {
        return _data.get(section.toString()).get(key);
    }
    
    /**
     * Remove a field from a section.
     * @param section
     * @param key
     * @return The old value of the field.
     */
    public String remove(MessageSectionEnum section, Object key) {
        return _data.get(section.toString()).remove(key);
    }
    
    /**
     * Get a list of keys for a given section.
     * @param section
     * @return The keys or a empty set.
     */
    public Set<String> keySet(MessageSectionEnum section) {
        // This is the live key set of the stored map, so removing through it changes the envelope.
        return _data.get(section.toString()).keySet();
    }
    
    /**
     * Set the values for a section of the envelope.
     * @param sectionType
     * @param section
     */
    public void setSection(MessageSectionEnum sectionType, MessageSection section) {
        // Stores the section's own map, not a copy. Later puts on that section object show up in
        // the envelope.
        _data.put(sectionType.toString(), section.toMap());
    }

    /**
     * Set the values for a section of the envelope.
     * @param sectionType
     * @param section
     */
    public void setSection(MessageSectionEnum sectionType, STMessageData section) {
        _data.put(sectionType.toString(), section.toMap());
    }
    
    /**
     * Get a section by type
     * @param section
     * @return The section of the envelope.
     */
    public MessageSection getSection(MessageSectionEnum section) {
        // The returned section wraps the stored map, so a put or remove on it writes straight into
        // the envelope.
        return MessageSection.create(_data.get(section.toString()));
    }
    
    /** 
     * Determine if this message is an error message.
     * @return True if an error message.
     */
    public Boolean hasError() {
        // The error flag lives in the Body section, even though the key constant is declared in
        // MessageSystemParams. Only the key's presence counts, not its value.
        return contains(MessageSectionEnum.Body, MessageSystemParams.ERROR_MESSAGE);
    }

    /** 
     * retrieve an error message.
     * @return The error string or null
     */    
    public String getError() {
        return get(MessageSectionEnum.Body, MessageSystemParams.ERROR_MESSAGE);
    }
    
    /**
     * Clear the error message.
     */
    public void clearError() {
        remove(MessageSectionEnum.Body, MessageSystemParams.ERROR_MESSAGE);
    }

    /** 
     * Determine if this message is a response message.
     * @return True if is a response message.
     */
    public boolean isResponse() {  
        MessageSection system = getSection(MessageSectionEnum.System);
        // Only the presence of the flag counts; its value is ignored.
        return system.contains(MessageSystemParams.IS_RESPONSE_FLAG);
    }
    
    /**
     * Determine if the message requires a response to be sent.
     * @return True if a response is required.
     */
    public boolean isResponseRequired() {
        MessageSection system = getSection(MessageSectionEnum.System);
        // A response never needs a response. Any other message needs one unless the no-response
        // flag key is present.
        return isResponse() ? false :
                !system.contains(MessageSystemParams.NO_RESPONSE_REQUIRED_FLAG); 
    }
        
    /**
     * Convert the message envelope to a JSON string.
     * @return The JSON string containing the envelope contents.
     */
    public String toJSONString() {
        // Each section becomes a nested object, for example
        // {"Body":{...},"System":{...},"Context":{...}}. Section order is not fixed.
        return new JSONObject(_data).toString();
    }
    
    
    
    /**
     * Convert the message envelope to a JSON object.
     * @return The JSONObject.
     */
    public JSONObject toJSONObject() {
        return new JSONObject(_data);
    }
    
    /**
     * Parse Nebula message string into a MessageEnvelope instance.
     * @param json
     * @return A MessageEnvelope instance.
     * @throws JSONException Invalid characters in the JSON string.
     */
    public static MessageEnvelope parseFromJSONString(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Starting from a default envelope means parsed fields are merged per key over the
        // defaults. Sections or keys missing from the JSON keep the fresh message ID and session
        // context.
        MessageEnvelope envelope = new MessageEnvelope();
        
        // Populate the hash
        Iterator itSections = obj.keys();
        while(itSections.hasNext()) {
            //Iterate the section iterator
            String sectionName = itSections.next().toString();
            // A section value that is not JSON object text throws JSONException.
            JSONObject section = new JSONObject(obj.get(sectionName).toString());
            
            Iterator itSectionKeys = section.keys();
            while(itSectionKeys.hasNext()) {
                //Iterate each section's keys
                String key = itSectionKeys.next().toString();
                // A top-level name other than Context, Body or System finds no map and throws
                // NullPointerException. Values are flattened to strings, so a number 5 is stored
                // as "5".
                envelope._data.get(sectionName).put(key, section.get(key).toString());
                    
            }
            
        }
        
        return envelope;
    }

    /**
     * Create function - analogous to the create method for message responses
     * @param message
     * @return A MessageEnvelope that is parsed from the message
     */
    public static MessageEnvelope create(STMessage message) {
        MessageEnvelope envelope = new MessageEnvelope();
        
        // The puts below write into the envelope, because the returned section shares its map.
        MessageSection system = envelope.getSection(MessageSectionEnum.System);
        system.put(MessageSystemParams.CALLER_QID, message.getSenderQueueId());
        system.put(MessageSystemParams.CALLER_APP_ID, message.getSenderAppId());
        system.put(MessageSystemParams.RECIPIENT_QID, message.getRecipientQueueId());
        // With no context on the message, the default session context is kept.
        if (message.getContext() != null) {
        	envelope.setSection(MessageSectionEnum.Context, message.getContext());
        }
     
       // Body is replaced as a whole, not merged.
       envelope.setSection(MessageSectionEnum.Body, STMessageData.EncodeMap( message.getData())); 
        
        return envelope;
    }
    
    
}
