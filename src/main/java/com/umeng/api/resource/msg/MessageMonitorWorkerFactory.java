/*
 * Returns a new polling monitor worker on each call.
 */
package com.umeng.api.resource.msg;

class MessageMonitorWorkerFactory 
{
	public static IMessageMonitorWorker create() {
		return new MessageMonitorPollingWorker();
	}
	
}
