package com.umeng.api.resource.msg.envelope;

/**
 * Same key string as MessageResponseParams.MAGIC_COOKIE_KEY; the two are interchangeable.
 */
public class MessageRequestParams {
    
    /**The message's object type */
    public static final String MAGIC_COOKIE_KEY	= "__MAGIC_COOKIE";
    
    
  
}
