/*
 * Read-only view of a token's client type, user, app and device ids, expiry, and encoded bytes and
 * hex string; DeviceToken implements it.
 */
package com.iw.nebula.common.token;

public interface IAccessToken {
	public ClientType getClientType();
	public String getUserId();
	public int getUasListKey(); 
	public int getUasUserKey(); 
	public String getAppId();
	public String getDeviceId();	
	public long getExpirationTime();	
	public byte[] getEncodeBytes();	
	public String getEncodeString();
}
