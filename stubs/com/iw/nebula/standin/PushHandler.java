/*
 * Stand-in for the service's push resource and its push sender. A push id (RESOURCE_PATH) is an
 * account on the XMPP server that the push tests start (README), made and changed in band. The
 * sender, logged in as push@pushservice.example, subscribes to each push id made here, sends each
 * pushed text as the JSON message XMPPClient reads and, when the call allows a retry, sends it again
 * every second until its ACK comes back. Presences are those the sender sees; devices are kept in
 * memory.
 */
package com.iw.nebula.standin;

import com.iw.nebula.common.beans.push.DeviceInfo;
import com.iw.nebula.common.resourcerequest.push.PushMessage;
import com.iw.nebula.common.utils.ZipHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;
import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class PushHandler implements ServiceStandIn.Handler, PacketListener {

	private static final String CLIENT_HOST = "xmpp.pushhost.example";

	private static final String SENDER_HOST = "pushservice.example";

	private static final String SENDER_PASSWD = "sender";

	private static final int PORT = 5222;

	private XMPPConnection _sender;

	/** Messages that allow a retry, by id, until their ACK. */
	private final Map<String, PushMessage> _pending = new LinkedHashMap<String, PushMessage>();

	private final Map<String, Map<String, String>> _devices = new HashMap<String, Map<String, String>>();

	@Override
	@SuppressWarnings("unchecked")
	public byte[] handle(ServiceStandIn.Call call) throws Exception {
		String pushId = call.path;
		String action = call.action;
		try {
			if (action.equals("push.register")) {
				XMPPConnection conn = connect(CLIENT_HOST);
				try {
					conn.getAccountManager().createAccount(pushId, call.text());
				} finally {
					conn.disconnect();
				}
				sender().getRoster().createEntry(pushId + "@" + CLIENT_HOST, pushId, null);
				return ServiceStandIn.EMPTY;
			} else if (action.equals("push.changepwd")) {
				JSONObject json = new JSONObject(call.text());
				XMPPConnection conn = connect(CLIENT_HOST);
				try {
					conn.login(pushId, json.getString("oldpasswd"), "service");
					conn.getAccountManager().changePassword(json.getString("newpasswd"));
				} finally {
					conn.disconnect();
				}
				return ServiceStandIn.EMPTY;
			} else if (action.equals("push.pushmsg")) {
				PushMessage message = new PushMessage(PushMessage.MessageType.MESSAGE, UUID.randomUUID().toString(),
						new String(ZipHelper.unzipData(call.body), ServiceStandIn.CHARSET), pushId);
				if (Boolean.parseBoolean(call.param("allow_retry"))) {
					synchronized (_pending) {
						_pending.put(message.getId(), message);
					}
				}
				send(message);
				return ServiceStandIn.EMPTY;
			} else if (action.equals("push.pushmsgnow")) {
				for (PushMessage message : pending()) {
					if (message.getToId().equals(pushId)) {
						send(message);
					}
				}
				return ServiceStandIn.EMPTY;
			} else if (action.equals("push.getavailablepresences")) {
				JSONArray available = new JSONArray();
				for (Object id : (JSONArray) JSONValue.parse(call.text())) {
					if (sender().getRoster().getPresence(id + "@" + CLIENT_HOST).isAvailable()) {
						available.add(id);
					}
				}
				return ServiceStandIn.bytes(available.toJSONString());
			}
		} catch (XMPPException e) {
			throw call.error(400, "PushFailed", String.valueOf(e.getMessage()));
		}
		synchronized (_devices) {
			Map<String, String> devices = _devices.get(call.appId.toUpperCase() + "/" + pushId);
			if (devices == null) {
				devices = new HashMap<String, String>();
				_devices.put(call.appId.toUpperCase() + "/" + pushId, devices);
			}
			if (action.equals("push.updatedeviceinfo")) {
				devices.put(new DeviceInfo(new JSONObject(call.text())).getDeviceId(), call.text());
				return ServiceStandIn.EMPTY;
			} else if (action.equals("push.removedeviceinfo")) {
				if (devices.remove(call.text()) == null) {
					throw call.error(404, "DeviceNotFound", "no device " + call.text());
				}
				return ServiceStandIn.EMPTY;
			}
		}
		throw call.error(404, "ActionNotFound", "no action " + action);
	}

	/**
	 * An ACK from a client ends the retries of its message.
	 */
	@Override
	public void processPacket(Packet packet) {
		String body = ((Message) packet).getBody();
		try {
			PushMessage ack = new PushMessage(new JSONObject(body));
			if (ack.getType() == PushMessage.MessageType.ACK) {
				synchronized (_pending) {
					_pending.remove(ack.getId());
				}
			}
		} catch (Exception e) {
			// not a push message
		}
	}

	private ArrayList<PushMessage> pending() {
		synchronized (_pending) {
			return new ArrayList<PushMessage>(_pending.values());
		}
	}

	private void send(PushMessage message) throws XMPPException {
		Message packet = new Message(message.getToId() + "@" + CLIENT_HOST, Message.Type.chat);
		packet.setBody(message.toString());
		sender().sendPacket(packet);
	}

	/**
	 * The sender's session, made (and its account too) on first use; its resource is the one
	 * XMPPClient leaves out of the presences it reports.
	 */
	private synchronized XMPPConnection sender() throws XMPPException {
		if (_sender == null || !_sender.isAuthenticated()) {
			XMPPConnection conn = connect(SENDER_HOST);
			try {
				conn.getAccountManager().createAccount("push", SENDER_PASSWD);
			} catch (XMPPException e) {
				// made by an earlier run
			}
			conn.addPacketListener(this, new PacketTypeFilter(Message.class));
			conn.login("push", SENDER_PASSWD, "anonymous");
			if (_sender == null) {
				new Timer(true).schedule(new TimerTask() {
					@Override
					public void run() {
						for (PushMessage message : pending()) {
							try {
								send(message);
							} catch (Exception e) {
								// next round
							}
						}
					}
				}, 1000, 1000);
			}
			_sender = conn;
		}
		return _sender;
	}

	private static XMPPConnection connect(String host) throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(host, PORT);
		config.setSendPresence(host.equals(SENDER_HOST));
		XMPPConnection conn = new XMPPConnection(config);
		conn.connect();
		return conn;
	}
}
