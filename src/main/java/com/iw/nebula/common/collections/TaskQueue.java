/*
 * Thread that hands queued Callables to an ExecutorService one at a time, in the order they were
 * added. addTask can be called from any thread. The thread must be started before any task is
 * submitted, and the Futures returned by submit are discarded.
 */
package com.iw.nebula.common.collections;

import com.iw.nebula.common.beans.Preconditions;
import com.priravel.common.slf4j.Logger;
import com.priravel.common.slf4j.LoggerFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;

public class TaskQueue<T> extends Thread {
	private static final Logger LOG = LoggerFactory.getLogger(TaskQueue.class);

	private final BlockingQueue<Callable<T>> taskQueue;

	private final ExecutorService executor;

	public TaskQueue(ExecutorService executor) {
		Preconditions.checkNotNull(executor);
		taskQueue = new LinkedBlockingDeque<Callable<T>>();
		this.executor = executor;
	}

	public void addTask(Callable<T> task) {
		Preconditions.checkNotNull(task);
		taskQueue.add(task);
	}

	public int getTaskSize() {
		return taskQueue.size();
	}

	@Override
	public void run() {
		// The loop ends only when the owner interrupts this thread; tasks still queued are not
		// submitted.
		while (true) {
			try {
				// take blocks while the queue is empty, so the thread waits instead of spinning.
				Callable<T> task = taskQueue.take();
				executor.submit(task);
			} catch (InterruptedException e) {
				LOG.error(e.getMessage(), e);
				return;
			}
		}
	}
}
