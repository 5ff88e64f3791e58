/*
 * Registers, unregisters and reconnects by sending intents to PushService, and turns received
 * messages, exceptions and presence data into broadcasts. The process methods hand a
 * CallbackContext to a fixed thread pool, and its run() sends one broadcast for each non-null
 * field. Every broadcast uses BROADCAST_ACTION. When the callback permission is empty, the
 * broadcast is limited to the sender's own package. Otherwise it goes to any receiver that holds
 * that permission.
 */
package com.umeng.api.resource.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iw.nebula.common.utils.StringHelper;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.service.PushService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushMsgMonitorWorker
{
	/**
	 * Receivers tell broadcast kinds apart by their extras, "message", "exception" or "entryId",
	 * because all of them share this one action.
	 */
	private static final String BROADCAST_ACTION = "com.umeng.service.push.receive";
	
	
	public static final int THREAD_COUNT = 3;
	private static final Logger _log = LoggerFactory.getLogger(PushMsgMonitorWorker.class);
	/**
	 * With THREAD_COUNT threads, the tasks queued by separate process calls can run at the same
	 * time, so their broadcasts have no fixed order.
	 */
	private ExecutorService _threadPool = Executors.newFixedThreadPool(THREAD_COUNT);
	
	/**
	 	注册一个broadcast的action,监听到该action的broadcast后，执行回调.
	 * @param pushID 对应的pushid 
	 * @param passwd 对应的密码
	 * @param context android的context
	 * @param callbackPermission 回调时广播的permission,可以为空
	 */
	public void register(String pushID,String passwd,Context context,String callbackPermission)
	{
		Intent it = new Intent();
		// Nothing is bound here: PushService is started with this action and reads the push id,
		// password and permission from the extras.
		it.setAction("com.umeng.service.push.reg_push_callback_for_app");
		it.putExtra("push_id", pushID);
		it.putExtra("passwd", passwd);
		it.putExtra("callback_permission", callbackPermission);
		
		it.setClass(context, PushService.class);
		context.startService(it);		
	}
	
	public void unregister(String pushId,Context context)
	{
		// Built like the register intent, but handed to stopService instead of startService.
		Intent it = new Intent();
		it.setAction("com.umeng.service.push.unreg_push_callback_for_app");
		it.putExtra("push_id", pushId);

		it.setClass(context, PushService.class);
		context.stopService(it);	
	}
	
	/**
	 	在网络全部断开后恢复网络后，可以调用该函数,尽快恢复连接,无须进行超时等待
	 * @param context
	 */
	public void reconnect(Context context)
	{
		Intent it = new Intent();
		// No extras are added; the action alone is the request.
		it.setAction("com.umeng.service.push.reconnect");
		
		it.setClass(context, PushService.class);
		context.startService(it);			
	}
	
	public void processReceivedMessages(String pushID,Context context,String callBackPermission,List<String> msgList)
	{
		// Every other argument is null, so run() takes only the message branch.
		this._threadPool.execute(new CallbackContext(context,callBackPermission,pushID,msgList,null,null,null));
	}
	
	public void processException(String pushID,Context context,String callBackPermission,Exception e)
	{
		// Only the exception field is set, so only the exception broadcast is sent.
		this._threadPool.execute(new CallbackContext(context,callBackPermission,pushID,null,e,null,null));
	}
	
	
	public void processPresence(String pushId,String entryId,String entryPresence,Context context,String callBackPermission)
	{
		// One id and one presence are wrapped in one-element arrays, so the broadcast has the same
		// shape as the one from processEntryPresences.
		this._threadPool.execute(new CallbackContext(context,callBackPermission,
				pushId,null,null,new String[]{entryId},new String[]{entryPresence}));	
	}
	
	public void processEntryPresences(String pushId,HashMap<String,String> presences,Context context,String callBackPermission)
	{
		// Keys and values are gathered in the same loop, so index i of ids pairs with index i of
		// values: {a=on, b=off} gives [a,b] and [on,off], in HashMap order. An empty map still
		// gives non-null empty arrays, so a presence broadcast is still sent.
		LinkedList<String> ids = new LinkedList<String>();
		LinkedList<String> values = new LinkedList<String>();
		for(String id:presences.keySet())
		{
			ids.add(id);values.add(presences.get(id));
		}
		
		this._threadPool.execute(new CallbackContext(context,callBackPermission,
				pushId,null,null,ids.toArray(new String[0]),values.toArray(new String[0])));		
	}
	
	/**
	 * A single queued task whose fields are fixed at construction; each non-null field produces
	 * its own broadcast.
	 */
	class CallbackContext implements Runnable
	{
		private List<String> _messages;
		private String _pushId;
		private Exception _exception;
		private Context _context;
		private String _callBackPermission;
		private String[] _entryId;
		private String[] _entryPresence;
		
		public CallbackContext(Context context,String callBackPermission,
				String pushId,List<String> messages,
				Exception exception,String[] entryId,String[] entryPresence)
		{
			this._messages = messages;
			this._pushId = pushId;
			this._exception = exception;
			this._context = context;
			this._callBackPermission = callBackPermission;
			this._entryId = entryId;
			this._entryPresence = entryPresence;
		}
		
		@Override
		public void run()
		{
			if(this._messages != null)
			{
				// Sends one broadcast per message, in list order, all on the same pool thread.
				for(String message:this._messages)
				{
					Intent it = new Intent();
					it.setAction(PushMsgMonitorWorker.BROADCAST_ACTION);
					it.putExtra("message", message);
					
					// An empty permission restricts delivery to this app's package through
					// setPackage. A non-empty one lets any app that holds the permission receive
					// it.
					if(StringHelper.IsNullOrEmpty(this._callBackPermission))
					{
						it.setPackage(this._context.getPackageName());
						this._context.sendBroadcast(it);
					}
					else
					{
						this._context.sendBroadcast(it,this._callBackPermission);
					}
                    
					// The tag is the concatenated text, and the line is logged only after the
					// broadcast has been sent.
					Log.d("system: broadcast the message -- " + message, message);
				}
			}
			
			if(this._exception != null)
			{
				Intent it = new Intent();
				it.setAction(PushMsgMonitorWorker.BROADCAST_ACTION);
				
				// The text is the message followed by one stack frame per line, for example
				// "timeout\nA.f(A.java:1)". A null message with frames starts with "null", and
				// with no frames the extra stays null.
				String error = this._exception.getMessage();
				for(StackTraceElement ele:this._exception.getStackTrace())
				{
				  error += "\n" + ele.toString(); 
				}
				
				it.putExtra("exception", error);
				
				if(StringHelper.IsNullOrEmpty(this._callBackPermission))
				{
					it.setPackage(this._context.getPackageName());
					this._context.sendBroadcast(it);
				}
				else
				{
					this._context.sendBroadcast(it,this._callBackPermission);
				}
			}
			
			// Only _entryId is checked, and both arrays are sent as String[] extras that are read
			// back by index.
			if(this._entryId != null)
			{
				Intent it = new Intent();
				it.setAction(PushMsgMonitorWorker.BROADCAST_ACTION);
				it.putExtra("entryId",this._entryId);
				it.putExtra("entryPresence",this._entryPresence);
				
				
				if(StringHelper.IsNullOrEmpty(this._callBackPermission))
				{
					it.setPackage(this._context.getPackageName());
					this._context.sendBroadcast(it);
				}
				else
				{
					this._context.sendBroadcast(it,this._callBackPermission);
				}
			}
		}
	}
}
