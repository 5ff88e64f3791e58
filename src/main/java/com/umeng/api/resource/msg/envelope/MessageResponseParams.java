package com.umeng.api.resource.msg.envelope;

/**
 * Same key string as MessageRequestParams.MAGIC_COOKIE_KEY; the two are interchangeable.
 */
public class MessageResponseParams {
    
    /**The response object's type */
    public static final String MAGIC_COOKIE_KEY	= "__MAGIC_COOKIE";
    
  
}
