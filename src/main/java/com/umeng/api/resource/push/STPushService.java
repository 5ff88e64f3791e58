package com.umeng.api.resource.push;

import android.content.Context;

import com.umeng.api.resource.credentials.ClientCredential;
import com.umeng.api.resource.credentials.Credential;
import com.umeng.api.resource.credentials.HostCredential;
import com.umeng.api.resource.credentials.UserCredential;

public class STPushService extends STPushServiceBase {
	/**
	 * The worker is shared across all instances; the first STPushService or getWorker call makes
	 * it and later ones keep it, so its thread pool is built once.
	 */
	private static PushMsgMonitorWorker _worker;
	private static STPushService _instance = null;

	/**
	 * Same as getAppInstance, so the default singleton uses a HostCredential.
	 */
	public static synchronized STPushService getInstance() {
		return getAppInstance();
	}

	public static synchronized STPushService getUserInstance() {
		// Only the first of the get*Instance calls picks the credential; later calls of any kind
		// return that same instance regardless of their credential type.
		if (_instance == null) {
			_instance = create(new UserCredential());
		}
		return _instance;
	}

	public static synchronized STPushService getAppInstance() {
		if (_instance == null) {
			_instance = create(new HostCredential());
		}
		return _instance;
	}

	public static synchronized STPushService getClientInstance() {
		if (_instance == null) {
			_instance = create(new ClientCredential());
		}
		return _instance;
	}

	/**
	 * create is not cached: each call builds a new service on the shared worker.
	 */
	public static STPushService create(Credential cred) {
		return new STPushService(cred);
	}

	private STPushService(Credential cred) {
		this._cred = cred;
		if (_worker == null)
			_worker = new PushMsgMonitorWorker();
	}

	/**
	 * Not synchronized, so a call racing the constructor may create a worker that is then
	 * replaced.
	 */
	public static PushMsgMonitorWorker getWorker() {
		if (_worker == null)
			_worker = new PushMsgMonitorWorker();

		return _worker;
	}
	
	public void registerMonitor(String pushID,String passwd,Context context,String callbackPermission)
	{
		_worker.register(pushID, passwd, context, callbackPermission);
	}
	
	public void unregisterMonitor(String pushId,Context context)
	{
		_worker.unregister(pushId, context);
	}
	
	public void reconnect(Context context)
	{
		_worker.reconnect(context);
	}
	

}
