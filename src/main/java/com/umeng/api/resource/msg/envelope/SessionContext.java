/*
 * Context section of a message that ensures a session ID entry exists, filling it from the runtime
 * sandbox's current session.
 */
package com.umeng.api.resource.msg.envelope;

import com.umeng.api.UMRuntimeBase;

/**
 * Message context parameters 
 */
public class SessionContext extends MessageSection
{
	
	/**
	 * Used by MessageEnvelope's constructors, so every new envelope is stamped with the current
	 * session ID.
	 */
	protected SessionContext() {
		super();
		put(MessageContextParams.SESSION_ID, UMRuntimeBase.getSandbox().getSessionId());
	}
	
	protected SessionContext(SessionContext context) {
		super(context);
	}

	/**
	 * The superclass constructor keeps the envelope's Context map itself, so the put below changes
	 * both this object and the envelope.
	 */
	protected SessionContext(MessageEnvelope envelope) {
		super(envelope.getSection(MessageSectionEnum.Context));
		
		MessageSection context = envelope.getSection(MessageSectionEnum.Context);
		if (!context.contains(MessageContextParams.SESSION_ID)) {
			context.put(MessageContextParams.SESSION_ID, UMRuntimeBase.getSandbox().getSessionId());
		}
	}

	
	public String getSessionId() {
		return get(MessageContextParams.SESSION_ID);
	}
	
	
	public static SessionContext create(MessageEnvelope envelope) {
		return new SessionContext(envelope);
	}

	public static SessionContext create()
	{
		return new SessionContext();
	}
}
