/*
 * Extends Resource with a SessionContext fixed at construction. The one-argument constructor
 * supplies SessionContext.create(), and subclasses read the context through getContext().
 */
package com.umeng.api.resource;

import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.msg.envelope.SessionContext;

/**
 * 异步对象
 */
public class AsyncResource extends Resource{
	
	/**
	 * 上下文
	 */
	private SessionContext _context;
	

	public AsyncResource(Credential cred)
	{
		this(cred, SessionContext.create());
	}
	
	public AsyncResource(Credential cred, SessionContext context)
	{
		super(cred);
		this._context = context;
	}
	

	protected SessionContext getContext() {
		return _context;
	}

}
