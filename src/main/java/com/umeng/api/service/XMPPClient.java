/*
 * Keeps one XMPP connection, shared by every instance through static fields, logged in as the
 * monitored push id, and passes incoming chat messages and roster presence changes to the push
 * worker. addMonitor logs in through getSignedInConnection, which builds or rebuilds the
 * connection in getConnection, then attaches the shared message and roster listeners; the id,
 * password and permission it stores are what every later callback and retry reuses. Each incoming
 * message is parsed as JSON, acknowledged to the push service, and handed on only the first time
 * its id is seen, with preferences as the record. Connection-close callbacks call reconnect, which
 * runs a delayed retry loop of addMonitor on the thread pool, while logout clears the id so later
 * reconnects schedule nothing.
 */
package com.umeng.api.service;

import android.content.Context;
import android.util.Log;

import com.iw.nebula.common.resourcerequest.push.PushMessage;
import com.iw.nebula.common.utils.StringHelper;
import com.umeng.api.PreferenceHelper;
import com.umeng.api.resource.push.PushMsgMonitorWorker;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;

public class XMPPClient {

    /**
     * Size of the pool that runs reconnection loops; reconnect cancels the earlier future before
     * it submits a new one.
     */
    public static final int THREAD_COUNT = 2;


    public XMPPClient(PushMsgMonitorWorker pushMsgWorker, Context context) {
        this._worker = pushMsgWorker;
        this._context = context;
        _preferenceHelper = new PreferenceHelper(context);
        // create a listener
        messageListener = new MessageListener() {
            @Override
            public void processMessage(Chat chat, Message message) {
                // no chat listener handling in current we only handle chat
                // message monitor.
                try {
                    // The body must be a JSON object; any other body raises JSONException, which
                    // goes to the worker before any ACK is sent.
                    JSONObject jMsg = new JSONObject(message.getBody());
                    PushMessage originalMsg = new PushMessage(jMsg);
                    // SEND ACK MESSAGE BACK
                    PushMessage ackMessage = new PushMessage(PushMessage.MessageType.ACK, originalMsg.getId());
                    // The ACK is sent before the duplicate check, so a redelivered message is
                    // acknowledged again but not processed twice; getSignedInConnection reuses the
                    // session when it is already logged in.
                    XMPPConnection conn = getSignedInConnection(_pushId, _passwd);
                    ChatManager chatManager = conn.getChatManager();
                    Chat chatServer = chatManager.createChat(PUSHJID, messageListener);
                    // Removing before adding leaves a single registration of messageListener on
                    // this chat.
                    chatServer.removeMessageListener(messageListener);
                    chatServer.addMessageListener(messageListener);
                    chatServer.sendMessage(ackMessage.toString());

                    String id = originalMsg.getId();
                    // A stored preference under the message id marks it as handled. Example: id
                    // "42" first arrives, getString finds nothing, "1" is stored and the worker
                    // runs; a second delivery of "42" finds "1" and is skipped.
                    String messageExisting = _preferenceHelper.getString(id);
                    if (StringHelper.IsNullOrEmpty(messageExisting)) {
                        // Save Current Message ID into the preferences.
                        _preferenceHelper.setValue(id, "1");
                        Log.i("system: receive message -- " + message.getBody(), "recv message");
                        // The worker gets a one-element list with only the push message body, not
                        // the whole JSON.
                        _worker.processReceivedMessages(_pushId, _context, _callBackPermission,
                                Arrays.asList(originalMsg.getBody()));
                    }
                } catch (JSONException ex) {
                    Log.e("XMPP ERROR", "exception -- " + ex.getMessage());
                    _worker.processException(_pushId, _context, _callBackPermission, ex);
                } catch (XMPPException ex) {
                    Log.e("XMPP ERROR", "exception -- " + ex.getMessage());
                    _worker.processException(_pushId, _context, _callBackPermission, ex);
                } catch (Exception ex) {
                    Log.e("XMPP ERROR", "exception -- " + ex.getMessage());
                    _worker.processException(_pushId, _context, _callBackPermission, ex);
                }
            }
        };
        _rosterListener = new RosterListener() {

            @Override
            public void entriesAdded(Collection<String> addresses) {
                Log.d("XMPP DEBUG", "roster added -- " + addresses);
            }

            @Override
            public void entriesUpdated(Collection<String> addresses) {
                Log.d("XMPP DEBUG", "roster updated -- " + addresses);
            }

            @Override
            public void entriesDeleted(Collection<String> addresses) {
                Log.d("XMPP DEBUG", "roster deleted -- " + addresses);
            }

            @Override
            public void presenceChanged(Presence presence) {
                String from = presence.getFrom();
                if (StringHelper.IsNullOrEmpty(from)) {
                    return;
                }

                // The sender is read as user@domain/resource: entityId is the text before the
                // first "@", resource everything after the first "/". Example: "abc@host/phone"
                // gives "abc" and "phone"; with no "/" the resource is the whole string.
                String entityId = from.substring(0, from.indexOf("@"));
                String resource = from.substring(from.indexOf("/") + 1, from.length());
                Log.d("XMPP Debug", "presenceChanged -- " + entityId + "," + resource);
                // Presences from a resource named "anonymous" are dropped.
                if (resource.equals("anonymous")) {
                    return;
                }

                // The presence type is passed as its string form, e.g. available or unavailable.
                _worker.processPresence(_pushId, entityId, presence.getType().toString(),
                        _context, _callBackPermission);
            }

        };

    }


    /**
     * Returns false for an empty id, or after reporting to the worker any connect, login or
     * listener failure; id and password are stored only after login succeeds, so a failed call
     * keeps the previous ones.
     */
    public synchronized Boolean addMonitor(String pushID, String passwd,
            String callBackPermission) {
        if (StringHelper.IsNullOrEmpty(pushID)) {
            return false;
        }

        _callBackPermission = callBackPermission;
        try {
            // make sure the connection working and well.
            XMPPConnection conn = getSignedInConnection(pushID, passwd);
            _pushId = pushID;
            _passwd = passwd;

            ChatManager chatManager = conn.getChatManager();
            // Every chat, whether the server opens it or it is created here, gets the shared
            // messageListener attached once.
            chatManager.addChatListener(new ChatManagerListener() {
                @Override
                public void chatCreated(Chat chat, boolean createdLocally) {
                    chat.removeMessageListener(messageListener);
                    chat.addMessageListener(messageListener);
                }
            });

            Chat chatServer = chatManager.createChat(PUSHJID, messageListener);
            chatServer.removeMessageListener(messageListener);
            chatServer.addMessageListener(messageListener);


            // ADD ROSTER LISTENER
            Roster roster = conn.getRoster();
            roster.removeRosterListener(_rosterListener);
            roster.addRosterListener(_rosterListener);

        } catch (Exception ex) {
            // Reported under the previously stored _pushId, which is still null if no call has
            // succeeded yet.
            _worker.processException(_pushId, _context, _callBackPermission, ex);
            return false;
        }

        return true;
    }


    public synchronized void logout() {
        // Clearing the pushId first makes forceReconnect do nothing afterwards, the close
        // callback's reconnect then only cancels a pending attempt, and getConnection does not
        // disconnect this connection a second time while it is still being closed here.
        _pushId = "";
        try {
            XMPPConnection conn = getConnection();
            if (conn.isConnected()) {
                conn.disconnect();
            }
        } catch (Exception ex) {
            Log.e(ex.getMessage(), ex.getMessage());
        }
    }


    public synchronized void forceReconnect() {
        if (!StringHelper.IsNullOrEmpty(_pushId)) {
            Log.d("XMPP DEBUG: force reconnect, pushId -- " + _pushId, "pushId --" + _pushId);
            // Dropping the cached connection makes getConnection build and connect a fresh one
            // instead of reusing a live socket; the live one is disconnected first, so it does not
            // stay open beside the new login.
            if (_connection != null && _connection.isConnected()) {
                _connection.disconnect();
            }
            _connection = null;
            // The result of addMonitor is not returned; its failures reach the worker through
            // addMonitor itself.
            addMonitor(_pushId, _passwd, _callBackPermission);
        }
    }


    public synchronized void showConnectionStatus() {
        Log.d("XMPP DEBUG", "pushId --" + _pushId);
        if (_connection == null) {
            Log.d("XMPP DEBUG", "connection is null");
        } else {
            Log.d("XMPP DEBUG", "connection is not null");

            boolean connected = _connection.isConnected();
            Log.d("XMPP DEBUG", "connected -- " + String.valueOf(connected));

            String user = _connection.getUser();
            Log.d("XMPP DEBUG", "user -- " + user);
        }
    }


    /**
     * Any pending or running attempt is cancelled first, so a new close event replaces the old
     * loop; an empty id only cancels.
     */
    private synchronized void reconnect(final String pushID, final String passwd,
            final String callBackPermission) {
        if (_futureReconnection != null) {
            _futureReconnection.cancel(true);
        }
        if (StringHelper.IsNullOrEmpty(pushID)) {
            return;
        }

        _futureReconnection = _threadPool.submit(new Callable<Boolean>() {
            // Counts failed attempts, for logging only.
            private int attempts = 0;


            // delay between reconnection attempts, in seconds
            private int timeDelay() {
                return 5 * 60;
            }


            @Override
            public Boolean call() throws Exception {
                // Waits one minute before the first attempt, then retries every timeDelay() * 1000
                // = 300000 ms until addMonitor returns true; cancel(true) interrupts the sleep,
                // which ends the loop with InterruptedException.
                Thread.sleep(60 * 1000L);
                while (true) {
                    Boolean success = addMonitor(pushID, passwd, callBackPermission);

                    if (success) {
                        return true;
                    }

                    Thread.sleep(timeDelay() * 1000);
                    attempts++;
                    Log.d("XMPP DEBUG", "try the reconnection:" + attempts);
                }

            }
        });
    }


    private XMPPConnection getConnection() throws XMPPException {

        // Settings go onto the static config shared by all connections; the five-minute
        // keep-alive, 300000 ms, is set globally in SmackConfiguration.
        if (_connection == null) {
            config.setReconnectionAllowed(true);
            config.setSendPresence(true);
            config.setRosterLoadedAtLogin(false);
            config.setSASLAuthenticationEnabled(true);
            config.setCompressionEnabled(true);
            config.setDebuggerEnabled(false);
            SmackConfiguration.setKeepAliveInterval(5 * 60 * 1000);
            // The instance built here is not yet connected, so the block below replaces it at once
            // with a connected one.
            _connection = new XMPPConnection(config);
        }

        // A disconnected connection is never reused: a new one is built on the shared config and
        // the listener is attached to that new instance. While a pushId is monitored, the old one
        // is disconnected first, which ends Smack's own reconnection of it, so it cannot log in
        // again beside the new one; after a logout, which disconnects it itself, it is left alone.
        if (!_connection.isConnected()) {
            if (!StringHelper.IsNullOrEmpty(_pushId)) {
                _connection.disconnect();
            }
            _connection = new XMPPConnection(config);
            // A failed connect throws XMPPException to the caller; _connection then holds an
            // unconnected instance, which the next call rebuilds.
            _connection.connect();
            // Puts PLAIN at position 0 of the preferred SASL mechanisms, so it is tried first at
            // the login in getSignedInConnection.
            SASLAuthentication.supportSASLMechanism("PLAIN", 0);
            // The listener is attached only to this fresh connection, once per rebuild.
            _connection.addConnectionListener(new ConnectionListener() {

                @Override
                public void connectionClosed() {
                    Log.d("XMPP DEBUG", "connectionClosed");
                    // After logout _pushId is "", not null, so these checks still pass; reconnect
                    // then schedules nothing for the empty id.
                    if (_pushId != null) {
                        reconnect(_pushId, _passwd, _callBackPermission);
                    }
                }


                @Override
                public void connectionClosedOnError(Exception e) {
                    Log.d("XMPP DEBUG", "connectionClosedOnError");
                    if (_pushId != null) {
                        reconnect(_pushId, _passwd, _callBackPermission);
                    }
                }


                // While the connection is still down, addMonitor's getConnection replaces it with
                // a new, logged-in one rather than waiting out Smack's countdown.
                @Override
                public void reconnectingIn(int seconds) {
                    Log.d("XMPP DEBUG", "reconnectingIn");
                    if (_pushId != null) {
                        addMonitor(_pushId, _passwd, _callBackPermission);
                    }
                }


                @Override
                public void reconnectionSuccessful() {
                    Log.d("XMPP DEBUG", "reconnectionSuccessful");
                    if (_pushId != null) {
                        addMonitor(_pushId, _passwd, _callBackPermission);
                    }
                }


                // Smack has stopped trying, so the delayed retry loop in reconnect takes over.
                @Override
                public void reconnectionFailed(Exception e) {
                    Log.d("XMPP DEBUG", "reconnectionFailed");
                    if (_pushId != null) {
                        reconnect(_pushId, _passwd, _callBackPermission);
                    }
                }

            });


        }

        return _connection;
    }


    /**
     * Logs in only when getUser is null; a connection that is already logged in is returned
     * unchanged, whichever pushID is passed.
     */
    private XMPPConnection getSignedInConnection(String pushID, String passwd) throws XMPPException {
        XMPPConnection connection = getConnection();

        // Need to handle an already signed pushId.
        String user = connection.getUser();
        if (user == null) {
            connection.login(pushID, passwd, RESOURCE);
        } else {
            Log.d("XMPP DEBUG", "We already monitor the pushID: " + _pushId);
        }

        return connection;
    }


    private static final String RESOURCE = "XMPPClient";
    private static final String PUSHJID = "push@pushservice.example";
    /**
     * One static configuration reused for every connection this class builds, on port 5222.
     */
    private static final ConnectionConfiguration config = new ConnectionConfiguration("xmpp.pushhost.example",
            5222);
    /**
     * Static so all instances share one connection; volatile because callbacks and retry threads
     * read it too.
     */
    private static volatile XMPPConnection _connection = null;
    private static MessageListener messageListener;
    private static RosterListener _rosterListener;
    /**
     * Static credentials written by addMonitor and logout and read by the connection callbacks and
     * forceReconnect.
     */
    private static String _pushId;
    private static String _passwd;
    private static String _callBackPermission;

    private final Context _context;
    private final PushMsgMonitorWorker _worker;
    private PreferenceHelper _preferenceHelper;
    /**
     * Each instance has its own pool, while the reconnection future it feeds is static.
     */
    private ExecutorService _threadPool = Executors.newFixedThreadPool(THREAD_COUNT);

    private static volatile Future<Boolean> _futureReconnection = null;

}
