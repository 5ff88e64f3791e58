/*
 * Polls every registered queue in a background loop and hands each message it receives to that
 * queue's callbacks on a pool of three threads. The loop fetches at most one message per queue on
 * each pass, using the host-credential STMessageService instance, and then sleeps for the sandbox
 * poll interval. A read-write lock guards the map of queue ids to callbacks. The static _jobs map
 * marks queues whose callback job is queued or running, and the loop skips a marked queue until
 * its job finishes and removes the mark. Removing the last queue clears _running, which ends the
 * loop after its current sleep.
 */
package com.umeng.api.resource.msg;

import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;
import com.umeng.api.UMRuntimeBase;
import com.umeng.api.sandbox.ISandbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class MessageMonitorPollingWorker implements IMessageMonitorWorker {
	
	public static final int THREAD_COUNT = 3;
	private static final Logger _log = LoggerFactory.getLogger(MessageMonitorPollingWorker.class);
	
	/**
	 * Static, so every worker instance shares it. A key is present from the moment
	 * processQueueMessages queues a job until that job's run() finishes, even when a callback
	 * throws.
	 */
	static ConcurrentHashMap<String, Object> _jobs = new ConcurrentHashMap<String, Object>();
	/**
	 * Plain HashMap, so each read and write goes through _rwLock. unregister drops a key as soon
	 * as its callback list becomes empty.
	 */
	private HashMap<String, List<ISTMessageReceivedCallback>> _queues = new HashMap<String, List<ISTMessageReceivedCallback>>();
	/**
	 * Volatile so the polling thread sees Stop() and register() without taking the lock.
	 */
	private volatile boolean _running = true;
	private ReentrantReadWriteLock _rwLock = new ReentrantReadWriteLock();
	/**
	 * Jobs for different queues can run at the same time. The polling loop starts no new job for a
	 * queue while that queue's _jobs mark is present.
	 */
	private ExecutorService _threadPool = Executors.newFixedThreadPool(THREAD_COUNT);
	
	public void Stop() {
		_running = false;
	}

	public void register(String queueId, ISTMessageReceivedCallback callback) {
		_rwLock.writeLock().lock();
		
		try {
			if(!_queues.containsKey(queueId)) { 
				_queues.put(queueId, new ArrayList<ISTMessageReceivedCallback>()); 
			}
			// Registering the same callback twice for a queue does nothing the second time,
			// because List.contains compares with equals.
			if(_queues.get(queueId).contains(callback)) { return; }
			_queues.get(queueId).add(callback);
			// Registering sets the running flag again, so a loop started after an earlier Stop()
			// does not exit at once.
			_running = true;
		}
		catch(Exception ex) { }
		finally {
			_rwLock.writeLock().unlock();
		}
	}

	public void unregister(String queueId, ISTMessageReceivedCallback callback) {
		_rwLock.writeLock().lock();
		
		try {
			if(!_queues.containsKey(queueId)) { return; }

			_queues.get(queueId).remove(callback);
			
			// When the last callback of a queue is removed, the queue is dropped. When that was
			// the last queue, the loop is told to stop.
			if(_queues.get(queueId).size() == 0) {
				_queues.remove(queueId);
				if(_queues.size() == 0) { 
					this.Stop();
				}
			}
		}
		catch(Exception ex) { }
		finally {
			_rwLock.writeLock().unlock();
		}
	}

	/**
	 * Removes every callback for the queue in one step. The worker stops whenever no queues
	 * remain, even if this id was never registered.
	 */
	public void unregister(String queueId) {
		_rwLock.writeLock().lock();
		
		try {
			_queues.remove(queueId);

			if(_queues.size() == 0) { 
				this.Stop();
			}
		}
		catch(Exception ex) { }
		finally {
			_rwLock.writeLock().unlock();
		}
	}

	public int getRegisteredQueueCount() {
		
		_rwLock.readLock().lock();
		
		try {
			return _queues.size();
		}
		catch(Exception ex) {
			_log.error("Message exception.", ex);
			// On failure it returns -1. The callers in STMessageService stop monitoring only on 0,
			// so a failed count keeps the monitor running.
			return -1;
		}
		finally {
			_rwLock.readLock().unlock();
		}
	}

	public List<String> getQueueIdList() {
	
		// Builds a copy so callers can iterate without holding the lock. The order is shuffled so
		// that no queue is always polled first on each pass.
		List<String> queueIds = new ArrayList<String>();
		
		_rwLock.readLock().lock();
		
		try {
			for(String key : _queues.keySet()) {
				queueIds.add(key);
			}
			
			// shuffle the ids
			Collections.shuffle(queueIds);
		}
		catch(Exception ex) { _log.error("Message exception.", ex); }
		finally {
			_rwLock.readLock().unlock();
		}
		
		return queueIds;
	}
	
	/**
	 * Runs on a pool thread. It holds its own copy of the callback list, so it needs no lock.
	 */
	class CallbackContext implements Runnable {
		
		private List<STMessage> _messages;
		List<ISTMessageReceivedCallback> _callbacks;
		private String _queueId;
		
		public CallbackContext(List<ISTMessageReceivedCallback> callbacks, String queueId, List<STMessage> messages) {
			_messages = messages;
			_callbacks = callbacks;
			_queueId = queueId;
		}
		
		public void run() {
			try {
				// Each callback receives the same list in registration order. An exception from
				// one callback skips the remaining callbacks for this batch and is only logged as
				// a warning.
				for(ISTMessageReceivedCallback callback : _callbacks) {
					callback.onReceive(_messages);
				}
			}
			catch(Exception ex) {
				_log.warn(ex.toString());
			}
			finally {
				// Clearing the mark lets the next polling pass fetch from this queue again.
				_jobs.remove(_queueId);
			}
		}
	}
	
	public void processQueueMessages(String queueId, List<STMessage> msgList) {
		_rwLock.readLock().lock();
		
		try {
			// If the queue was unregistered after it was polled, the message is dropped without
			// any callback and no mark is set.
			if(!_queues.containsKey(queueId)) { return; }

			// mark queue job in progress
			_jobs.put(queueId, new Object());
			// create context with a copy of the callbacks, and add to thread pool
			_threadPool.execute(new CallbackContext(new ArrayList<ISTMessageReceivedCallback>(_queues.get(queueId)), queueId, msgList));
		}
		catch(Exception ex) {
			_log.error("Message exception.", ex);
		}
		finally {
			_rwLock.readLock().unlock();
		}		
	}
	
	/**
	 * The poll interval is read once, so later sandbox changes do not apply to a running loop. It
	 * is used as milliseconds by Thread.sleep.
	 */
	public void run() {
		ISandbox sandbox = UMRuntimeBase.getSandbox();
		int maxPollFrequency = sandbox.getMsgPollFrequency();
		
		while(_running) {
			// An exception from receiveMessage, for example an invalid queue id, ends the rest of
			// this pass. The exception is logged and the loop still sleeps before the next pass.
			try {
				// get all queue ids
				List<String> queueIds = this.getQueueIdList();
				// foreach queue id
				for(String queueId : queueIds) {
					//  if queue job not in progress
					if(!_jobs.containsKey(queueId)) {
						// poll queue for messages
						STMessage response = STMessageService.getInstance().receiveMessage(queueId);
						// if we have messages,
						if(response != null) { 
							// create list and add to list
							List<STMessage> msgList = new ArrayList<STMessage>();
							// Each batch holds exactly one message, because only one receive is
							// made per queue per pass.
							msgList.add(response);
							//  call process queue messages
							this.processQueueMessages(queueId, msgList);
						}
					}
				}
			}
			catch(Exception ex) { 
	        	_log.error("Message exception.", ex);
			}
			//  sleep for the poll interval
			try {
				_log.debug(String.format("sleep for %d milliseconds", maxPollFrequency));
				// The sleep runs after every pass, including failed ones. An interrupt is only
				// logged, and the loop goes on while _running is true.
				Thread.sleep(maxPollFrequency);
			} 
			catch (InterruptedException ex) {
	        	_log.error("Message interrupted.", ex);
			}
			catch(Exception ex) {
	        	_log.error("Message exception.", ex);
			}
		}
	}
}
