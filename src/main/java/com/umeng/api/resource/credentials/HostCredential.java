package com.umeng.api.resource.credentials;

import com.umeng.api.UMRuntimeBase;
import com.umeng.api.sandbox.ISandbox;

/**
 * Builds a credential for a host app that uses one id as both host and client app id; both
 * constructors take the UAS id from the sandbox.
 */
public class HostCredential extends Credential {

	public HostCredential() {
		ISandbox sandbox = UMRuntimeBase.getSandbox();

		_hostAppId = sandbox.getHostAppId();
		_clientAppId = sandbox.getHostAppId();
		_hostUasId = sandbox.getHostUasId();
		
	}
	
	public HostCredential(String appId) {
		
		_hostAppId = appId;
		_clientAppId = appId;
		
		ISandbox sandbox = UMRuntimeBase.getSandbox();
		_hostUasId = sandbox.getHostUasId();
		
	}
	
}
