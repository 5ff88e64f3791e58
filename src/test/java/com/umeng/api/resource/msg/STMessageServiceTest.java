/*
 * Exercises STMessageService queues after each setup starts ServiceStandIn and initializes
 * UMRuntime. It covers data that needs URL encoding read back with sender and recipient fields,
 * and queue creation, purge and deletion with their error codes. It also covers delivery to
 * registered callbacks, which StartMonitoring and StopMonitoring switch on and off. Two tests
 * reach below the service: one calls MessageMonitorPollingWorker.processQueueMessages directly
 * with callbacks that change the registration while it delivers, and one builds a MessageEnvelope
 * from an empty section.
 */
package com.umeng.api.resource.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMMessageReceiveErrorException;
import com.umeng.api.exp.UMengException;
import com.umeng.api.resource.msg.envelope.MessageEnvelope;
import com.umeng.api.resource.msg.envelope.MessageSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class STMessageServiceTest {

	private STMessageService service;

	@Before
	public void init() throws Exception {
		ServiceStandIn.start();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, RuntimeEnvironment.getApplication());
		service = STMessageService.getInstance();
	}

	/**
	 * Every test message carries a single key, which keeps the received data easy to compare.
	 */
	private static STMessageData data(String key, String value) {
		STMessageData data = STMessageData.create();
		data.put(key, value);
		return data;
	}

	// S4: the sender's queue comes from queue.properties; values that need URL encoding come back equal
	@Test
	public void sendsAndReceives() throws Exception {
		assertEquals("wuzei-inbox", QueueHelper.getQueueID());
		// With an argument, getQueueID returns it as given.
		assertEquals("other-app", QueueHelper.getQueueID("other-app"));

		service.createQueue("inbox-s4");
		// Ampersand, equals, percent, space, plus and non-ASCII text in both key and value all
		// have a meaning in URL encoding, so each must come through unchanged.
		STMessageData sent = data("fish", "小鱼 & big fish=10%");
		sent.put("美人鱼", "a b+c");
		service.sendMessage(sent, "inbox-s4");
		STMessage got = service.receiveMessage("inbox-s4");
		assertEquals("小鱼 & big fish=10%", got.getData().get("fish"));
		assertEquals("a b+c", got.getData().get("美人鱼"));
		// Exactly two keys, so receiving adds nothing to the data map.
		assertEquals(2, got.getData().keySet().size());
		assertEquals("wuzei-inbox", got.getSenderQueueId());
		assertEquals(UMRuntimeTest.APP, got.getSenderAppId());
		assertEquals("inbox-s4", got.getRecipientQueueId());
		service.sendMessage(sent, "inbox-s4");
		assertEquals("小鱼 & big fish=10%", service.receiveMessage("inbox-s4").getData().get("fish"));
		// Each message is received once: after two sends and two receives, the queue is empty and
		// receive gives null instead of throwing.
		assertNull(service.receiveMessage("inbox-s4"));
	}

	// S4: a queue made twice, purged, deleted, and sent to when missing
	@Test
	public void managesQueues() throws Exception {
		service.createQueue("work-s4");
		try {
			service.createQueue("work-s4");
			fail();
		} catch (UMengException e) {
			// 1001 marks a queue that already exists; the 1000 below marks one that does not, the
			// code the exception test maps to UMQueueNotFoundException.
			assertEquals(1001, e.getStatusCode());
		}
		service.sendMessage(data("n", "1"), "work-s4");
		service.sendMessage(data("n", "2"), "work-s4");
		// Purge drops both messages but keeps the queue, so receive gives null rather than 1000.
		service.purgeQueue("work-s4");
		assertNull(service.receiveMessage("work-s4"));

		service.deleteQueue("work-s4");
		try {
			service.sendMessage(data("n", "3"), "work-s4");
			fail();
		} catch (UMengException e) {
			assertEquals(1000, e.getStatusCode());
		}
		try {
			service.receiveMessage("work-s4");
			fail();
		} catch (UMengException e) {
			assertEquals(1000, e.getStatusCode());
		}
		try {
			service.deleteQueue("work-s4");
			fail();
		} catch (UMengException e) {
			assertEquals(1000, e.getStatusCode());
		}
	}

	// S4: a registered callback gets each message; unregister and StopMonitoring end the polling
	@Test
	public void monitorsWithCallbacks() throws Exception {
		service.createQueue("watch-s4");
		// A Vector and a latch let the test thread wait for, and read, what onReceive records
		// wherever it runs; the latch counts messages, not batches.
		final List<String> seen = new Vector<String>();
		final CountDownLatch two = new CountDownLatch(2);
		ISTMessageReceivedCallback callback = new ISTMessageReceivedCallback() {
			public void onReceive(List<STMessage> messages) {
				for (STMessage message : messages) {
					seen.add(message.getData().get("n"));
					two.countDown();
				}
			}

			public void onError(UMMessageReceiveErrorException ex) {
			}
		};
		service.register("watch-s4", callback);
		service.StartMonitoring();
		service.sendMessage(data("n", "one"), "watch-s4");
		service.sendMessage(data("n", "two"), "watch-s4");
		assertTrue(two.await(10, TimeUnit.SECONDS));
		assertEquals("[one, two]", seen.toString());

		service.unregister("watch-s4", callback);
		// Removing the only callback leaves no queue registered, so "three" stays on the queue for
		// a plain receive.
		assertTrue(service.getRegisteredQueueIdList().isEmpty());
		service.sendMessage(data("n", "three"), "watch-s4");
		assertEquals("three", service.receiveMessage("watch-s4").getData().get("n"));

		service.register("watch-s4", callback);
		// The callback is registered again but monitoring is stopped; one and a half poll
		// intervals give any poll still going time to run, and seen staying at 2 shows "four" was
		// not delivered.
		service.StopMonitoring();
		service.sendMessage(data("n", "four"), "watch-s4");
		Thread.sleep(UMRuntime.getSandbox().getMsgPollFrequency() * 3 / 2);
		assertEquals(2, seen.size());
		assertEquals("four", service.receiveMessage("watch-s4").getData().get("n"));
		service.deleteQueue("watch-s4");
	}

	// each credential type has its own service
	@Test
	public void servicePerCredential() throws Exception {
		assertNotSame(service, STMessageService.getUserInstance());
		assertNotSame(service, STMessageService.getClientInstance());
	}

	// a callback that unregisters itself during a batch doesn't keep the batch from the next one
	@Test
	public void deliversWhileCallbacksChange() throws Exception {
		// The first callback removes itself from the worker while processQueueMessages delivers;
		// the second must still be called. An empty message list is enough, because both callbacks
		// get the list as it is.
		final MessageMonitorPollingWorker worker = new MessageMonitorPollingWorker();
		final CountDownLatch second = new CountDownLatch(1);
		worker.register("busy-q", new ISTMessageReceivedCallback() {
			public void onReceive(List<STMessage> messages) {
				worker.unregister("busy-q", this);
			}

			public void onError(UMMessageReceiveErrorException ex) {
			}
		});
		worker.register("busy-q", new ISTMessageReceivedCallback() {
			public void onReceive(List<STMessage> messages) {
				second.countDown();
			}

			public void onError(UMMessageReceiveErrorException ex) {
			}
		});
		worker.processQueueMessages("busy-q", new ArrayList<STMessage>());
		assertTrue(second.await(5, TimeUnit.SECONDS));
	}

	// an envelope made around a body has its system section
	@Test
	public void envelopeOfABody() throws Exception {
		MessageEnvelope envelope = new MessageEnvelope(new MessageSection());
		// No flag is set after construction, so true is what this constructor gives.
		assertTrue(envelope.isResponseRequired());
	}
}
