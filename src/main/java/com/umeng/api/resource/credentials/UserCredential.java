/*
 * Builds a credential from the sandbox for the current user, adding the user's UAS id and user id
 * to the host and client fields.
 */
package com.umeng.api.resource.credentials;

import com.iw.nebula.common.utils.StringHelper;
import com.umeng.api.UMRuntimeBase;
import com.umeng.api.sandbox.ISandbox;

public class UserCredential extends Credential{
	/**
	 * Creates Credential object from the sandbox settings
	 */
	public UserCredential() {

		ISandbox sandbox = UMRuntimeBase.getSandbox();

		_hostAppId = sandbox.getHostAppId();
		_clientAppId = sandbox.getClientAppId(); 
		_hostUasId = sandbox.getHostUasId();
		_userUASId = sandbox.getUserUASId();
		String userId = sandbox.getUserId();
		
		// A missing user id becomes NULL_PARAM, so getUserId returns it instead of throwing.
		if(StringHelper.IsNullOrEmpty(userId)){
			userId = NULL_PARAM;
		}
		_userId = userId;
	}

}
