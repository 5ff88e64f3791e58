/*
 * Builds an object whose class is named by the magic-cookie field of a message, by reflectively
 * calling a public static create method on that class. One entry point passes a raw STMessageData
 * through; the other reads the cookie from an envelope's Body section and passes the whole
 * envelope. Both go through loadClass, which turns every lookup or invocation failure into an
 * IllegalArgumentException.
 */
package com.umeng.api.resource.msg.envelope;

import com.umeng.api.resource.msg.STMessageData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This is used to construct an object of some generic type from an
 * incoming message request.
 */

public class MessageObjectFactory {
    

    /**
     * @param  request
     * @return The constructed object.
     */
    public static Object create(STMessageData request) {
        if (!request.contains(MessageRequestParams.MAGIC_COOKIE_KEY)) {
            throw new IllegalArgumentException("response does not contain a magic cookie");
        }
        
        String magicCookie = request.get(MessageRequestParams.MAGIC_COOKIE_KEY);
        
        return loadClass(
        		magicCookie, 
        		"create", 
        		new Class[] { STMessageData.class }, 
        		request);
    }

    
    /**
     * @param  envelope
     * @return The constructed response object.
     */
    public static Object create(MessageEnvelope envelope) {
        // Both cookie constants hold the same key string, so this check and the read below look at
        // the same Body field.
        if (!envelope.getSection(MessageSectionEnum.Body).contains(MessageResponseParams.MAGIC_COOKIE_KEY)) {
            throw new IllegalArgumentException("missing magic cookie");
        }
        
        // getSection wraps the envelope's live Body map without copying it, so this read sees the
        // same data as the check above.
        String magicCookie = envelope.getSection(MessageSectionEnum.Body).get(MessageRequestParams.MAGIC_COOKIE_KEY);
        
        return loadClass(
        		magicCookie, 
        		"create", 
        		new Class[] { MessageEnvelope.class }, 
        		envelope);
    }

    
    /**
     * Load a class from specified at runtime.
     * @param className
     * @param methodName
     * @param paramTypes
     * @param arg
     * @return The loaded object (should be cast up at compile-time)
     */
    protected static Object loadClass(String className, String methodName, Class[] paramTypes, Object arg) {
    	// Reached with null when the cookie key is present but maps to a null value.
    	if (className == null) {
    		throw new IllegalArgumentException("message does not contain a magic cookie");
    	}

        Class<?> cls = null;
        try {
        	// Passing false means the class is not initialized here; its static initializers run
        	// only when the method is invoked below.
        	cls = Class.forName(className, false, MessageObjectFactory.class.getClassLoader());
        } catch (ClassNotFoundException | SecurityException e) {
        	cls = null;
        }
        
        if (cls == null) {
        	throw new IllegalArgumentException("cannot load class specified by magic cookie");
        }
        
        try {
        	// getDeclaredMethod finds only methods declared on cls itself, so a create method
        	// inherited from a superclass is not found.
        	Method method = cls.getDeclaredMethod(methodName, paramTypes);
        	int modifiers = method.getModifiers();
        	// The method must be public and static, and the class must be public; otherwise invoke
        	// would need an instance or fail on access.
        	if (!Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)
        			|| !Modifier.isPublic(cls.getModifiers())) {
        		throw new IllegalArgumentException("cannot construct class");
        	}
        	// A null receiver works because the method is known to be static.
        	return method.invoke(null, arg);
        } catch (SecurityException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        	// The check above also throws IllegalArgumentException, which is caught and rethrown
        	// with the same text; the original exception is not attached.
        	throw new IllegalArgumentException("cannot construct class");

        }        
    }
    
   
}
