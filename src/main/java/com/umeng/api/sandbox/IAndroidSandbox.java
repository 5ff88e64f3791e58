/*
 * Adds Android-specific members to the common sandbox contract: the initialization entry point,
 * the service resource URL, and a user credential with its access expiry.
 */
package com.umeng.api.sandbox;

import com.iw.nebula.common.config.IConfigOracle;
import com.umeng.api.STAccessToken;

public interface IAndroidSandbox extends ISandbox {
	public String getServiceResourceUrl();
	public long getAccessExpires();
	public void setAccessExpires(long accessExpires);
	public String getUserCredential();
	public void setUserCredential(String userCredential);
	public Boolean initialize(String appId, String appSecret,
			IConfigOracle nebulaConfig, IConfigOracle queueConfig,
			STAccessToken accessToken);
}
