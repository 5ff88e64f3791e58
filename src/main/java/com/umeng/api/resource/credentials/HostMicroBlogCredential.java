package com.umeng.api.resource.credentials;

/**
 * Supplies fixed prefix and unique id values to the base getters.
 */
public class HostMicroBlogCredential extends MicroBlogCredential{

	public HostMicroBlogCredential() {

		_dbPrefix = "PREFIX";
		_uniqueId = "13245678901324567890132456789012";
	}
	
}
