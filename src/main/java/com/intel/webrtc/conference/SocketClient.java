/*
 * Wraps a Socket.IO connection to a conference server. ConnectToRoom decodes the Base64 token to
 * find the host, then starts a looper thread that creates the socket and binds the event
 * listeners. Each connect event runs login the first time and relogin with the stored reconnection
 * ticket after that. Server events are parsed from JSON and passed to the SocketClientObserver,
 * and buildRemoteStream turns stream descriptions into RemoteStream subclasses. A Timer guarded by
 * timerLock refreshes the ticket before it expires, while loggedIn and reconnectAttempts decide
 * when errors, reconnects or drops end the session through triggerDisconnected.
 */
package com.intel.webrtc.conference;

import android.os.Looper;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;

import com.intel.webrtc.base.RemoteCameraStream;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.WoogeenException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class SocketClient {

    private static final String TAG = "WooGeen-SocketClient";
    /**
     * Receives every result this class produces. Its methods are called from socket event
     * listeners and acknowledgement callbacks, not from the thread that called ConnectToRoom.
     */
    interface SocketClientObserver {
        void onReconnecting();

        void onUserLeft(User user);

        void onUserJoined(User user);

        void onCustomMessage(String from, String msg, boolean isToAll);

        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(String streamId);

        void onStreamUpdated(String streamId, String event, String msg);

        void onStreamError(String streamId, String errorMsg);

        /**
         * isErizoMsg is true when the server message carried a streamId, and id is then that
         * stream id. Otherwise id is the message's peerId.
         */
        void onSignalingMessage(boolean isErizoMsg, String id, String msg);

        void onRoomConnected(User user);

        void onRoomConnectFailed(String errorMsg);

        void onRoomDisconnected();
    }

    /**
     * Set once by the constructor, so the ConferenceClient passed in must implement
     * SocketClientObserver.
     */
    SocketClientObserver socketClientObserver = null;
    /**
     * Serves both as socket.io's own retry limit and as the threshold in connectionErrorCallback.
     * dropCallback jumps reconnectAttempts straight to this value.
     */
    private final int MAX_RECONNECT_ATTEMPTS = 5;
    Socket socketClient;
    /**
     * Non-null only from a connect event until triggerDisconnected. Ticket scheduling and refresh
     * check it under timerLock, so no refresh runs after a disconnect.
     */
    Timer refreshTimer;
    private JSONObject loginInfo;
    /**
     * Last ticket the server issued, kept as the raw Base64 string because relogin sends it back
     * unchanged.
     */
    private String reconnectionTicket;
    /**
     * Counts reconnecting events since the last successful connect. Both connectedCallback and
     * triggerDisconnected reset it to zero.
     */
    int reconnectAttempts = 0;
    final Object timerLock = new Object();
    /**
     * Becomes true once the server accepts login. It makes the next connect use relogin instead of
     * login, and it gates onReconnecting and triggerDisconnected on errors.
     */
    boolean loggedIn = false;

    SocketClient(ConferenceClient client) {
        this.socketClientObserver = client;
    }

    /**
     * The token is Base64 of a JSON object holding host and secure. With secure true the URL is
     * the https scheme followed by host. A token without these fields throws JSONException here,
     * before any thread starts.
     */
    void ConnectToRoom(final JSONObject loginInfo, final ConnectionOptions options) throws JSONException {
        // Kept because login runs later, from connectedCallback, and sends this object as its
        // payload.
        this.loginInfo = loginInfo;

        final String token = (String)loginInfo.get("token");
        final byte[] data = Base64.decode(token, Base64.DEFAULT);
        JSONObject args = new JSONObject(new String(data));

        final String host = args.getString("host");
        final boolean secure = args.getBoolean("secure");

        String address = secure ? "https" : "http";
        address += "://"+host;
        final String url = address;

         // The socket is created on its own thread, which prepares a Looper. Looper.loop at the
         // end blocks this thread until the looper is quit.
         new Thread() {
             @Override
             public void run() {
                 Looper.prepare();
                 Log.d(TAG, "Socket thread is started.");
                 IO.Options opt = new IO.Options();
                 // forceNew makes a new manager for this URL instead of reusing a cached one, so a
                 // second conference does not share a connection.
                 opt.forceNew = true;
                 opt.reconnection = true;
                 opt.reconnectionAttempts = MAX_RECONNECT_ATTEMPTS;
                 opt.secure = secure;

                 // socket.io-client 1.x takes TLS settings through the OkHttp client it connects with.
                 okhttp3.OkHttpClient.Builder tls = new okhttp3.OkHttpClient.Builder();
                 // When options or its SSL context is null, OkHttp's default socket factory stays
                 // in effect. The same applies to the hostname verifier below.
                 if (options != null && options.getSslContext() != null) {
                     tls.sslSocketFactory(options.getSslContext().getSocketFactory());
                 }
                 if (options != null && options.getHostnameVerifier() != null) {
                     tls.hostnameVerifier(options.getHostnameVerifier());
                 }
                 okhttp3.OkHttpClient tlsClient = tls.build();
                 // One OkHttp client serves both HTTP polling and the websocket transport, so both
                 // get the same TLS settings.
                 opt.callFactory = tlsClient;
                 opt.webSocketFactory = tlsClient;

                 try {
                     // A malformed host reports onRoomConnectFailed, and the thread ends without
                     // entering its loop.
                     socketClient = IO.socket(url, opt);
                 } catch (URISyntaxException e) {
                     socketClientObserver.onRoomConnectFailed(e.getMessage());
                     return;
                 }

                 // Listeners are bound before connect so that the first connect event already
                 // reaches connectedCallback.
                 bindCallbacks();
                 socketClient.connect();

                 Looper.loop();
             }
         }.start();

    }

    /**
     * The disconnect listener is not bound here. disconnect() adds it just before closing the
     * socket.
     */
    final void bindCallbacks() {
        socketClient.on("add_stream", addStreamCallback)
                .on("remove_stream", removeStreamCallback)
                .on("update_stream", updateStreamCallback)
                .on("user_join", clientJoinCallback)
                .on("user_leave", clientLeaveCallback)
                .on("custom_message", messageCallback)
                .on("signaling_message_erizo", signalingMessageErizoCallback)
                .on("drop", dropCallback)
                .on("connection_failed", connectionFailedCallback)
                .on("connect_error", connectionErrorCallback)
                .on("connect", connectedCallback)
                .on("reconnecting", reconnectingCallback);
    }

    /**
     * Run by connectedCallback while not logged in. A successful ack has "success" at index 0 and,
     * at index 1, room JSON with streams, users, clientId and optionally reconnectionTicket.
     * Streams are reported first, then users, then onRoomConnected. Any JSON error reports
     * onRoomConnectFailed, possibly after some streams or users were already reported.
     */
    final void login() {
        if (!checkSocketClient()) {
            Log.e(TAG, "Socket is disconnected.");
        } else {
            socketClient.emit("login", loginInfo, new Ack() {
                public void call(Object... args) {
                    try {
                        if (args == null || args[0] == null) {
                            socketClientObserver.onRoomConnectFailed("connect callback replied with unexpected message.");
                            return;
                        }
                        // extractMsg returns an empty string for a missing element, so a short
                        // reply fails this check instead of throwing.
                        if (!extractMsg(0, args).equals("success")) {
                            String reason = extractMsg(1, args);
                            socketClientObserver.onRoomConnectFailed("Received unexpected data from server." + reason);
                            return;
                        }
                        loggedIn = true;
                        JSONObject room = new JSONObject(extractMsg(1, args));

                        JSONArray streams = room.getJSONArray("streams");
                        for (int i = 0; i < streams.length(); i++) {
                            JSONObject streamObj = streams.getJSONObject(i);
                            RemoteStream stream = buildRemoteStream(streamObj);
                            socketClientObserver.onStreamAdded(stream);
                        }

                        // Find the local user among the room's users by client id.
                        User me = null;
                        String clientId = room.getString("clientId");
                        JSONArray users = room.getJSONArray("users");
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject userObj = users.getJSONObject(i);
                            User user = new User(userObj);
                            // Every user, including the local one, is still passed to
                            // onUserJoined. The match only decides what onRoomConnected receives.
                            if (user.getId().equals(clientId)) {
                                me = user;
                            }
                            socketClientObserver.onUserJoined(user);
                        }
                        if (me == null) {
                            socketClientObserver.onRoomConnectFailed("Received message invalid. Failed to find myself information.");
                            return;
                        }
                        socketClientObserver.onRoomConnected(me);
                        // Without a ticket nothing is scheduled, and a later relogin would send
                        // whatever reconnectionTicket already holds.
                        if (room.has("reconnectionTicket")) {
                            onReconnectionTicket(room.getString("reconnectionTicket"));
                        }
                    } catch (JSONException | WoogeenException e) {
                        socketClientObserver.onRoomConnectFailed("Received unexpected message from server while joining a conference.");
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Run on a connect event after a session was established. Failure ends the session through
     * triggerDisconnected. Success stores the new ticket and schedules its refresh on the Timer
     * that connectedCallback has just created.
     */
    final void relogin() {
        if (!checkSocketClient()) {
            Log.e(TAG, "Socket is disconnected.");
        } else {
            socketClient.emit("relogin", reconnectionTicket, new Ack() {
                public void call(Object... args) {
                    if (!extractMsg(0, args).equals("success")) {
                        Log.e(TAG, "Failed to relogin: " + extractMsg(1, args));
                        triggerDisconnected();
                    } else {
                        onReconnectionTicket(extractMsg(1, args));
                    }
                }
            });
        }
    }

    /**
     * Runs on the Timer thread. A null timer means the session ended or was reset, so the refresh
     * is skipped. A failed reply only logs and schedules nothing, so no further refresh happens
     * for this session.
     */
    final void refreshReconnectionTicket() {
        synchronized (timerLock) {
            if (refreshTimer == null) {
                return;
            }
        }
        if (!checkSocketClient()) {
            Log.e(TAG, "Socket is disconnected.");
        } else {
            socketClient.emit("refreshReconnectionTicket", new Ack() {
                public void call(Object... args) {
                    if (args == null || !extractMsg(0, args).equals("success")
                            || args.length < 2) {
                        Log.e(TAG, "refresh reconnection ticket failed.");
                        return;
                    }

                    Log.d(TAG, "succeed to refresh reconnection ticket");
                    onReconnectionTicket(extractMsg(1, args));
                }
            });
        }
    }

    /**
     * The ticket is stored before decoding, so it is kept even if its JSON is unreadable. The
     * delay is notAfter minus now, both in epoch milliseconds. For example, now at 1,000,000 and
     * notAfter at 1,600,000 give a delay of 600,000 ms, logged as 600s. If notAfter has already
     * passed, the delay falls back to 5 minutes.
     */
    final void onReconnectionTicket(String reconnectionInformation) {
        try {
            reconnectionTicket = reconnectionInformation;
            byte[] data = Base64.decode(reconnectionInformation, Base64.DEFAULT);
            JSONObject reconnectionObject = new JSONObject(new String(data));

            // android.text.format.Time.toMillis(false) yields epoch milliseconds, which matches
            // the unit compared against notAfter.
            Time currentTime = new Time();
            currentTime.setToNow();
            Long notAfter = reconnectionObject.getLong("notAfter");
            Long refreshDelay = 5 * 60 * 1000L;
            if (currentTime.toMillis(false) < notAfter) {
                refreshDelay = notAfter - currentTime.toMillis(false);
            }
            Log.d(TAG, "reconnection ticket will be refreshed in " + refreshDelay / 1000 + "s");

            synchronized (timerLock) {
                if (refreshTimer != null) {
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            refreshReconnectionTicket();
                        }
                    }, refreshDelay);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the login state and stops ticket refreshes before notifying the observer. This way a
     * following connect starts a fresh login instead of a relogin.
     */
    final void triggerDisconnected() {
        loggedIn = false;
        reconnectAttempts = 0;
        synchronized (timerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
        socketClientObserver.onRoomDisconnected();
    }


    /**
     * Socket.IO raises this event once per retry. Only the first retry after a loss notifies the
     * observer, and only if a session was established, so repeated retries produce one
     * onReconnecting call.
     */
    private Emitter.Listener reconnectingCallback = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.v(TAG, "Socket event reconnecting");
            ++reconnectAttempts;
            if (loggedIn && reconnectAttempts == 1) {
                socketClientObserver.onReconnecting();
            }
        }
    };

    private Emitter.Listener disconnectedCallback = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.v(TAG, "Socket event disconnect");
            triggerDisconnected();
        }
    };

    /**
     * Errors are ignored while retries remain, leaving socket.io to retry. Once reconnectAttempts
     * reaches 5, for example after the fifth reconnecting event, the next error is final:
     * onRoomConnectFailed always fires, and the session is torn down only if login had succeeded.
     */
    private Emitter.Listener connectionErrorCallback = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            String reason = extractMsg(0, args);
            Log.v(TAG, "Socket event connection error: " + reason);
            if (reconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
                socketClientObserver.onRoomConnectFailed("Socket.IO connected failed: " + reason);
                if(loggedIn) {
                    triggerDisconnected();
                }
            }
        }
    };

    /**
     * Each connect replaces the Timer, cancelling the old one first so that refresh tasks
     * scheduled for the previous connection never run.
     */
    private Emitter.Listener connectedCallback = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            Log.v(TAG, "Socket event connect");
            reconnectAttempts = 0;
            synchronized(timerLock) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                refreshTimer = new Timer();
            }
            if (!loggedIn) {
                login();
            } else {
                relogin();
            }
        }
    };

    /**
     * This event concerns a single media stream, not the socket. It is forwarded as a stream error
     * keyed by streamId, and the socket stays connected.
     */
    private Emitter.Listener connectionFailedCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    String streamId = msg.getString("streamId");
                    socketClientObserver.onStreamError(streamId, "Server reported error.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "connection_failed callback replied with unexpected message.");
            }
        }
    };

    /**
     * A server drop sets the counter to the limit, so the first connection error that follows ends
     * the session instead of waiting out the retries.
     */
    private Emitter.Listener dropCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            reconnectAttempts = MAX_RECONNECT_ATTEMPTS;
        }
    };

    private Emitter.Listener signalingMessageErizoCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                if (args != null && args[0] != null) {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    // The presence of streamId picks the source. Without it, peerId must exist, or
                    // a JSONException drops the message.
                    boolean fromErizo = msg.has("streamId");
                    String id = fromErizo
                            ? msg.getString("streamId")
                            : msg.getString("peerId");
                    String m = msg.getString("mess");
                    socketClientObserver.onSignalingMessage(fromErizo, id, m);
                } else {
                    Log.e(TAG, "signaling_message_erizo callback replied with unexpected message.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Expects a user object under "user". If User rejects it, the event is only logged.
     */
    private Emitter.Listener clientLeaveCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    Log.d(TAG, "ClientLeave Receive event: " + msg.toString());
                    JSONObject userObj = msg.getJSONObject("user");
                    try {
                        User user = new User(userObj);
                        socketClientObserver.onUserLeft(user);
                    } catch (WoogeenException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "client leave callback replied with unexpected message.");
            }
        }
    };

    /**
     * Parsed the same way as user_leave, but reported through onUserJoined.
     */
    private Emitter.Listener clientJoinCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    Log.d(TAG, "ClientJoin Receive event: " + msg.toString());
                    JSONObject userObj = msg.getJSONObject("user");
                    try {
                        User user = new User(userObj);
                        socketClientObserver.onUserJoined(user);
                    } catch (WoogeenException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "client join callback replied with unexpected message.");
            }

        }
    };

    private Emitter.Listener messageCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));

                    Log.d(TAG, "Received custom message." + msg.toString());
                    String from = msg.getString("from");
                    String message = msg.getString("data");
                    String to = msg.getString("to");
                    // Only the exact value "all" marks a broadcast. Any other recipient is
                    // reported with isToAll false.
                    boolean toAll = to.equals("all");

                    socketClientObserver.onCustomMessage(from, message, toAll);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "message callback replied with unexpected message.");
            }
        }
    };

    private Emitter.Listener addStreamCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    Log.d(TAG, "Receive addStream : " + msg.toString());

                    // Reading id throws when it is absent, so a stream without an id is dropped
                    // before it is built.
                    String id = msg.getString("id");
                    RemoteStream stream = buildRemoteStream(msg);
                    // A null result from buildRemoteStream, caused by a JSON error, is turned into
                    // an exception and only logged, so the observer never receives null.
                    if (stream == null) {
                        throw new WoogeenException("received unknown stream");
                    }
                    socketClientObserver.onStreamAdded(stream);
                } catch (JSONException | WoogeenException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "add stream callback replied with unexpected message.");
            }
        }
    };

    private Emitter.Listener removeStreamCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args[0] != null) {
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    Log.d(TAG, "Receive removeStream : " + msg.toString());

                    // Only the id is forwarded, so the observer must find the stream it earlier
                    // received through onStreamAdded.
                    String id = msg.getString("id");
                    socketClientObserver.onStreamRemoved(id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "remove stream callback replied with unexpected message.");
            }
        }
    };

    private Emitter.Listener updateStreamCallback = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            if (args != null && args[0] != null) {
                Log.d(TAG, "Receive updateStream");
                try {
                    JSONObject msg = new JSONObject(extractMsg(0, args));
                    String streamId = msg.getString("id");
                    String event = msg.getString("event");
                    // event and data are passed on as strings. A missing field drops the whole
                    // update.
                    String message = msg.getString("data");

                    socketClientObserver.onStreamUpdated(streamId, event, message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "update stream callback replied with unexpected message.");
            }
        }
    };


    /**
     * Each overload checks only that socketClient exists, not that it is connected. After
     * disconnect() has nulled the socket, every send throws.
     */
    void sendMsg(String name, JSONObject args) throws WoogeenException {
        if (socketClient == null) {
            throw new WoogeenException("Conference is disconnected.");
        }
        socketClient.emit(name, args);
    }

    void sendMsg(String name, String args) throws WoogeenException {
        if (socketClient == null) {
            throw new WoogeenException("Conference is disconnected.");
        }
        socketClient.emit(name, args);
    }

    /**
     * The callback receives the server's acknowledgement arguments, which the extractMsg index
     * convention reads.
     */
    void sendMsg(String name, JSONObject args, Ack callback) throws WoogeenException {
        if (socketClient == null) {
            throw new WoogeenException("Conference is disconnected.");
        }
        socketClient.emit(name, args, callback);
    }

    void sendMsg(String name, String larg, Ack callback) throws WoogeenException {
        if (socketClient == null) {
            throw new WoogeenException("Conference is disconnected.");
        }
        socketClient.emit(name, larg, callback);
    }

    /**
     * Emits two payload arguments, JSON first and string second, before the acknowledgement.
     */
    void sendMsg(String name, JSONObject larg, String rarg, Ack callback) throws WoogeenException {
        if (socketClient == null) {
            throw new WoogeenException("Conference is disconnected.");
        }
        socketClient.emit(name, larg, rarg, callback);
    }


    /**
     * The disconnect listener is registered only here, so the close that follows runs
     * triggerDisconnected through the event. Setting the field to null makes later sends throw.
     */
    void disconnect() {
        if(socketClient != null) {
            Log.d(TAG,"SocketIOClient Disconnected.");
            socketClient.on("disconnect", disconnectedCallback);
            socketClient.close();
            socketClient = null;
        }
    }

    /**
     * The login paths require an open connection. sendMsg only requires that the field is set.
     */
    private boolean checkSocketClient() {
        return socketClient != null && socketClient.connected();
    }

    /**
     * Chooses the stream type from "video". A literal "true" or "false" gives a camera stream with
     * that flag. An object without device gives a camera stream. Device "mcu" gives a
     * RemoteMixedStream with the view, resolutions and layout. Device "screen" gives a screen
     * stream, and any other device gives a camera stream. A JSON error returns null.
     */
    final RemoteStream buildRemoteStream(JSONObject stream) {
        RemoteStream remoteStream = null;
        try {
            String streamId = stream.getString("id");
            String userId = stream.getString("from");
            boolean audioEnabled = false;
            if(stream.has("audio")) {
                // A missing audio field means disabled. Any present value other than the text
                // "false" counts as enabled.
                audioEnabled = !stream.getString("audio").equals("false");
            }
            JSONObject attributeObject = null;
            // An absent, JSON null or empty-string attributes field leaves attributeObject null,
            // so setAttributes later receives null.
            if( !stream.has("attributes")
                    || stream.get("attributes") == org.json.JSONObject.NULL
                    || stream.getString("attributes").equals("") ) {
                // Do nothing.
            } else {
                attributeObject = stream.getJSONObject("attributes");
            }

            // getString renders an object as its JSON text, so only the literal booleans match
            // here, and objects take the else branch.
            if (stream.getString("video").equals("true") || stream.getString("video").equals("false")) {
                remoteStream =  new RemoteCameraStream(streamId, userId, stream.getBoolean("video"), audioEnabled);
            } else {
                JSONObject videoObject = stream.getJSONObject("video");
                if (!videoObject.has("device"))
                    remoteStream =  new RemoteCameraStream(streamId, userId, true, audioEnabled);
                else if (videoObject.getString("device").equals("mcu")) {
                    String view = stream.has("view") ? stream.getString("view") : "";
                    // A mixed stream gets the view name (empty if absent) where the other stream
                    // types get the sender's user id.
                    remoteStream =  new RemoteMixedStream(streamId, view, true, audioEnabled);
                    JSONArray resolutions = videoObject.getJSONArray("resolutions");
                    for (int i = 0; i < resolutions.length(); i++) {
                        // The loop stops at the first null entry. Later resolutions in the array
                        // are not added.
                        if (resolutions.get(i) == null)
                            break;
                        JSONObject resolution = (JSONObject) resolutions.get(i);
                        ((RemoteMixedStream) remoteStream).addSupportedResolution(resolution.getInt("height"),
                                resolution.getInt("width"));
                    }
                    ((RemoteMixedStream) remoteStream).setCurrentRegions(videoObject.getString("layout"));
                } else if (videoObject.getString("device").equals("screen"))
                    remoteStream =  new RemoteScreenStream(streamId, userId, true, audioEnabled);
                else
                    remoteStream =  new RemoteCameraStream(streamId, userId, true, audioEnabled);
            }
            remoteStream.setAttributes(convertToStreamAttr(attributeObject));
        } catch (JSONException e) {
            Log.e(TAG, "Unexpected JSON format from MCU");
            e.printStackTrace();
        }

        return remoteStream;
    }

    /**
     * Copies each key with its value read through getString, so numbers and nested objects become
     * their text. A null input gives a null map.
     */
    private HashMap<String , String> convertToStreamAttr(JSONObject jsonAttr) {
        if (jsonAttr == null) {
            return null;
        }
        HashMap<String, String> attributes = new HashMap<String, String>();
        Iterator<String> keys = jsonAttr.keys();
        while (keys.hasNext()) {
            try {
                String key = keys.next();
                String value = jsonAttr.getString(key);
                attributes.put(key, value);
            } catch (JSONException e) {
                // It should not happen.
                e.printStackTrace();
            }
        }
        return attributes;
    }

    /**
     * Returns an empty string for a negative index, null args, too few elements or a null element.
     * For example, extractMsg(1, "success") yields an empty string, so the equals checks on
     * replies never hit a null.
     */
    final String extractMsg(int index, Object... args) {
        String msg = "";
        if(index >= 0 && args != null && args.length >= index + 1 && args[index] != null)
            msg = args[index].toString();
        return msg;
    }
}
