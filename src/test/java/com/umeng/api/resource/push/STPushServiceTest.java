/*
 * Drives STPushService end to end. Each setup makes sure an XMPP server answers on port 5222,
 * starts ServiceStandIn, initializes UMRuntime and registers a receiver that collects push
 * broadcasts in received. monitor() runs the PushService start that registerMonitor asks for under
 * a Robolectric ServiceController, and stop() undoes it after each test. Tests push texts, watch
 * presence through getAvailablePresences, and break the connection by closing the server session,
 * closing the socket, destroying the service or starting it without an intent. The await helpers
 * poll, idling the main looper so broadcasts arrive.
 */
package com.umeng.api.resource.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.iw.nebula.common.beans.push.DeviceInfo;
import com.iw.nebula.standin.ServiceStandIn;
import com.umeng.api.UMRuntime;
import com.umeng.api.UMRuntimeTest;
import com.umeng.api.exp.UMengException;
import com.umeng.api.service.PushService;
import com.umeng.api.service.XMPPClient;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// Push against the service stand-in and the XMPP server (README)
@RunWith(RobolectricTestRunner.class)
public class STPushServiceTest {
	private Application app;
	private STPushService push;
	private ServiceController<PushService> service;
	private String monitored;
	private static final String XMPP_CONFIG = "src/test/resources/xmpp/prosody.cfg.lua";
	private final List<Intent> received = Collections.synchronizedList(new ArrayList<Intent>());
	/**
	 * A base-36 timestamp gives each run new push ids, since registerPushID refuses an id
	 * registered before and the XMPP server outlives the run.
	 */
	private final String run = Long.toString(System.currentTimeMillis(), 36);

	@Before
	public void init() throws Exception {
		xmppServer();
		ServiceStandIn.start();
		app = RuntimeEnvironment.getApplication();
		UMRuntime.init(UMRuntimeTest.APP, UMRuntimeTest.SECRET, app);
		push = STPushService.getInstance();
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; the tests call
		// idle() before counting, to run pending deliveries.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("com.umeng.service.push.receive"), Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void stop() throws Exception {
		// service is null when no test started PushService or a test already stopped it, as
		// unregisterLogsOut does. Otherwise unregistering must make the app stop PushService,
		// which the shadow records as the next stopped service, before the controller is
		// destroyed.
		if (service != null) {
			push.unregisterMonitor(monitored, app);
			assertEquals(PushService.class.getName(),
					shadowOf(app).getNextStoppedService().getComponent().getClassName());
			service.destroy();
		}
	}

	// each call of the sending side; a wrong old password, a second register and an unknown
	// device are refused
	@Test
	public void sendingSide() throws Exception {
		// The wrong old password is refused; the right one changes pw1 to pw2, which the login at
		// the end proves.
		String id = "s" + run;
		push.registerPushID(id, "pw1");
		try {
			push.changePasswd(id, "pw0", "pw2");
			fail();
		} catch (UMengException e) {
		}
		push.changePasswd(id, "pw1", "pw2");
		// Neither this call nor pushMessageNow has a checked effect; each must only succeed.
		push.pushMessage(id, "kept for later", false);
		push.pushMessage(id, "tried until acknowledged");
		push.pushMessageNow(id);
		// Nothing is logged in yet, so the id's own presence list is empty.
		assertEquals(Collections.emptyList(), push.getAvailablePresences(id, new String[] { id }));
		push.updateDeviceInfo(id, new DeviceInfo("phone-1", DeviceInfo.DeviceType.ANDROID, "t1"));
		push.removeDeviceInfo(id, "phone-1");
		try {
			push.removeDeviceInfo(id, "phone-1");
			fail();
		} catch (UMengException e) {
		}
		try {
			push.registerPushID(id, "pw9");
			fail();
		} catch (UMengException e) {
		}
		monitor(id, "pw2");
		await("logged in with the new password", id, true);
	}

	// a text pushed while the device is away is retried by the sender and broadcast once
	@Test
	public void receivesPushedTextOnce() throws Exception {
		String id = "r" + run;
		push.registerPushID(id, "pw");
		// The text is pushed while no device is online. The first wait lets the sender try and
		// miss before monitor logs in; the second gives a retry time to cause a duplicate, which
		// the size check rules out.
		push.pushMessage(id, "鱼 fish 1");
		Thread.sleep(2500);
		monitor(id, "pw");
		await("broadcast", 1);
		Thread.sleep(2500);
		idle();
		assertEquals(1, received.size());
		assertEquals("鱼 fish 1", received.get(0).getStringExtra("message"));
	}

	// a contact's presence comes as available, then unavailable; the sender sees it too
	@Test
	public void contactPresence() throws Exception {
		String a = "a" + run, b = "b" + run;
		push.registerPushID(a, "pa");
		push.registerPushID(b, "pb");
		XMPPConnection ca = client(a, "pa"), cb = client(b, "pb");
		// Each account adds the other to its roster through a plain Smack login. The loop waits up
		// to 100 times 50 ms for b to look available to a before both log out.
		ca.getRoster().createEntry(b + "@xmpp.pushhost.example", b, null);
		cb.getRoster().createEntry(a + "@xmpp.pushhost.example", a, null);
		for (int i = 0; i < 100 && !ca.getRoster().getPresence(b + "@xmpp.pushhost.example").isAvailable(); i++) {
			Thread.sleep(50);
		}
		ca.disconnect();
		cb.disconnect();
		// From here a is watched through PushService: "ready" is broadcast 1, b logging in is
		// broadcast 2 and b logging out is broadcast 3.
		monitor(a, "pa");
		push.pushMessage(a, "ready");
		await("ready", 1);

		cb = client(b, "pb");
		await("available", 2);
		assertEquals(Arrays.asList(a, b), push.getAvailablePresences(a, new String[] { a, b }));
		cb.disconnect();
		await("unavailable", 3);
		// entryId and entryPresence are parallel arrays; index 0 is b in both presence broadcasts.
		assertEquals(Arrays.asList(b), Arrays.asList(received.get(1).getStringArrayExtra("entryId")));
		assertEquals("available", received.get(1).getStringArrayExtra("entryPresence")[0]);
		assertEquals("unavailable", received.get(2).getStringArrayExtra("entryPresence")[0]);
	}

	// unregisterMonitor stops the service; the client stays logged out and gets nothing
	@Test
	public void unregisterLogsOut() throws Exception {
		String id = "u" + run;
		push.registerPushID(id, "pw");
		monitor(id, "pw");
		await("online", id, true);
		// Runs the @After method early, then clears service so it is not run a second time.
		stop();
		service = null;
		await("offline", id, false);
		push.pushMessage(id, "not for now");
		Thread.sleep(3000);
		idle();
		assertEquals(0, received.size());
		assertEquals(Collections.emptyList(), push.getAvailablePresences(id, new String[] { id }));
		// Scans every live thread's stack for a call method of a nested XMPPClient class, which
		// would be a reconnect still pending after the logout.
		for (StackTraceElement[] frames : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : frames) {
				assertFalse("a reconnect waits", frame.getClassName().startsWith(XMPPClient.class.getName() + "$")
						&& frame.getMethodName().equals("call"));
			}
		}
	}

	// after the server drops the session, the connectivity broadcast brings it back
	@Test
	public void reconnectsAfterDrop() throws Exception {
		String id = "c" + run;
		push.registerPushID(id, "pw");
		monitor(id, "pw");
		await("online", id, true);
		// The server's control tool closes this id's client session from the server side, so the
		// drop comes without the client asking for it.
		Process close = new ProcessBuilder("prosodyctl", "--config", XMPP_CONFIG,
				"shell", "c2s", "close", id + "@xmpp.pushhost.example").inheritIO().start();
		assertEquals(0, close.waitFor());
		await("dropped", id, false);

		// Sends the connectivity broadcast, checks it asks for a start with the reconnect action,
		// and delivers that intent to the running service as start id 2.
		Intent again = startedOn("android.intent.action.GTALK_CONNECTED", "com.umeng.service.push.reconnect");
		service.withIntent(again).startCommand(0, 2);
		receivesAgain(id, "after the drop");
	}

	// when the network drops, the new login replaces the old connection, whose own
	// reconnection ends instead of logging it in again beside the new one
	@Test
	public void dropReplacesConnection() throws Exception {
		String id = "d" + run;
		push.registerPushID(id, "pw");
		monitor(id, "pw");
		await("online", id, true);
		// Reflection reads XMPPClient's static _connection and closes the socket inside it, a
		// network drop the client must notice by itself.
		Field current = XMPPClient.class.getDeclaredField("_connection");
		current.setAccessible(true);
		XMPPConnection old = (XMPPConnection) current.get(null);
		Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(old)).close();
		// Waits up to 100 times 100 ms for XMPPClient to hold a different connection object, then
		// for the id to be online again.
		for (int i = 0; i < 100 && current.get(null) == old; i++) {
			Thread.sleep(100);
		}
		await("back", id, true);
		// After 2 seconds no thread named Smack Reconnection Manager may be alive, so the old
		// connection's own reconnection has ended.
		Thread.sleep(2000);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse("the old connection reconnects", thread.getName().equals("Smack Reconnection Manager"));
		}
	}

	// a service started on boot right after a logout logs the kept push id in again
	@Test
	public void bootRightAfterLogout() throws Exception {
		String id = "n" + run;
		push.registerPushID(id, "pw");
		monitor(id, "pw");
		await("online", id, true);
		// Destroying the controller without unregisterMonitor is the logout that the boot start
		// must recover from.
		service.destroy();
		await("offline", id, false);
		Intent boot = startedOn("android.intent.action.BOOT_COMPLETED", "com.umeng.service.push.boot_completed");
		// A new controller, since the old one is destroyed; the @After method then unregisters and
		// destroys this one.
		service = Robolectric.buildService(PushService.class, boot).create().startCommand(0, 1);
		receivesAgain(id, "after the boot");
	}

	// the system restarts a killed service without an intent
	@Test
	public void restartWithoutIntent() throws Exception {
		ServiceController<PushService> restarted = Robolectric.buildService(PushService.class).create();
		// A null intent must not make onStartCommand throw; nothing else is checked.
		restarted.get().onStartCommand(null, 0, 1);
		restarted.destroy();
	}

	private void monitor(String id, String passwd) {
		monitored = id;
		push.registerMonitor(id, passwd, app, null);
		// registerMonitor only asks the app to start PushService; Robolectric records that intent,
		// and the test runs the service with it so its lifecycle stays under the test's control.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals("com.umeng.service.push.reg_push_callback_for_app", start.getAction());
		service = Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
	}

	// the service start that STReceiver asks for on a system broadcast
	private Intent startedOn(String broadcast, String action) {
		app.sendBroadcast(new Intent(broadcast));
		// Idling delivers the broadcast to STReceiver, whose start request the shadow then holds.
		idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(action, start.getAction());
		return start;
	}

	// the id is online again and a text pushed to it comes as the receive broadcast
	private void receivesAgain(String id, String text) throws Exception {
		await("back", id, true);
		push.pushMessage(id, text);
		await("broadcast", 1);
		assertEquals(text, received.get(0).getStringExtra("message"));
	}

	// Debian's prosody on loopback (README), started unless one listens; it outlives the run
	private static void xmppServer() throws Exception {
		// Up to 100 tries 100 ms apart. The first refused connection starts the server in the
		// background, logging to a file, and later tries wait for it to listen; if none connects
		// the method returns without an error.
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("xmpp.pushhost.example", 5222).close();
				return;
			} catch (IOException e) {
				if (i == 0) {
					new File("/tmp/prosody-push").mkdirs();
					new ProcessBuilder("prosody", "--config", XMPP_CONFIG).redirectErrorStream(true)
							.redirectOutput(new File("/tmp/prosody-push/log")).start();
				}
				Thread.sleep(100);
			}
		}
	}

	private static XMPPConnection client(String id, String passwd) throws Exception {
		// A separate login with resource "other", outside PushService, used as a contact or for
		// roster setup.
		XMPPConnection conn = new XMPPConnection(new ConnectionConfiguration("xmpp.pushhost.example", 5222));
		conn.connect();
		conn.login(id, passwd, "other");
		return conn;
	}

	private void await(String what, int broadcasts) throws Exception {
		// Up to 200 rounds of 50 ms, idling the looper each round. The count must then equal
		// broadcasts exactly, so one broadcast too many fails as well.
		for (int i = 0; i < 200 && received.size() < broadcasts; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(what, broadcasts, received.size());
	}

	private void await(String what, String id, boolean online) throws Exception {
		for (int i = 0; i < 100; i++) {
			// isEmpty() != online returns once presence matches: online true waits for a non-empty
			// list, false for an empty one. After 100 tries of 100 ms it fails with what.
			if (push.getAvailablePresences(id, new String[] { id }).isEmpty() != online) {
				return;
			}
			Thread.sleep(100);
		}
		fail(what);
	}

	private static void idle() {
		// Runs everything queued on the main looper, where broadcasts to the receiver are
		// delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
