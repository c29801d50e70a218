/*
 * Runs one client's session in a conference room: it joins with a token, publishes local or
 * URL-based streams, subscribes to remote ones, and sends control, recording, mixing, region and
 * external-output requests. Every request is sent through the socket client as a named message.
 * Each reply comes back in an Ack whose first argument is a status and whose second is a detail or
 * payload. A peer-connection channel is created per published or subscribed stream and kept in a
 * local or remote list. The socket client and those channels call back into the observer methods
 * at the end. Those methods update the room state, the user and stream lists and the
 * pending-callback maps, then fan the events out to the registered observers.
 */
package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.ExternalStream;
import com.intel.webrtc.base.LocalScreenStream;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.Publishable;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenConst;
import com.intel.webrtc.base.WoogeenException;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.socket.client.Ack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

@NBSInstrumented
public final class ConferenceClient implements ConferencePeerConnectionChannel.ConferencePeerConnectionChannelInterface, SocketClient.SocketClientObserver {
    /**
     * Action codes for mkCtrlPayload. The pause and play methods pass the same numbers as
     * literals: 101 turns video on, 102 turns it off, 103 turns audio on and 104 turns it off.
     */
    private static final int MSG_VIDEO_ON = 101;
    private static final int MSG_VIDEO_OFF = 102;
    private static final int MSG_AUDIO_ON = 103;
    private static final int MSG_AUDIO_OFF = 104;
    /**
     * Monitor used only by changeRoomState and checkRoomState, so reads and writes of state go
     * through it. The lists and maps below are not guarded by it.
     */
    private final Object stateLock = new Object();
    /**
     * One channel per local stream being published. Publishing and unpublishing look entries up by
     * stream name. Stats, mixing, control and signaling look them up by stream id. Entries are
     * added in the publish ack and removed on unpublish ack, on publish failure, or on disconnect.
     */
    List<ConferencePeerConnectionChannel> localPCChannels;
    /**
     * One channel per subscribed remote stream, matched by stream id. Entries are added in the
     * subscribe ack and removed by unsubscribe, by onSubscribeFailed or by onRoomDisconnected.
     */
    List<ConferencePeerConnectionChannel> remotePCChannels;
    /**
     * Holds the URLs, not the ids, of external streams whose publish was acknowledged with
     * "success". Duplicate publishes and unpublish, mix and control requests are checked against
     * these URLs.
     */
    List<String> publishedExternalStreams;
    /**
     * Maps a local stream name to the callback of its in-flight publish or unpublish. A name being
     * present blocks a second publish or unpublish of that stream. onPublishSucceed,
     * onPublishFailed, an error ack or a disconnect completes the callback and removes the entry.
     */
    HashMap<String, ActionCallback<Void>> pendingCallbacks;
    /**
     * Maps a remote stream id to the callback of its in-flight subscribe. A present key makes a
     * repeated subscribe fail as "Stream is invalid." until onSubscribeSucceed or
     * onSubscribeFailed removes it.
     */
    HashMap<String, ActionCallback<RemoteStream>> subscribeCallbacks;
    /**
     * URLs with an add, remove or update external-output request still waiting for its ack. Any
     * second request on the same URL is refused until the ack removes the URL, or until a send
     * failure does.
     */
    List<String> externalOutputPendingList;
    SocketClient socketClient;
    /**
     * Socket command names. The methods below pass the same strings as literals to sendMsg.
     */
    private static final String PUBLISH = "publish";
    private static final String UNPUBLISH = "unpublish";
    private static final String SUBSCRIBE = "subscribe";
    private static final String UNSUBSCRIBE = "unsubscribe";
    private static final String SENDDATA = "customMessage";
    private static final String STARTRECORDER = "startRecorder";
    private static final String STOPRECORDER = "stopRecorder";
    private static final String LOGOUT = "logout";
    private static final String ADDEXTERNALOUTPUT = "addExternalOutput";
    private static final String REMOVEEXTERNALOUTPUT = "removeExternalOutput";
    private static final String UPDATEEXTERNALOUTPUT = "updateExternalOutput";
    private static final String SETREGION = "setRegion";
    private static final String GETREGION = "getRegion";
    private static final String MIX = "mix";
    private static final String UNMIX = "unmix";
    private static final String TAG = "WooGeen-ConferenceClient";
    /**
     * Current room state, read and written only under stateLock through changeRoomState and
     * checkRoomState.
     */
    private ConferenceClient.RoomState state;
    /**
     * Observers notified of room events. The list is wrapped with Collections.synchronizedList,
     * but the event methods iterate it without holding its lock.
     */
    private List<ConferenceClientObserver> roomClientObservers;
    /**
     * Users known in the room. Entries are added as join events arrive, even before CONNECTED, so
     * onRoomConnected can replay them. The list is cleared on leave, on connect failure and on
     * disconnect.
     */
    private List<User> users;
    /**
     * Remote streams announced by the server, kept and replayed the same way as users.
     */
    private List<RemoteStream> remoteStreams;
    /**
     * Callback from the last join. It is completed and set back to null by onRoomConnected or
     * onRoomConnectFailed.
     */
    private ActionCallback<User> connectCallback;
    /**
     * Video codec applied in the subscribe ack when no subscribe options are set at the time the
     * ack arrives.
     */
    MediaCodec.VideoCodec DEFAULT_VIDEOCODEC;
    /**
     * Options for the next subscribe. The three-argument subscribe stores them here. The
     * two-argument subscribe reads them while building the request, and its ack reads them again.
     * onSubscribeSucceed clears them, so they can carry over to later subscribes if a subscribe
     * does not succeed.
     */
    SubscribeOptions subscribeOptions;

    /**
     * Sets every collection and the initial DISCONNECTED state before configure runs. The socket
     * client is created with this object as its observer, so socket events arrive at the override
     * methods below.
     */
    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.DEFAULT_VIDEOCODEC = MediaCodec.VideoCodec.VP8;
        this.subscribeOptions = null;
        this.localPCChannels = new ArrayList();
        this.remotePCChannels = new ArrayList();
        this.publishedExternalStreams = new ArrayList();
        this.state = ConferenceClient.RoomState.DISCONNECTED;
        this.pendingCallbacks = new HashMap();
        this.subscribeCallbacks = new HashMap();
        this.externalOutputPendingList = new ArrayList();
        this.roomClientObservers = Collections.synchronizedList(new ArrayList());
        this.users = new ArrayList();
        this.remoteStreams = new ArrayList();
        this.socketClient = new SocketClient(this);
        this.configure(configuration);
    }

    /**
     * A null configuration is replaced by a default one. Each ICE server is handed to a static
     * method of the channel class rather than kept on this client.
     */
    private void configure(ConferenceClientConfiguration configuration) {
        if(configuration == null) {
            configuration = new ConferenceClientConfiguration();
        }

        for(PeerConnection.IceServer server : configuration.getIceServers()) {
            ConferencePeerConnectionChannel.addIceServerInternal(server);
        }

    }

    /**
     * The only writer of state. Transitions are DISCONNECTED to CONNECTING in join, to CONNECTED
     * in onRoomConnected, and back to DISCONNECTED when a connect fails or the room disconnects.
     */
    private void changeRoomState(ConferenceClient.RoomState newState) {
        synchronized(this.stateLock) {
            this.state = newState;
        }
    }

    /**
     * Returns whether the room is in the expected state. On a mismatch it also fails the callback,
     * if one is given. For example, join while CONNECTED reports "Wrong room state: CONNECTED,
     * expected: DISCONNECTED". Callers simply return on false, so the callback has already been
     * told. The event methods pass null to use it as a silent check.
     */
    private <T> boolean checkRoomState(ConferenceClient.RoomState expectedState, ActionCallback<T> callback) {
        synchronized(this.stateLock) {
            if(this.state != expectedState) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("Wrong room state: " + this.state + ", expected: " + expectedState));
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Duplicates are not filtered, so an observer added twice receives every event twice. Removal
     * takes out one occurrence per call.
     */
    public void addObserver(ConferenceClientObserver observer) {
        this.roomClientObservers.add(observer);
    }

    public void removeObserver(ConferenceClientObserver observer) {
        this.roomClientObservers.remove(observer);
    }

    public void join(String token, ActionCallback<User> callback) {
        this.join(token, (ConnectionOptions)null, callback);
    }

    /**
     * A null or empty token fails at once, and so does any state other than DISCONNECTED.
     * Otherwise the token and user agent go to ConnectToRoom. The state becomes CONNECTING only
     * after that call returns, so a JSON failure leaves it DISCONNECTED. The callback is not
     * completed here. It is kept in connectCallback, and onRoomConnected or onRoomConnectFailed
     * completes it.
     */
    public void join(String token, ConnectionOptions options, ActionCallback<User> callback) {
        Log.d("WooGeen-ConferenceClient", "Join a conference.");
        if(token != null && !token.equals("")) {
            if(this.checkRoomState(ConferenceClient.RoomState.DISCONNECTED, callback)) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("token", token);
                    // The user agent constant is turned into a JSONObject before it is sent. If it
                    // is not valid JSON, the JSONException path below is taken.
                    message.put("userAgent", NBSJSONObjectInstrumentation.init(WoogeenConst.userAgent));
                    this.socketClient.ConnectToRoom(message, options);
                    this.changeRoomState(ConferenceClient.RoomState.CONNECTING);
                } catch (JSONException jsonException) {
                    if(callback != null) {
                        String errMsg = jsonException.getMessage();
                        callback.onFailure(new WoogeenException(errMsg));
                    }
                }

                // Stored even after a JSONException. The callback is only completed later if a
                // connect result arrives.
                this.connectCallback = callback;
            }
        } else if(callback != null) {
            callback.onFailure(new WoogeenIllegalArgumentException("Invalid token."));
        }

    }

    /**
     * Publishes with no options, so default bandwidths and the codecs already set on the channel
     * class are used.
     */
    public synchronized void publish(Publishable localStream, ActionCallback<Void> callback) {
        this.publish(localStream, (PublishOptions)null, callback);
    }

    /**
     * ExternalStream objects go to the private URL-based overload. Anything else is treated as a
     * LocalStream. The request is refused while a publish or unpublish with the same name is
     * pending, or when a channel for that name already exists. The callback is not completed on a
     * good ack. It stays in pendingCallbacks until the new channel reports through
     * onPublishSucceed or onPublishFailed.
     */
    public synchronized void publish(final Publishable stream, final PublishOptions options, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream instanceof ExternalStream) {
                this.publish((ExternalStream)stream, callback);
            } else {
                final LocalStream localStream = (LocalStream)stream;
                if(stream == null || localStream.getMediaStream() == null || this.pendingCallbacks.containsKey(localStream.getName())) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Cannot publish a null or unpublishing stream."));
                    }

                    return;
                }

                // Linear search of localPCChannels by name. If no channel matches, the send branch
                // inside the loop runs and returns. If one matches, the loop ends and the "already
                // published" failure below is reported.
                Iterator iterator = this.localPCChannels.iterator();

                ConferencePeerConnectionChannel iceServer;
                do {
                    if(!iterator.hasNext()) {
                        Log.d("WooGeen-ConferenceClient", "Publish stream ");
                        // Codecs are set on the channel class before the message is sent, so they
                        // are in place when the ack creates the channel. Without options, the
                        // values set by an earlier call remain.
                        if(options != null) {
                            ConferencePeerConnectionChannel.setVideoCodecInternal(options.getVideoCodec());
                            ConferencePeerConnectionChannel.setAudioCodecInternal(options.getAudioCodec());
                        }

                        try {
                            JSONObject message = new JSONObject();
                            JSONObject video = new JSONObject();
                            if(stream instanceof LocalScreenStream) {
                                video.put("device", "screen");
                            } else {
                                video.put("device", "camera");
                            }

                            message.put("state", "erizo");
                            // Video is sent either as an object naming the capture device
                            // ("screen" for a LocalScreenStream, otherwise "camera") or as false.
                            // Audio is sent as a plain boolean.
                            message.put("video", localStream.hasVideo()?video:Boolean.valueOf(false));
                            message.put("audio", localStream.hasAudio());
                            // A null attribute map is sent as JSON null rather than left out.
                            // Otherwise the map is wrapped in a JSONObject.
                            message.put("attributes", localStream.getAttributes() == null?JSONObject.NULL:new JSONObject(localStream.getAttributes()));
                            // Registered before sending, so a publish or unpublish of the same
                            // name issued before the ack is refused. Both failure paths remove it
                            // again.
                            this.pendingCallbacks.put(localStream.getName(), callback);
                            // An empty third argument marks a peer-connection publish. The
                            // external overload passes the stream URL in this position.
                            String stype = "";
                            this.socketClient.sendMsg("publish", message, stype, new Ack() {
                                @Override
                                public void call(Object... args) {
                                    // Only the statuses "error" and "timeout" count as failure.
                                    // Any other first argument, including the empty string
                                    // extractMsg returns when the ack has no arguments, leads to
                                    // channel creation.
                                    if(!ConferenceClient.this.extractMsg(0, args).equals("error") && !ConferenceClient.this.extractMsg(0, args).equals("timeout")) {
                                        // The server-assigned stream id comes from the second ack
                                        // argument. The channel is created after this, so its id
                                        // lookups see the new value.
                                        localStream.setId(ConferenceClient.this.extractMsg(1, args));
                                        ConferencePeerConnectionChannel newChannel = new ConferencePeerConnectionChannel(ConferenceClient.this.socketClient, ConferenceClient.this, (LocalStream)stream);
                                        ConferenceClient.this.localPCChannels.add(newChannel);
                                        // Integer.MAX_VALUE (2147483647) is used for both
                                        // bandwidth caps when no options were given. The new
                                        // channel completes the user callback later through
                                        // onPublishSucceed or onPublishFailed.
                                        newChannel.publish(options == null?2147483647:options.getMaximumVideoBandwidth(), options == null?2147483647:options.getMaximumAudioBandwidth());
                                    } else {
                                        ConferenceClient.this.pendingCallbacks.remove(localStream.getName());
                                        if(callback != null) {
                                            callback.onFailure(new WoogeenException("Server replied with error message:" + ConferenceClient.this.extractMsg(1, args)));
                                        }
                                    }

                                }
                            });
                        } catch (WoogeenException woogeenException) {
                            this.pendingCallbacks.remove(localStream.getName());
                            if(callback != null) {
                                callback.onFailure(new WoogeenException(woogeenException.getMessage()));
                            }
                        } catch (JSONException jsonException) {
                            if(callback != null) {
                                callback.onFailure(new WoogeenException(jsonException.getMessage()));
                            }
                        }

                        return;
                    }

                    // Advances the name search. The loop condition stops on the first channel
                    // whose name equals the stream's.
                    iceServer = (ConferencePeerConnectionChannel)iterator.next();
                } while(!iceServer.getStreamName().equals(localStream.getName()));

                Log.d("WooGeen-ConferenceClient", "Already published the stream.");
                if(callback != null) {
                    callback.onFailure(new WoogeenException("Cannot publish a published stream."));
                }
            }

        }
    }

    /**
     * Publishes a stream the server pulls from a URL. No peer connection or pending entry is
     * involved. The URL is the duplicate key and is passed as the third sendMsg argument. Unlike
     * local publishes, the ack must say exactly "success". Only then are the id set from the
     * second argument, the URL recorded and the callback completed.
     */
    private synchronized void publish(final ExternalStream externalStream, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(externalStream != null && !externalStream.getUrl().equals("")) {
                if(this.publishedExternalStreams.contains(externalStream.getUrl())) {
                    Log.d("WooGeen-ConferenceClient", "Already published the stream with url: " + externalStream.getUrl());
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Cannot publish a published stream."));
                    }
                } else {
                    Log.d("WooGeen-ConferenceClient", "Publish rtsp stream " + externalStream.getUrl());

                    try {
                        JSONObject accessToken = new JSONObject();
                        accessToken.put("state", "url");
                        JSONObject video = new JSONObject();
                        video.put("device", "camera");
                        // Same video and audio shape as local publishes, but the device is always
                        // "camera" and the state field is "url".
                        accessToken.put("video", externalStream.hasVideo()?video:Boolean.valueOf(false));
                        accessToken.put("audio", externalStream.hasAudio());
                        accessToken.put("attributes", externalStream.getAttributes() == null?JSONObject.NULL:new JSONObject(externalStream.getAttributes()));
                        // Transport is only sent when non-empty, and bufferSize only when
                        // non-zero, so server defaults apply otherwise.
                        if(!externalStream.getTransport().equals("")) {
                            accessToken.put("transport", externalStream.getTransport());
                        }

                        if(externalStream.getBufferSize() != 0) {
                            accessToken.put("bufferSize", externalStream.getBufferSize());
                        }

                        this.socketClient.sendMsg("publish", accessToken, externalStream.getUrl(), new Ack() {
                            @Override
                            public void call(Object... args) {
                                if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    if(callback != null) {
                                        callback.onFailure(new WoogeenException("Server replied with error message:" + ConferenceClient.this.extractMsg(1, args)));
                                    }
                                } else {
                                    externalStream.setId(ConferenceClient.this.extractMsg(1, args));
                                    ConferenceClient.this.publishedExternalStreams.add(externalStream.getUrl());
                                    if(callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }

                            }
                        });
                    } catch (WoogeenException woogeenException) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException(woogeenException.getMessage()));
                        }
                    } catch (JSONException jsonException) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException(jsonException.getMessage()));
                        }
                    }
                }
            } else if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot publish a null stream or without a url."));
            }

        }
    }

    /**
     * Refuses streams with no id or no media stream, and any stream with a publish or unpublish
     * still pending. It then looks for the channel by name. The pending entry is set before
     * sending and cleared in the ack. That blocks a second unpublish and a re-publish until the
     * server answers.
     */
    public synchronized void unpublish(final Publishable stream, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream instanceof ExternalStream) {
                this.unpublish((ExternalStream)stream, callback);
            } else {
                if(this.localPCChannels == null || stream == null || stream.getId().equals("") || ((LocalStream)stream).getMediaStream() == null) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Stream is invalid."));
                    }

                    return;
                }

                if(this.pendingCallbacks.containsKey(((LocalStream)stream).getName())) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Can\'t unpublish the stream during other processes working on it."));
                    }

                    return;
                }

                for(int i = 0; i < this.localPCChannels.size(); ++i) {
                    final ConferencePeerConnectionChannel iceServer = (ConferencePeerConnectionChannel)this.localPCChannels.get(i);
                    if(iceServer.getStreamName().equals(((LocalStream)stream).getName())) {
                        Log.d("WooGeen-ConferenceClient", "UnPublish" + stream.getId());

                        try {
                            this.pendingCallbacks.put(((LocalStream)stream).getName(), callback);
                            this.socketClient.sendMsg("unpublish", stream.getId(), new Ack() {
                                @Override
                                public void call(Object... args) {
                                    if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                        if(callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    } else if(callback != null) {
                                        callback.onFailure(new WoogeenException("Unpublish stream failed because server return invalid ack."));
                                    }

                                    // The channel is closed and dropped on any ack, success or
                                    // not. After a failed unpublish the stream can therefore no
                                    // longer be found for stats, mixing or control.
                                    iceServer.close();
                                    ConferenceClient.this.localPCChannels.remove(iceServer);
                                    ConferenceClient.this.pendingCallbacks.remove(((LocalStream)stream).getName());
                                }
                            });
                        } catch (WoogeenException woogeenException) {
                            this.pendingCallbacks.remove(((LocalStream)stream).getName());
                            if(callback != null) {
                                callback.onFailure(woogeenException);
                            }
                        }

                        // Only the first channel with the stream's name is unpublished.
                        return;
                    }
                }

                if(callback != null) {
                    callback.onFailure(new WoogeenException("There is no established peerconection to unpublish stream."));
                }
            }

        }
    }

    /**
     * Requires a non-empty id from an earlier successful publish, and a URL still in
     * publishedExternalStreams. The ack removes the URL whatever the status, so a failed unpublish
     * still lets the same URL be published again.
     */
    private void unpublish(final ExternalStream stream, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream != null && !stream.getId().equals("")) {
                for(int i = 0; i < this.publishedExternalStreams.size(); ++i) {
                    final String streamName = (String)this.publishedExternalStreams.get(i);
                    if(streamName.equals(stream.getUrl())) {
                        Log.d("WooGeen-ConferenceClient", "UnPublish rtsp stream " + stream.getUrl());

                        try {
                            this.socketClient.sendMsg("unpublish", stream.getId(), new Ack() {
                                @Override
                                public void call(Object... args) {
                                    if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                        if(callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    } else if(callback != null) {
                                        callback.onFailure(new WoogeenException("Unpublish stream failed because server return invalid ack."));
                                    }

                                    ConferenceClient.this.publishedExternalStreams.remove(streamName);
                                }
                            });
                        } catch (WoogeenException woogeenException) {
                            if(callback != null) {
                                callback.onFailure(woogeenException);
                            }
                        }

                        return;
                    }
                }

                if(callback != null) {
                    callback.onFailure(new WoogeenException("Cannot unpublish a stream which is not published yet."));
                }
            } else if(callback != null) {
                callback.onFailure(new WoogeenException("Stream is invalid."));
            }

        }
    }

    /**
     * Adds an external output with default media, sending both video and audio as true.
     */
    public void addExternalOutput(String url, ActionCallback<ExternalOutputAck> callback) {
        this.addExternalOutput(url, (ExternalOutputOptions)null, callback);
    }

    /**
     * Asks the server to push room media to a URL. Requests on a URL that already has an add,
     * remove or update in flight are refused. The URL goes into externalOutputPendingList just
     * before sending. It leaves the list first thing in the ack, or in the WoogeenException
     * handler if the send fails. On success the server's payload is read for the URL placed in the
     * ExternalOutputAck.
     */
    public void addExternalOutput(final String url, final ExternalOutputOptions options, final ActionCallback<ExternalOutputAck> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            try {
                if(url != null && !url.equals("")) {
                    if(this.externalOutputPendingList.contains(url)) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("Last operation on this url hasn\'t finished yet,please try later"));
                        }
                    } else {
                        JSONObject message = new JSONObject();
                        message.put("url", url);
                        if(options == null) {
                            message.put("video", true);
                            message.put("audio", true);
                        } else {
                            // A stream id is included when non-null, even if it is empty.
                            // updateExternalOutput also skips empty ids.
                            if(options.getStreamId() != null) {
                                message.put("streamId", options.getStreamId());
                            }

                            // With video enabled, the video entry always names h264 as its only
                            // codec, whatever other options are set.
                            if(!options.enableVideo) {
                                message.put("video", false);
                            } else {
                                JSONObject video = new JSONObject();
                                // Resolution is sent when either dimension is non-zero, and it is
                                // placed at the top level of the message, not inside the video
                                // object. For example, height 720 with width 0 sends
                                // {"height":720,"width":0}.
                                if(options.getResolutionHeight() != 0 || options.getResolutionWidth() != 0) {
                                    JSONObject resolution = new JSONObject();
                                    resolution.put("height", options.getResolutionHeight());
                                    resolution.put("width", options.getResolutionWidth());
                                    message.put("resolution", resolution);
                                }

                                JSONArray codecs = new JSONArray();
                                codecs.put("h264");
                                video.put("codecs", codecs);
                                message.put("video", video);
                            }

                            // With audio enabled, aac is the only codec requested.
                            if(!options.enableAudio) {
                                message.put("audio", false);
                            } else {
                                JSONObject audio = new JSONObject();
                                JSONArray codecs = new JSONArray();
                                codecs.put("aac");
                                audio.put("codecs", codecs);
                                message.put("audio", audio);
                            }
                        }

                        this.externalOutputPendingList.add(url);
                        this.socketClient.sendMsg("addExternalOutput", message, new Ack() {
                            @Override
                            public void call(Object... args) {
                                ConferenceClient.this.externalOutputPendingList.remove(url);
                                if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    if(callback != null) {
                                        callback.onFailure(new WoogeenException("Server replied with error message:" + ConferenceClient.this.extractMsg(1, args)));
                                    }
                                } else {
                                    try {
                                        Log.d("WooGeen-ConferenceClient", "addExternalOutput succeeded: " + ConferenceClient.this.extractMsg(1, args));
                                        // The second ack argument is turned into a JSONObject and
                                        // its "url" field is read. A missing field falls into the
                                        // JSONException handler, which fails the callback.
                                        JSONObject result = NBSJSONObjectInstrumentation.init(ConferenceClient.this.extractMsg(1, args));
                                        ExternalOutputAck response = new ExternalOutputAck();
                                        response.setUrl(result.getString("url"));
                                        if(callback != null) {
                                            callback.onSuccess(response);
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                        if(callback != null) {
                                            String errMsg = jsonException.getLocalizedMessage();
                                            callback.onFailure(new WoogeenException(errMsg));
                                        }
                                    }
                                }

                            }
                        });
                    }
                } else if(callback != null) {
                    callback.onFailure(new WoogeenException("Target URL is NULL."));
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                if(callback != null) {
                    callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                }
            } catch (WoogeenException woogeenException) {
                woogeenException.printStackTrace();
                this.externalOutputPendingList.remove(url);
                if(callback != null) {
                    callback.onFailure(woogeenException);
                }
            }

        }
    }

    /**
     * Sends only the URL. The pending-list handling matches addExternalOutput: the URL is held
     * while the request is in flight and released on ack or on send failure. On success the ack
     * detail is only logged, and the callback gets null.
     */
    public void removeExternalOutput(final String url, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            JSONObject message = new JSONObject();

            try {
                if(url != null && !url.equals("")) {
                    if(this.externalOutputPendingList.contains(url)) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("Last operation on this url hasn\'t finished yet,please try later"));
                        }
                    } else {
                        message.put("url", url);
                        this.externalOutputPendingList.add(url);
                        this.socketClient.sendMsg("removeExternalOutput", message, new Ack() {
                            @Override
                            public void call(Object... args) {
                                ConferenceClient.this.externalOutputPendingList.remove(url);
                                if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    if(callback != null) {
                                        callback.onFailure(new WoogeenException("Server replied with error message:" + ConferenceClient.this.extractMsg(1, args)));
                                    }
                                } else {
                                    Log.d("WooGeen-ConferenceClient", "removeExternalOutput succeeds: " + ConferenceClient.this.extractMsg(1, args));
                                    if(callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }

                            }
                        });
                    }
                } else if(callback != null) {
                    callback.onFailure(new WoogeenException("serverUrl is invalid."));
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                if(callback != null) {
                    callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                }
            } catch (WoogeenException woogeenException) {
                woogeenException.printStackTrace();
                this.externalOutputPendingList.remove(url);
                if(callback != null) {
                    callback.onFailure(woogeenException);
                }
            }

        }
    }

    public void updateExternalOutput(String url, ActionCallback<ExternalOutputAck> callback) {
        this.updateExternalOutput(url, (ExternalOutputOptions)null, callback);
    }

    /**
     * Changes an existing output on the same URL. Only the fields that were given are sent, so
     * with null options the message is just the URL. The pending-list handling matches
     * addExternalOutput, and so does reading "url" from the success payload.
     */
    public void updateExternalOutput(final String url, final ExternalOutputOptions options, final ActionCallback<ExternalOutputAck> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            JSONObject message = new JSONObject();

            try {
                if(url != null && !url.equals("")) {
                    if(this.externalOutputPendingList.contains(url)) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("Last operation on this url hasn\'t finished yet,please try later"));
                        }
                    } else {
                        message.put("url", url);
                        if(options != null) {
                            // Either non-zero dimension sends both. For example, 1280 by 0 sends
                            // {"height":0,"width":1280}.
                            if(options.getResolutionHeight() != 0 || options.getResolutionWidth() != 0) {
                                JSONObject streamId = new JSONObject();
                                streamId.put("height", options.getResolutionHeight());
                                streamId.put("width", options.getResolutionWidth());
                                message.put("resolution", streamId);
                            }

                            // Unlike addExternalOutput, an empty stream id is left out here as
                            // well as a null one.
                            if(options.getStreamId() != null && !options.getStreamId().equals("")) {
                                message.put("streamId", options.getStreamId());
                            }
                        }

                        this.externalOutputPendingList.add(url);
                        this.socketClient.sendMsg("updateExternalOutput", message, new Ack() {
                            @Override
                            public void call(Object... args) {
                                ConferenceClient.this.externalOutputPendingList.remove(url);
                                // This reads args[0] through extractMsg, so an ack with no
                                // arguments is reported as a failure.
                                if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    if(callback != null) {
                                        callback.onFailure(new WoogeenException("Server replied with error message:" + ConferenceClient.this.extractMsg(1, args)));
                                    }
                                } else {
                                    try {
                                        Log.d("WooGeen-ConferenceClient", "updateExternalOutput succeeded: " + ConferenceClient.this.extractMsg(1, args));
                                        JSONObject result = NBSJSONObjectInstrumentation.init(ConferenceClient.this.extractMsg(1, args));
                                        ExternalOutputAck response = new ExternalOutputAck();
                                        response.setUrl(result.getString("url"));
                                        if(callback != null) {
                                            callback.onSuccess(response);
                                        }
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                        if(callback != null) {
                                            String errMsg = jsonException.getLocalizedMessage();
                                            callback.onFailure(new WoogeenException(errMsg));
                                        }
                                    }
                                }

                            }
                        });
                    }
                } else if(callback != null) {
                    callback.onFailure(new WoogeenException("No Rtsp/Rtmp server url."));
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                if(callback != null) {
                    callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                }
            } catch (WoogeenException woogeenException) {
                woogeenException.printStackTrace();
                this.externalOutputPendingList.remove(url);
                if(callback != null) {
                    callback.onFailure(woogeenException);
                }
            }

        }
    }

    /**
     * Validates the options, stores them in the subscribeOptions field, then runs the two-argument
     * subscribe. A resolution is only accepted for mixed streams: a plain stream with 640 by 480
     * fails, while 0 by 0 passes for any stream. Options asking for neither audio nor video are
     * refused. The room state is checked only in the two-argument overload.
     */
    public synchronized void subscribe(final RemoteStream stream, final SubscribeOptions subscribeOptions, ActionCallback<RemoteStream> callback) {
        if(stream != null && subscribeOptions != null) {
            if(subscribeOptions.getResolutionHeight() == 0 && subscribeOptions.getResolutionWidth() == 0 || stream instanceof RemoteMixedStream) {
                if(!subscribeOptions.hasAudio() && !subscribeOptions.hasVideo()) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Can\'t subscribe a stream without video and audio."));
                    }
                } else {
                    this.subscribeOptions = subscribeOptions;
                    this.subscribe(stream, callback);
                }
            } else if(callback != null) {
                callback.onFailure(new WoogeenException("Can\'t set resolution option for a non-mixed stream."));
            }
        } else if(callback != null) {
            callback.onFailure(new WoogeenException("Stream or subscribe option is null."));
        }

    }

    /**
     * Refuses an empty id, an id with a subscribe pending, and an id that already has a channel in
     * remotePCChannels. The requested media is what the stream published, narrowed by the stored
     * options. The callback is registered by id before sending. After a good ack a channel is
     * created and started, and the callback is completed through onSubscribeSucceed or
     * onSubscribeFailed.
     */
    public synchronized void subscribe(final RemoteStream stream, final ActionCallback<RemoteStream> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream == null || stream.getId().equals("") || this.subscribeCallbacks.containsKey(stream.getId())) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("Stream is invalid."));
                }

                return;
            }

            // Linear search by id. No match leads to the send branch inside the loop. A match ends
            // the loop at the "Already subscribed" failure.
            Iterator iterator = this.remotePCChannels.iterator();

            ConferencePeerConnectionChannel videoObject;
            do {
                if(!iterator.hasNext()) {
                    Log.d("WooGeen-ConferenceClient", "Subscribe " + stream.getId());

                    try {
                        boolean hasAudio = stream.hasPublishedAudio();
                        boolean hasVideo = stream.hasPublishedVideo();
                        boolean result = false;
                        JSONObject videoOptions = new JSONObject();
                        Iterator i;
                        if(this.subscribeOptions != null) {
                            // AND-ing means options can only drop media, not add it. For example,
                            // a stream publishing only audio, with options asking for video only,
                            // ends with both false and is refused.
                            hasAudio &= this.subscribeOptions.hasAudio();
                            hasVideo &= this.subscribeOptions.hasVideo();
                            if(!hasAudio && !hasVideo) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException("Can\'t subscribe a stream without video and audio."));
                                }

                                return;
                            }

                            if(hasVideo) {
                                // Both dimensions must be non-zero for a resolution to be sent. A
                                // pair such as 640 by 0 passes the check in the three-argument
                                // overload, but no resolution is sent from here.
                                if(this.subscribeOptions.getResolutionHeight() != 0 && this.subscribeOptions.getResolutionWidth() != 0) {
                                    JSONObject iter = new JSONObject();
                                    iter.put("width", this.subscribeOptions.getResolutionWidth());
                                    iter.put("height", this.subscribeOptions.getResolutionHeight());
                                    if(stream instanceof RemoteMixedStream) {
                                        // For mixed streams the pair must exactly equal one of the
                                        // stream's supported resolutions. Each of these is a
                                        // Hashtable holding Integer values under "width" and
                                        // "height". Width and height are compared separately, and
                                        // the first full match stops the scan.
                                        i = ((RemoteMixedStream)stream).getSupportedResolutions().iterator();

                                        while(i.hasNext()) {
                                            Hashtable resolution = (Hashtable)i.next();
                                            if(((Integer)resolution.get("width")).intValue() == this.subscribeOptions.getResolutionWidth() && ((Integer)resolution.get("height")).intValue() == this.subscribeOptions.getResolutionHeight()) {
                                                result = true;
                                                break;
                                            }
                                        }

                                        if(!result) {
                                            if(callback != null) {
                                                callback.onFailure(new WoogeenException("Resolution is not supported."));
                                            }

                                            return;
                                        }
                                    }

                                    videoOptions.put("resolution", iter);
                                }

                                // A quality level is only sent for mixed streams, as the enum's
                                // string form.
                                if(stream instanceof RemoteMixedStream && this.subscribeOptions.getVideoQualityLevel() != null) {
                                    videoOptions.put("quality_level", this.subscribeOptions.getVideoQualityLevel().toString());
                                }
                            }
                        }

                        JSONObject message = new JSONObject();
                        message.put("streamId", stream.getId());
                        message.put("audio", hasAudio);
                        // Video is sent as the options object, possibly empty, when wanted, and as
                        // false otherwise. Audio is a plain boolean.
                        message.put("video", hasVideo?videoOptions:Boolean.valueOf(false));
                        this.subscribeCallbacks.put(stream.getId(), callback);
                        // Copies of the final media choice for the ack handler, which passes them
                        // to the channel so it knows which tracks to expect.
                        final boolean subscribeVideo = hasVideo;
                        final boolean subscribeAudio = hasAudio;
                        this.socketClient.sendMsg("subscribe", message, "", new Ack() {
                            @Override
                            public void call(Object... args) {
                                if(!ConferenceClient.this.extractMsg(0, args).equals("error") && !ConferenceClient.this.extractMsg(0, args).equals("timeout")) {
                                    // Inside this handler, subscribeOptions is the client field,
                                    // not a parameter, so it is read when the ack arrives. A
                                    // subscribe started with other options in between would change
                                    // the codec used here.
                                    ConferencePeerConnectionChannel.setVideoCodecInternal(subscribeOptions == null?DEFAULT_VIDEOCODEC:subscribeOptions.getVideoCodec());
                                    ConferencePeerConnectionChannel newChannel = new ConferencePeerConnectionChannel(ConferenceClient.this.socketClient, ConferenceClient.this, stream, subscribeVideo, subscribeAudio);
                                    ConferenceClient.this.remotePCChannels.add(newChannel);
                                    newChannel.subscribe();
                                } else {
                                    if(callback != null) {
                                        callback.onFailure(new WoogeenException("Server replied with error message: " + ConferenceClient.this.extractMsg(1, args)));
                                    }

                                    // Only failure acks remove the pending entry. After a good ack
                                    // it stays until the channel reports the result.
                                    ConferenceClient.this.subscribeCallbacks.remove(stream.getId());
                                }

                            }
                        });
                    } catch (WoogeenException woogeenException) {
                        this.subscribeCallbacks.remove(stream.getId());
                        if(callback != null) {
                            callback.onFailure(new WoogeenException(woogeenException.getMessage()));
                        }
                    } catch (JSONException jsonException) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException(jsonException.getMessage()));
                        }
                    }

                    return;
                }

                videoObject = (ConferencePeerConnectionChannel)iterator.next();
            } while(!videoObject.getStreamId().equals(stream.getId()));

            Log.d("WooGeen-ConferenceClient", "Already subscribed this stream.");
            if(callback != null) {
                callback.onFailure(new WoogeenException("Already subscribed this stream."));
            }
        }

    }

    /**
     * Completes at once without waiting for a server answer. It sends the command without an Ack,
     * closes the first channel with the stream's id, drops it and reports success. An invalid
     * stream is thrown as a WoogeenException so it reaches the shared handler. A failing send
     * lands in the same handler before the channel is closed.
     */
    public synchronized void unsubscribe(RemoteStream stream, ActionCallback<Void> callback) {
        try {
            if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
                if(this.remotePCChannels == null || stream == null || stream.getId().equals("")) {
                    throw new WoogeenException("Stream is invalid.");
                }

                for(int i = 0; i < this.remotePCChannels.size(); ++i) {
                    ConferencePeerConnectionChannel iceServer = (ConferencePeerConnectionChannel)this.remotePCChannels.get(i);
                    if(iceServer.getStreamId().equals(stream.getId())) {
                        Log.d("WooGeen-ConferenceClient", "UnSubscribe" + stream.getId());
                        this.socketClient.sendMsg("unsubscribe", stream.getId());
                        iceServer.close();
                        this.remotePCChannels.remove(iceServer);
                        if(callback != null) {
                            callback.onSuccess(null);
                        }

                        return;
                    }
                }

                if(callback != null) {
                    callback.onFailure(new WoogeenException("Invalid remote stream."));
                }
            }
        } catch (WoogeenException woogeenException) {
            if(callback != null) {
                callback.onFailure(woogeenException);
            }
        }

    }

    /**
     * Starts a recording with no options, sending an empty message so the server picks the ids,
     * streams and codecs.
     */
    public void startRecorder(ActionCallback<RecordAck> callback) {
        this.startRecorder((RecordOptions)null, callback);
    }

    /**
     * Ids are only sent when non-empty. When options are given, both codecs are always sent as
     * enum strings. The ack handler does nothing without a callback. On "success" it reads "path"
     * and "recorderId" from the second ack argument. Any other status passes that argument on as
     * the error text.
     */
    public void startRecorder(RecordOptions options, final ActionCallback<RecordAck> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            try {
                JSONObject message = new JSONObject();
                if(options != null) {
                    if(!options.getRecorderId().equals("")) {
                        message.put("recorderId", options.getRecorderId());
                    }

                    if(!options.getAudioStreamId().equals("")) {
                        message.put("audioStreamId", options.getAudioStreamId());
                    }

                    if(!options.getVideoStreamId().equals("")) {
                        message.put("videoStreamId", options.getVideoStreamId());
                    }

                    message.put("audioCodec", options.getAudioCodec().toString());
                    message.put("videoCodec", options.getVideoCodec().toString());
                }

                this.socketClient.sendMsg("startRecorder", message, new Ack() {
                    @Override
                    public void call(Object... args) {
                        Log.d("WooGeen-ConferenceClient", "startRecorder");
                        if(callback != null) {
                            try {
                                if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    JSONObject result = NBSJSONObjectInstrumentation.init(ConferenceClient.this.extractMsg(1, args));
                                    RecordAck response = new RecordAck();
                                    response.setPath(result.getString("path"));
                                    response.setRecorderId(result.getString("recorderId"));
                                    callback.onSuccess(response);
                                } else {
                                    String errMsg = ConferenceClient.this.extractMsg(1, args);
                                    callback.onFailure(new WoogeenException(errMsg));
                                }
                            } catch (JSONException jsonException) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException("Start recorder failed."));
                                }
                            }
                        }

                    }
                });
            } catch (WoogeenException woogeenException) {
                if(callback != null) {
                    callback.onFailure(woogeenException);
                }
            } catch (JSONException jsonException) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("Start recorder failed" + jsonException.getMessage()));
                }
            }

        }
    }

    /**
     * A recorder id is required. Null options or an empty id fail before anything is sent. On
     * success only "recorderId" is read back from the ack payload, and the path is not set.
     */
    public void stopRecorder(RecordOptions options, final ActionCallback<RecordAck> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            try {
                JSONObject message = new JSONObject();
                if(options == null || options.getRecorderId().equals("")) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException("Stop recorder failed. Need options."));
                    }

                    return;
                }

                message.put("recorderId", options.getRecorderId());
                this.socketClient.sendMsg("stopRecorder", message, new Ack() {
                    @Override
                    public void call(Object... args) {
                        Log.d("WooGeen-ConferenceClient", "stopRecorder");
                        if(callback != null) {
                            try {
                                if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    JSONObject result = NBSJSONObjectInstrumentation.init(ConferenceClient.this.extractMsg(1, args));
                                    RecordAck response = new RecordAck();
                                    response.setRecorderId(result.getString("recorderId"));
                                    callback.onSuccess(response);
                                } else {
                                    String errMsg = ConferenceClient.this.extractMsg(1, args);
                                    callback.onFailure(new WoogeenException(errMsg));
                                }
                            } catch (JSONException jsonException) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException("Stop recorder failed."));
                                }
                            }
                        }

                    }
                });
            } catch (WoogeenException woogeenException) {
                if(callback != null) {
                    callback.onFailure(woogeenException);
                }
            } catch (JSONException jsonException) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("Stop recorder failed." + jsonException.getMessage()));
                }
            }

        }
    }

    /**
     * Sends logout, logging a send failure instead of stopping, then disconnects the socket. It
     * clears the user, remote-stream and external-URL lists and reports success at once. The room
     * state is not changed here, and the peer channels are left alone; onRoomDisconnected closes
     * them and sets DISCONNECTED.
     */
    public void leave(ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            Log.d("WooGeen-ConferenceClient", "DisConnect");

            try {
                this.socketClient.sendMsg("logout", "");
            } catch (WoogeenException woogeenException) {
                Log.e("WooGeen-ConferenceClient", woogeenException.getMessage());
            }

            this.socketClient.disconnect();
            this.users.clear();
            this.remoteStreams.clear();
            this.publishedExternalStreams.clear();
            if(callback != null) {
                callback.onSuccess(null);
            }

        }
    }

    /**
     * Finds the channel whose stream id matches. LocalStream instances are searched in the local
     * list, and every other stream type in the remote list. The channel's getStats is given the
     * caller's callback directly, so it completes the request. Streams with no id fail at once.
     */
    public void getConnectionStats(Stream stream, ActionCallback<ConnectionStats> callback) {
        if(stream != null && !stream.getId().equals("")) {
            String streamId = stream.getId();
            if(stream instanceof LocalStream) {
                Iterator stats = this.localPCChannels.iterator();

                ConferencePeerConnectionChannel peerchannel;
                do {
                    if(!stats.hasNext()) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("There is no peerconnection channel to get statistics of the localStream"));
                        }

                        return;
                    }

                    peerchannel = (ConferencePeerConnectionChannel)stats.next();
                } while(!peerchannel.getStreamId().equals(streamId));

                peerchannel.getStats(callback);
            } else {
                Iterator remoteStats = this.remotePCChannels.iterator();

                ConferencePeerConnectionChannel remotePeerchannel;
                do {
                    if(!remoteStats.hasNext()) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("There is no peerconnection channel to get statistics of the stream"));
                        }

                        return;
                    }

                    remotePeerchannel = (ConferencePeerConnectionChannel)remoteStats.next();
                } while(!remotePeerchannel.getStreamId().equals(streamId));

                remotePeerchannel.getStats(callback);
            }

        } else {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Invalid stream."));
            }

        }
    }

    /**
     * Sends to every participant by leaving the receiver null, which becomes "all".
     */
    public void send(String message, ActionCallback<Void> callback) {
        this.send(message, (String)null, callback);
    }

    /**
     * Wraps the text as {"type":"data","data":...,"receiver":...} in a customMessage. Other
     * participants get it through their onCustomMessage handling. Any exception raised while
     * reading the ack is turned into a generic failure on the callback.
     */
    public void send(final String message, String receiver, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(message == null) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("message cannot be null."));
                }
            } else {
                try {
                    JSONObject data = new JSONObject();
                    data.put("type", "data");
                    data.put("data", message);
                    if(receiver != null) {
                        data.put("receiver", receiver);
                    } else {
                        data.put("receiver", "all");
                    }

                    this.socketClient.sendMsg("customMessage", data, new Ack() {
                        @Override
                        public void call(Object... args) {
                            try {
                                if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    if(callback != null) {
                                        callback.onSuccess(null);
                                    }
                                } else if(callback != null) {
                                    callback.onFailure(new WoogeenException("Send message failed. Server returns: " + ConferenceClient.this.extractMsg(1, args)));
                                }
                            } catch (Exception exception) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException("Send message failed."));
                                }
                            }

                        }
                    });
                } catch (JSONException jsonException) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                    }
                } catch (WoogeenException woogeenException) {
                    if(callback != null) {
                        callback.onFailure(woogeenException);
                    }
                }

            }
        }
    }

    /**
     * For an ExternalStream the URL is used as the key, because processStreamSetting looks
     * external streams up by URL. Other streams use their id. The true flag marks the stream as
     * outgoing, so its action reads "video-out-off".
     */
    public void pauseVideo(Publishable stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot pause video on a NULL stream."));
            }
        } else {
            String streamId = stream instanceof ExternalStream?((ExternalStream)stream).getUrl():stream.getId();
            this.processStreamSetting(streamId, true, 102, callback);
        }
    }

    /**
     * Remote streams use their id with the local flag false, giving the action "video-in-off".
     */
    public void pauseVideo(RemoteStream stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot pause video on a NULL stream."));
            }
        } else {
            String streamId = stream.getId();
            this.processStreamSetting(streamId, false, 102, callback);
        }
    }

    public void playVideo(Publishable stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot play video on a NULL stream."));
            }
        } else {
            String streamId = stream instanceof ExternalStream?((ExternalStream)stream).getUrl():stream.getId();
            this.processStreamSetting(streamId, true, 101, callback);
        }
    }

    public void playVideo(RemoteStream stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot play video on a NULL stream."));
            }
        } else {
            String streamId = stream.getId();
            this.processStreamSetting(streamId, false, 101, callback);
        }
    }

    public void pauseAudio(Publishable stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot pause audio on a NULL stream."));
            }
        } else {
            String streamId = stream instanceof ExternalStream?((ExternalStream)stream).getUrl():stream.getId();
            this.processStreamSetting(streamId, true, 104, callback);
        }
    }

    public void pauseAudio(RemoteStream stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot pause audio on a NULL stream."));
            }
        } else {
            String streamId = stream.getId();
            this.processStreamSetting(streamId, false, 104, callback);
        }
    }

    public void playAudio(Publishable stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot play audio on a NULL stream."));
            }
        } else {
            String streamId = stream instanceof ExternalStream?((ExternalStream)stream).getUrl():stream.getId();
            this.processStreamSetting(streamId, true, 103, callback);
        }
    }

    public void playAudio(RemoteStream stream, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Cannot play audio on a NULL stream."));
            }
        } else {
            String streamId = stream.getId();
            this.processStreamSetting(streamId, false, 103, callback);
        }
    }

    /**
     * Checks that the key belongs to a stream this client handles. Local keys are searched among
     * published channel ids and then among external URLs; remote keys among subscribed channel
     * ids. It then sends the control payload as a customMessage. The callback is completed from
     * the ack status. Any exception, including one from mkCtrlPayload, is passed to the callback
     * as a WoogeenException.
     */
    private void processStreamSetting(String streamId, boolean local, final int action, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(streamId != null && !streamId.equals("")) {
                try {
                    boolean found = false;
                    if(local) {
                        for(int i = 0; i < this.localPCChannels.size(); ++i) {
                            if(((ConferencePeerConnectionChannel)this.localPCChannels.get(i)).getStreamId().equals(streamId)) {
                                found = true;
                                break;
                            }
                        }

                        // Runs even when a channel already matched. The result is only ever set to
                        // true, so the extra scan does not change it.
                        for(int i = 0; i < this.publishedExternalStreams.size(); ++i) {
                            if(((String)this.publishedExternalStreams.get(i)).equals(streamId)) {
                                found = true;
                                break;
                            }
                        }
                    } else {
                        for(int i = 0; i < this.remotePCChannels.size(); ++i) {
                            if(((ConferencePeerConnectionChannel)this.remotePCChannels.get(i)).getStreamId().equals(streamId)) {
                                found = true;
                                break;
                            }
                        }
                    }

                    if(!found) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("invalid stream."));
                        }

                        return;
                    }

                    JSONObject message = this.mkCtrlPayload(streamId, local, action);
                    if(message == null) {
                        if(callback != null) {
                            callback.onFailure(new WoogeenException("failed to generate JSON message."));
                        }

                        return;
                    }

                    this.socketClient.sendMsg("customMessage", message, new Ack() {
                        @Override
                        public void call(Object... args) {
                            if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                if(callback != null) {
                                    callback.onSuccess(null);
                                }
                            } else if(callback != null) {
                                callback.onFailure(new WoogeenException("stream setting failed." + ConferenceClient.this.extractMsg(1, args)));
                            }

                        }
                    });
                } catch (WoogeenException woogeenException) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(woogeenException.getMessage()));
                    }
                } catch (JSONException jsonException) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(jsonException.getMessage()));
                    }
                } catch (Exception exception) {
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(exception.getMessage()));
                    }
                }
            } else if(callback != null) {
                callback.onFailure(new WoogeenException("stream id is invalid."));
            }

        }
    }

    /**
     * Builds the control message for one action code. The direction is "out" for local and "in"
     * for remote. For example, pausing audio on local stream "s1" gives
     * {"type":"control","payload":{"streamId":"s1","action":"audio-out-off"}}. Any code other than
     * 101 to 104 throws.
     */
    private JSONObject mkCtrlPayload(String streamName, boolean local, int command) throws Exception {
        JSONObject payload = new JSONObject();
        payload.put("streamId", streamName);
        switch(command) {
            case 101:
                payload.put("action", "video-" + (local?"out":"in") + "-on");
                break;
            case 102:
                payload.put("action", "video-" + (local?"out":"in") + "-off");
                break;
            case 103:
                payload.put("action", "audio-" + (local?"out":"in") + "-on");
                break;
            case 104:
                payload.put("action", "audio-" + (local?"out":"in") + "-off");
                break;
            default:
                throw new WoogeenException("unknown action message");
        }

        JSONObject message = new JSONObject();
        message.put("type", "control");
        message.put("payload", payload);
        return message;
    }

    /**
     * Returns the internal list itself, not a copy, so the caller sees later joins and leaves and
     * the clearing done on leave or disconnect.
     */
    public List<User> getUsers() {
        return this.users;
    }

    /**
     * Also returns the live internal list, which is changed by stream events and cleared on leave
     * or disconnect.
     */
    public List<RemoteStream> getRemoteStreams() {
        return this.remoteStreams;
    }

    /**
     * Asks for the stream's region without naming a mixed stream, so no mixStreamId is sent.
     */
    @Deprecated
    public void getRegion(RemoteStream stream, ActionCallback<String> callback) {
        this.getRegion(stream, (RemoteMixedStream)null, callback);
    }

    /**
     * Sends the stream id and, when one is given, the mixed stream id. On "success" the "region"
     * field of the ack payload is passed to the callback. On any other status the second ack
     * argument becomes the error text.
     */
    public void getRegion(RemoteStream stream, RemoteMixedStream mixedStream, final ActionCallback<String> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream == null) {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("stream is invalid."));
                }

            } else {
                Log.d("WooGeen-ConferenceClient", "getRegion: " + stream.getId());

                try {
                    JSONObject message = new JSONObject();
                    message.put("id", stream.getId());
                    if(mixedStream != null) {
                        message.put("mixStreamId", mixedStream.getId());
                    }

                    this.socketClient.sendMsg("getRegion", message, new Ack() {
                        @Override
                        public void call(Object... args) {
                            if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException(ConferenceClient.this.extractMsg(1, args)));
                                }
                            } else {
                                try {
                                    JSONObject result = NBSJSONObjectInstrumentation.init(ConferenceClient.this.extractMsg(1, args));
                                    String region = result.getString("region");
                                    if(callback != null) {
                                        callback.onSuccess(region);
                                    }
                                } catch (JSONException jsonException) {
                                    if(callback != null) {
                                        String errMsg = jsonException.getLocalizedMessage();
                                        callback.onFailure(new WoogeenException(errMsg));
                                    }
                                }
                            }

                        }
                    });
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                    }
                } catch (WoogeenException woogeenException) {
                    if(callback != null) {
                        callback.onFailure(woogeenException);
                    }
                }

            }
        }
    }

    @Deprecated
    public void setRegion(RemoteStream stream, String region, ActionCallback<Void> callback) {
        this.setRegion(stream, (RemoteMixedStream)null, region, callback);
    }

    /**
     * A null stream or region fails at once. The mixed stream id is optional, as in getRegion. The
     * callback gets null on a "success" ack and the server's detail otherwise.
     */
    public void setRegion(final RemoteStream stream, RemoteMixedStream mixedStream, final String region, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(stream != null && region != null) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("id", stream.getId());
                    message.put("region", region);
                    if(mixedStream != null) {
                        message.put("mixStreamId", mixedStream.getId());
                    }

                    Log.d("WooGeen-ConferenceClient", "setRegion");
                    this.socketClient.sendMsg("setRegion", message, new Ack() {
                        @Override
                        public void call(Object... args) {
                            if(!ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                if(callback != null) {
                                    callback.onFailure(new WoogeenException(ConferenceClient.this.extractMsg(1, args)));
                                }
                            } else if(callback != null) {
                                callback.onSuccess(null);
                            }

                        }
                    });
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(jsonException.getLocalizedMessage()));
                    }
                } catch (WoogeenException woogeenException) {
                    if(callback != null) {
                        callback.onFailure(woogeenException);
                    }
                }

            } else {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("stream or region is invalid."));
                }

            }
        }
    }

    /**
     * Remote streams are mixed by id with no check that they are subscribed here.
     */
    public void mix(RemoteStream stream, List<RemoteMixedStream> mixedStreams, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Null remoteStream"));
            }
        } else {
            this.doMixUnmix("mix", stream.getId(), mixedStreams, callback);
        }
    }

    /**
     * Local and external streams must be published by this client first. External streams are
     * checked by URL in publishedExternalStreams, and other streams by id among the local
     * channels. The request itself always carries stream.getId(), even for external streams.
     */
    public void mix(Publishable stream, List<RemoteMixedStream> mixedStreams, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Null localStream"));
            }

        } else {
            boolean canMix = false;
            Iterator iterator;
            ConferencePeerConnectionChannel pcChannel;
            if(stream instanceof ExternalStream) {
                iterator = this.publishedExternalStreams.iterator();

                while(iterator.hasNext()) {
                    String pcValue = (String)iterator.next();
                    if(pcValue.equals(((ExternalStream)stream).getUrl())) {
                        canMix = true;
                        break;
                    }
                }
            } else {
                iterator = this.localPCChannels.iterator();

                while(iterator.hasNext()) {
                    pcChannel = (ConferencePeerConnectionChannel)iterator.next();
                    if(pcChannel.getStreamId().equals(stream.getId())) {
                        canMix = true;
                        break;
                    }
                }
            }

            if(canMix) {
                this.doMixUnmix("mix", stream.getId(), mixedStreams, callback);
            } else {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("localStream is not published yet."));
                }

            }
        }
    }

    /**
     * Same as mixing a remote stream, sent as "unmix" with no subscription check.
     */
    public void unmix(RemoteStream stream, List<RemoteMixedStream> mixedStreams, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Null remoteStream"));
            }
        } else {
            this.doMixUnmix("unmix", stream.getId(), mixedStreams, callback);
        }
    }

    /**
     * Mirrors the publishable mix overload. The same published check is made before "unmix" is
     * sent.
     */
    public void unmix(Publishable stream, List<RemoteMixedStream> mixedStreams, ActionCallback<Void> callback) {
        if(stream == null) {
            if(callback != null) {
                callback.onFailure(new WoogeenException("Null localStream"));
            }

        } else {
            boolean canUnmix = false;
            Iterator iterator;
            ConferencePeerConnectionChannel pcChannel;
            if(stream instanceof ExternalStream) {
                iterator = this.publishedExternalStreams.iterator();

                while(iterator.hasNext()) {
                    String pcValue = (String)iterator.next();
                    if(pcValue.equals(((ExternalStream)stream).getUrl())) {
                        canUnmix = true;
                        break;
                    }
                }
            } else {
                iterator = this.localPCChannels.iterator();

                while(iterator.hasNext()) {
                    pcChannel = (ConferencePeerConnectionChannel)iterator.next();
                    if(pcChannel.getStreamId().equals(stream.getId())) {
                        canUnmix = true;
                        break;
                    }
                }
            }

            if(canUnmix) {
                this.doMixUnmix("unmix", stream.getId(), mixedStreams, callback);
            } else {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("localStream is not published yet."));
                }

            }
        }
    }

    /**
     * Shared sender for "mix" and "unmix". A null or empty list fails before sending. Null entries
     * are skipped, so a list holding only nulls still sends an empty mixStreams array. The ack is
     * ignored when no callback was given.
     */
    private void doMixUnmix(String cmd, String streamId, List<RemoteMixedStream> mixedStreams, final ActionCallback<Void> callback) {
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, callback)) {
            if(mixedStreams != null && !mixedStreams.isEmpty()) {
                try {
                    JSONObject message = new JSONObject();
                    message.put("streamId", streamId);
                    JSONArray streamIds = new JSONArray();
                    Iterator iterator = mixedStreams.iterator();

                    while(iterator.hasNext()) {
                        RemoteMixedStream mixedStream = (RemoteMixedStream)iterator.next();
                        if(mixedStream != null) {
                            streamIds.put(mixedStream.getId());
                        }
                    }

                    message.put("mixStreams", streamIds);
                    this.socketClient.sendMsg(cmd, message, new Ack() {
                        @Override
                        public void call(Object... args) {
                            if(callback != null) {
                                if(ConferenceClient.this.extractMsg(0, args).equals("success")) {
                                    callback.onSuccess(null);
                                } else {
                                    callback.onFailure(new WoogeenException(ConferenceClient.this.extractMsg(1, args)));
                                }
                            }
                        }
                    });
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(jsonException.getMessage()));
                    }
                } catch (WoogeenException woogeenException) {
                    woogeenException.printStackTrace();
                    if(callback != null) {
                        callback.onFailure(new WoogeenException(woogeenException.getMessage()));
                    }
                }

            } else {
                if(callback != null) {
                    callback.onFailure(new WoogeenException("mixedStreams is null or empty."));
                }

            }
        }
    }

    /**
     * Reads one Ack argument as a string. A negative index, a null array, a short array or a null
     * element gives "". For example, args {"success"} with index 1 returns "". Callers compare the
     * result with status words, so an empty result counts as no match.
     */
    final String extractMsg(int index, Object... args) {
        if(index >= 0 && args != null && args.length >= index + 1 && args[index] != null) {
            String raw = args[index].toString();
            return raw;
        } else {
            return "";
        }
    }

    /**
     * Called when the socket connects. State becomes CONNECTED before anything else, so events
     * arriving from now on are forwarded straight to observers. The join callback succeeds only
     * when a user object is supplied, but it is cleared either way. Users and streams recorded
     * while CONNECTING are then replayed to every observer.
     */
    @Override
    public void onRoomConnected(User myself) {
        this.changeRoomState(ConferenceClient.RoomState.CONNECTED);
        if(this.connectCallback != null && myself != null) {
            this.connectCallback.onSuccess(myself);
        }

        this.connectCallback = null;
        Iterator observerIterator = this.roomClientObservers.iterator();

        while(observerIterator.hasNext()) {
            ConferenceClientObserver observer = (ConferenceClientObserver)observerIterator.next();
        }

        // onUserJoined and onStreamAdded keep entries but stay silent before CONNECTED. This
        // replay is how observers learn about them. For example, with 2 observers and 3 early
        // users, 6 onUserJoined calls are made.
        if(!this.users.isEmpty()) {
            observerIterator = this.roomClientObservers.iterator();

            while(observerIterator.hasNext()) {
                ConferenceClientObserver userObserver = (ConferenceClientObserver)observerIterator.next();
                Iterator userIterator = this.users.iterator();

                while(userIterator.hasNext()) {
                    User user = (User)userIterator.next();
                    userObserver.onUserJoined(user);
                }
            }
        }

        if(!this.remoteStreams.isEmpty()) {
            observerIterator = this.roomClientObservers.iterator();

            while(observerIterator.hasNext()) {
                ConferenceClientObserver streamObserver = (ConferenceClientObserver)observerIterator.next();
                Iterator streamIterator = this.remoteStreams.iterator();

                while(streamIterator.hasNext()) {
                    RemoteStream stream = (RemoteStream)streamIterator.next();
                    streamObserver.onStreamAdded(stream);
                }
            }
        }

    }

    /**
     * Resets to DISCONNECTED and fails the join callback with the server's reason. It then
     * disconnects the socket and drops every user, stream and external URL gathered during the
     * attempt. Peer channels and pending maps are not touched here.
     */
    @Override
    public void onRoomConnectFailed(String reason) {
        this.changeRoomState(ConferenceClient.RoomState.DISCONNECTED);
        if(this.connectCallback != null) {
            this.connectCallback.onFailure(new WoogeenException(reason));
        }

        Iterator observerIterator = this.roomClientObservers.iterator();

        while(observerIterator.hasNext()) {
            ConferenceClientObserver observer = (ConferenceClientObserver)observerIterator.next();
        }

        this.connectCallback = null;
        this.socketClient.disconnect();
        this.users.clear();
        this.remoteStreams.clear();
        this.publishedExternalStreams.clear();
    }

    /**
     * Full teardown after the connection is lost. State goes to DISCONNECTED first, then every
     * local and remote channel is closed and removed. Every pending publish, unpublish or
     * subscribe callback is failed, and the lists are cleared. Observers get onServerDisconnected
     * last, once the client's lists are already empty.
     */
    @Override
    public void onRoomDisconnected() {
        this.changeRoomState(ConferenceClient.RoomState.DISCONNECTED);

        ConferencePeerConnectionChannel channel;
        ConferenceClientObserver observer;
        // Always takes element 0 and removes it after closing, until the list is empty. This
        // avoids an iterator on a list that is changing.
        for(; this.localPCChannels != null && this.localPCChannels.size() > 0; this.localPCChannels.remove(channel)) {
            channel = (ConferencePeerConnectionChannel)this.localPCChannels.get(0);
            channel.close();
        }

        while(this.remotePCChannels != null && this.remotePCChannels.size() > 0) {
            channel = (ConferencePeerConnectionChannel)this.remotePCChannels.get(0);
            channel.close();
            this.remotePCChannels.remove(channel);
        }

        // The map is emptied as its callbacks are failed. Unpublish callbacks share this map, so
        // they get the same publish-worded message.
        if(this.pendingCallbacks != null && this.pendingCallbacks.size() > 0) {
            this.invokeFailureOnAllCallbacks(ConferenceStreamAction.PUBLISH, new WoogeenException("Left conference before publish or unpublish complete."));
        }

        if(this.subscribeCallbacks != null && this.subscribeCallbacks.size() > 0) {
            this.invokeFailureOnAllCallbacks(ConferenceStreamAction.SUBSCRIBE, new WoogeenException("Left conference before subscribe complete."));
        }

        this.users.clear();
        this.remoteStreams.clear();
        this.publishedExternalStreams.clear();
        Iterator i = this.roomClientObservers.iterator();

        while(i.hasNext()) {
            observer = (ConferenceClientObserver)i.next();
            observer.onServerDisconnected();
        }

    }

    /**
     * Fails every callback in the chosen map with the same exception and removes each entry
     * through the iterator. The map is empty afterwards, so a later success or failure event for
     * those streams finds no callback. Null callbacks are removed without being called.
     */
    private void invokeFailureOnAllCallbacks(ConferenceStreamAction action, WoogeenException e) {
        Iterator iterator;
        switch(action) {
            case PUBLISH:
                if(this.pendingCallbacks != null) {
                    iterator = this.pendingCallbacks.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        if(entry.getValue() != null) {
                            ((ActionCallback)entry.getValue()).onFailure(e);
                        }

                        iterator.remove();
                    }
                }
                break;
            case SUBSCRIBE:
                if(this.subscribeCallbacks != null) {
                    iterator = this.subscribeCallbacks.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry subscribeEntry = (Map.Entry)iterator.next();
                        if(subscribeEntry.getValue() != null) {
                            ((ActionCallback)subscribeEntry.getValue()).onFailure(e);
                        }

                        iterator.remove();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The user is always recorded, but observers are told only when CONNECTED. Earlier joins are
     * replayed by onRoomConnected.
     */
    @Override
    public void onUserJoined(User user) {
        this.users.add(user);
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, (ActionCallback)null)) {
            Iterator observerIterator = this.roomClientObservers.iterator();

            while(observerIterator.hasNext()) {
                ConferenceClientObserver roomClientObserver = (ConferenceClientObserver)observerIterator.next();
                roomClientObserver.onUserJoined(user);
            }
        }

    }

    /**
     * Finds the first recorded user with the same id and gives observers that stored instance
     * rather than the argument. It then removes it. The method stops right after the removal, so
     * the iterator is not advanced over the changed list. An unknown id does nothing.
     */
    @Override
    public void onUserLeft(User user) {
        Iterator userIterator = this.users.iterator();

        while(true) {
            User _user;
            do {
                if(!userIterator.hasNext()) {
                    return;
                }

                _user = (User)userIterator.next();
            } while(!_user.getId().equals(user.getId()));

            Iterator observerIterator = this.roomClientObservers.iterator();

            while(observerIterator.hasNext()) {
                ConferenceClientObserver roomClientObserver = (ConferenceClientObserver)observerIterator.next();
                roomClientObserver.onUserLeft(_user);
            }

            this.users.remove(_user);
            break;
        }

    }

    /**
     * Same pattern as onUserJoined: the stream is always stored, and observers are told only when
     * CONNECTED.
     */
    @Override
    public void onStreamAdded(RemoteStream stream) {
        this.remoteStreams.add(stream);
        if(this.checkRoomState(ConferenceClient.RoomState.CONNECTED, (ActionCallback)null)) {
            Iterator i = this.roomClientObservers.iterator();

            while(i.hasNext()) {
                ConferenceClientObserver observer = (ConferenceClientObserver)i.next();
                observer.onStreamAdded(stream);
            }
        }

    }

    /**
     * Matches by id, notifies observers with the stored stream object, then removes it and stops
     * before the iterator would advance. An unknown id is ignored. A channel subscribed to that
     * stream is not closed here.
     */
    @Override
    public void onStreamRemoved(String streamId) {
        Iterator streamIterator = this.remoteStreams.iterator();

        while(true) {
            RemoteStream rs;
            do {
                if(!streamIterator.hasNext()) {
                    return;
                }

                rs = (RemoteStream)streamIterator.next();
            } while(!rs.getId().equals(streamId));

            Iterator i = this.roomClientObservers.iterator();

            while(i.hasNext()) {
                ConferenceClientObserver observer = (ConferenceClientObserver)i.next();
                observer.onStreamRemoved(rs);
            }

            this.remoteStreams.remove(rs);
            break;
        }

    }

    /**
     * Only the first stream with the id is examined. Only a RemoteMixedStream with the action
     * "VideoLayoutChanged" is passed the JSON. Every other case is just logged.
     */
    @Override
    public void onStreamUpdated(String streamId, String action, String json) {
        for(int i = 0; i < this.remoteStreams.size(); ++i) {
            RemoteStream rs = (RemoteStream)this.remoteStreams.get(i);
            if(rs.getId().equals(streamId)) {
                if(!(rs instanceof RemoteMixedStream)) {
                    Log.d("WooGeen-ConferenceClient", "Stream update event only supports mixed stream");
                } else if(!action.equals("VideoLayoutChanged")) {
                    Log.d("WooGeen-ConferenceClient", "Unsupported event");
                } else {
                    ((RemoteMixedStream)rs).onVideoLayoutChanged(json);
                }
                break;
            }
        }

    }

    /**
     * Server-side stream error keyed by id. A local channel with that id is unpublished, and a
     * remote one unsubscribed, each with no callback. Observers are then told, with the last
     * stream found, if any.
     */
    @Override
    public void onStreamError(String streamId, String message) {
        Object stream = null;
        Iterator channelIterator = this.localPCChannels.iterator();

        ConferencePeerConnectionChannel pcChannel;
        ConferenceClientObserver observer;
        while(channelIterator.hasNext()) {
            pcChannel = (ConferencePeerConnectionChannel)channelIterator.next();
            if(pcChannel.getStreamId().equals(streamId)) {
                stream = pcChannel.stream;
                // This starts an unpublish whose ack removes the channel later. The loop stops
                // here because only one channel is expected per id.
                this.unpublish((LocalStream)stream, (ActionCallback)null);
                break;
            }
        }

        channelIterator = this.remotePCChannels.iterator();

        while(channelIterator.hasNext()) {
            pcChannel = (ConferencePeerConnectionChannel)channelIterator.next();
            if(pcChannel.getStreamId().equals(streamId)) {
                stream = pcChannel.stream;
                // unsubscribe removes the channel from this same list straight away. The break
                // stops the loop before the iterator can advance over the changed list.
                this.unsubscribe((RemoteStream)stream, (ActionCallback)null);
                break;
            }
        }

        if(stream != null) {
            channelIterator = this.roomClientObservers.iterator();

            while(channelIterator.hasNext()) {
                observer = (ConferenceClientObserver)channelIterator.next();
                observer.onStreamError((Stream)stream, new WoogeenException(message));
            }
        }

        Log.e("WooGeen-ConferenceClient", "No peerconnection found.");
    }

    @Override
    public void onReconnecting() {
    }

    /**
     * Routes a signaling message to the first channel with the given stream id, searching the
     * local list when isLocal is set and the remote list otherwise. With no match the message is
     * dropped.
     */
    @Override
    public void onSignalingMessage(boolean isLocal, String streamId, String msg) {
        Iterator channelIterator = isLocal?this.localPCChannels.iterator():this.remotePCChannels.iterator();

        while(channelIterator.hasNext()) {
            ConferencePeerConnectionChannel pcChannel = (ConferencePeerConnectionChannel)channelIterator.next();
            if(pcChannel.getStreamId().equals(streamId)) {
                pcChannel.onMessage(msg);
                break;
            }
        }

    }

    /**
     * Passes each custom message to every observer unchanged, with the sender id and the flag the
     * socket layer supplied.
     */
    @Override
    public void onCustomMessage(String senderId, String message, boolean ForMe) {
        Iterator observerIterator = this.roomClientObservers.iterator();

        while(observerIterator.hasNext()) {
            ConferenceClientObserver observer = (ConferenceClientObserver)observerIterator.next();
            observer.onMessageReceived(senderId, message, ForMe);
        }

    }

    /**
     * Called by the publishing channel. The callback is looked up by stream name, the same key
     * publish used. Whatever callback is stored there is completed, and the entry is removed so
     * the name can be unpublished or published again.
     */
    @Override
    public void onPublishSucceed(Stream stream) {
        ActionCallback<Void> callback = this.pendingCallbacks.get(stream.getName());
        if(callback != null) {
            callback.onSuccess(null);
        }

        this.pendingCallbacks.remove(stream.getName());
    }

    /**
     * Fails the pending callback, then closes and removes the first channel with the stream's
     * name, so the stream can be published again.
     */
    @Override
    public void onPublishFailed(Stream stream, String message) {
        ActionCallback<Void> callback = this.pendingCallbacks.get(stream.getName());
        if(callback != null) {
            callback.onFailure(new WoogeenException(message));
        }

        this.pendingCallbacks.remove(stream.getName());
        Iterator channelIterator = this.localPCChannels.iterator();

        while(channelIterator.hasNext()) {
            ConferencePeerConnectionChannel localPCChannel = (ConferencePeerConnectionChannel)channelIterator.next();
            if(localPCChannel.getStreamName().equals(stream.getName())) {
                localPCChannel.close();
                this.localPCChannels.remove(localPCChannel);
                break;
            }
        }

    }

    /**
     * Completes the subscribe with the stream itself. It also clears subscribeOptions, so the next
     * two-argument subscribe sends no media narrowing or resolution.
     */
    @Override
    public void onSubscribeSucceed(Stream stream) {
        ActionCallback<RemoteStream> callback = this.subscribeCallbacks.get(stream.getId());
        if(callback != null) {
            callback.onSuccess((RemoteStream)stream);
        }

        this.subscribeCallbacks.remove(stream.getId());
        this.subscribeOptions = null;
    }

    /**
     * Fails the pending subscribe and drops the first channel with the stream's id, so it can be
     * subscribed again. subscribeOptions is left set here.
     */
    @Override
    public void onSubscribeFailed(Stream stream, String message) {
        ActionCallback<RemoteStream> callback = this.subscribeCallbacks.get(stream.getId());
        if(callback != null) {
            callback.onFailure(new WoogeenException(message));
        }

        this.subscribeCallbacks.remove(stream.getId());
        Iterator channelIterator = this.remotePCChannels.iterator();

        while(channelIterator.hasNext()) {
            ConferencePeerConnectionChannel remotePCChannel = (ConferencePeerConnectionChannel)channelIterator.next();
            if(remotePCChannel.getStreamId().equals(stream.getId())) {
                remotePCChannel.close();
                this.remotePCChannels.remove(remotePCChannel);
                break;
            }
        }

    }

    /**
     * Error raised by a channel for a stream object. Observers are told, but unlike the id-based
     * overload nothing is unpublished or unsubscribed.
     */
    @Override
    public void onStreamError(Stream stream, String message) {
        Iterator observerIterator = this.roomClientObservers.iterator();

        while(observerIterator.hasNext()) {
            ConferenceClientObserver observer = (ConferenceClientObserver)observerIterator.next();
            observer.onStreamError(stream, new WoogeenException(message));
        }

    }

    /**
     * Connection lifecycle checked by checkRoomState. Almost every request needs CONNECTED, and
     * join needs DISCONNECTED.
     */
    private enum RoomState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * Selects which pending-callback map invokeFailureOnAllCallbacks drains: PUBLISH for
     * pendingCallbacks, SUBSCRIBE for subscribeCallbacks.
     */
    enum ConferenceStreamAction {
        PUBLISH,
        SUBSCRIBE
    }

    /**
     * Room events delivered to application code from the socket-observer methods above.
     * onUserJoined and onStreamAdded are also replayed by onRoomConnected for entries recorded
     * before the room was CONNECTED.
     */
    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream stream);

        void onStreamRemoved(RemoteStream stream);

        void onStreamError(Stream stream, WoogeenException error);

        void onUserJoined(User user);

        void onUserLeft(User user);

        void onServerDisconnected();

        void onMessageReceived(String sender, String message, boolean broadcast);
    }
}
