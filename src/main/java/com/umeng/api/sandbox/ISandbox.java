/*
 * Describes what every sandbox exposes: the host app's identity and access token, and per-caller
 * identity such as client app id, user, session and client token. It also covers the message
 * polling delay, machine and unique ids, the resource connector and the volume URL prefix.
 */
package com.umeng.api.sandbox;

import com.umeng.api.STAccessToken;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.IResourceConnector;

public interface ISandbox {
	public String getClientType();
	public String getVersion();
	public STAccessToken getHostAccessToken();
	public void setHostAccessToken(STAccessToken accessToken);
	public String getClientAppId();
	public void setClientAppId(String clientAppId);
	public String getHostAppId();
	public String getHostAppSecret();
	public String getHostUasId();
	public void setHostUasId(String hostUasId);
	public String getUserId();
	public void setUserId(String userId);
	public Integer getUserUASId();
	public void setUserUASId(Integer uasId);
	public String getSessionId();
	public void setSessionId(String sessionId);
	public String getClientAccessToken();
	public void setClientAccessToken(String accessToken);
	public int getMsgPollFrequency();
	public void setMsgPollFrequency(int msDelay);
	public String getMachineId();
	/**
	 * Replaces the host access token; a failure surfaces as UMengException.
	 */
	public void refreshAccessToken() throws UMengException;
	public IResourceConnector getResourceConnector(); 
	public String getVolumeUrlPrefix();
	public String getUniqueId();
	public String getDBPrefix();
}
