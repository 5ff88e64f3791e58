/*
 * Runs the push connection as an Android service driven by start intents: each start builds a
 * fresh XMPP client and preference helper, then dispatches on the intent's action. Registration
 * stores the push id, password and callback permission in preferences and starts monitoring, and
 * boot completion replays that stored registration. Reconnect forces a new connection when a push
 * id is stored, while unregistration and destruction log out. Most of the work runs on a
 * five-thread pool, so queued tasks can overlap and finish out of order.
 */
package com.umeng.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.iw.nebula.common.utils.StringHelper;
import com.umeng.api.PreferenceHelper;
import com.umeng.api.resource.push.STPushService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service
{
	private static final String EXTRA_PUSH_ID="push_id";
	private static final String EXTRA_PASSWD="passwd";
	private static final String EXTRA_CALLBACK_PERMISSION="callback_permission";
	private static final String EXTRA_ENTRY_ID="entry_id";
	private PreferenceHelper _preferenceHelper;
	private XMPPClient _client=null;
	/**
	 * Tasks read _client when they run, not when they are queued, so a later onStart that replaces
	 * the client redirects any tasks still waiting in the pool.
	 */
	private ExecutorService _executorService=Executors.newFixedThreadPool(5);
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound; it can only be started.
		return null;
	}
	@Override
	public void onStart(final Intent intent, int startId) 
	{
		Log.d("system: context -- "+this.getApplicationContext(), "context -- "+this.getApplicationContext());
		// Recreated on every start command, including one whose intent turns out to be null.
		_client = new XMPPClient(STPushService.getWorker(), this.getApplicationContext());
		_preferenceHelper = new PreferenceHelper(getApplicationContext());
		
		// A service that the system restarts after killing it gets a null intent: nothing to do.
		if (intent == null)
		{
			return;
		}
		if (intent.getAction().equals("com.umeng.service.push.reg_push_callback_for_app"))
		{
			final String pushId=intent.getStringExtra(EXTRA_PUSH_ID);
			final String passwd = intent.getStringExtra(EXTRA_PASSWD);
			final String callBackPermission = intent.getStringExtra(EXTRA_CALLBACK_PERMISSION);
			_executorService.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					_preferenceHelper.setPushId(pushId);
					_preferenceHelper.setPasswd(passwd);
					_preferenceHelper.setCallbackPermission(callBackPermission);
					// The preferences are written before monitoring starts, so a later
					// boot_completed start can replay this registration.
					_client.addMonitor(pushId, passwd, callBackPermission);
				}
			});
			
		}
		else if (intent.getAction().equals("com.umeng.service.push.unreg_push_callback_for_app"))
		{
			_executorService.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					_client.logout();
				}
			});
		}
		else if (intent.getAction().equals("com.umeng.service.push.boot_completed"))
		{
			_executorService.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					String pushId = _preferenceHelper.getPushId();
					String passwd = _preferenceHelper.getPasswd();
					if (StringHelper.IsNullOrEmpty(pushId)) 
					{
						return;
					}
					String callBackPermission = _preferenceHelper.getCallbackPermission();
					_client.addMonitor(pushId, passwd, callBackPermission);
				}
			});
		}
		else if (intent.getAction().equals("com.umeng.service.push.reconnect"))
		{
			// Checks the stored push id on the calling thread; when there is none, no reconnect
			// task is queued.
			String pushId = _preferenceHelper.getPushId();
			if (StringHelper.IsNullOrEmpty(pushId)) 
			{
				return;
			}
			_executorService.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					_client.forceReconnect();
				}
			});
		}
		else if (intent.getAction().equals("com.iw.nebula.service.show_connection_status"))
		{
			// Runs directly on the calling thread, not on the pool.
			_client.showConnectionStatus();
			
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		_executorService.execute(new Runnable() 
		{
			@Override
			public void run() 
			{
				_client.logout();
			}
		});
		// The queued logout still runs; the pool's threads then end with the service.
		_executorService.shutdown();
	}
	
	
}
