/*
 * Turns system broadcasts into PushService start commands: boot completion triggers a replay of
 * the stored registration, and GTALK_CONNECTED requests a reconnect. Any other action is ignored.
 */
package com.umeng.api.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class STReceiver extends BroadcastReceiver 
{
	static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_GTALK_CONNECTED = "android.intent.action.GTALK_CONNECTED";
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	if (intent.getAction().equals(ACTION_BOOT_COMPLETED))
    	{
    		Intent it = new Intent();
    		it.setAction("com.umeng.service.push.boot_completed");
    		// The explicit class target sends the intent only to PushService within this
    		// application.
    		it.setClass(context.getApplicationContext(), PushService.class);
    		context.startService(it);
    	}
    	else if (intent.getAction().equals(ACTION_GTALK_CONNECTED))
    	{
    		Intent it = new Intent();
    		it.setAction("com.umeng.service.push.reconnect");
    		it.setClass(context.getApplicationContext(), PushService.class);
    		context.startService(it);
    	}

    }
    
}
