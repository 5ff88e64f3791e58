/*
 * Builds a credential for a client app, taking the host app id and host UAS id from the runtime
 * sandbox, with the client app id passed in or read from the sandbox.
 */
package com.umeng.api.resource.credentials;

import com.umeng.api.UMRuntimeBase;
import com.umeng.api.sandbox.ISandbox;

public class ClientCredential extends Credential{

	private ClientCredential(String hostAppId, String clientAppId) {

		// Rejects a null or empty client id before any field is set; the host id is not checked
		// here but later, in getHostAppId.
		if (clientAppId == null || clientAppId.equals("")) {
			throw new IllegalArgumentException("client app id is not set!");
		}

		ISandbox sandbox = UMRuntimeBase.getSandbox();

		
		
		_hostAppId = hostAppId;
		_clientAppId = clientAppId;
		_hostUasId = sandbox.getHostUasId();

	}

	public ClientCredential() {
		this(UMRuntimeBase.getSandbox().getHostAppId(), UMRuntimeBase
				.getSandbox().getClientAppId());
	}
	
	public ClientCredential(String clientAppId) {
		this(UMRuntimeBase.getSandbox().getHostAppId(), clientAppId);
	}
}
