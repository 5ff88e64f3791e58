/*
 * Wraps a credential and an app id as a resource; the protected constructor leaves the app id as
 * the empty string.
 */
package com.umeng.api.resource.app;

import com.umeng.api.resource.Resource;
import com.umeng.api.resource.credentials.Credential;

public class STApp extends Resource {
	protected String _appId = "";
	
	protected STApp(Credential cred) {
		super(cred);
	}

	public STApp(Credential cred, String appId) {
		super(cred);
		this._appId = appId;
	}

}
