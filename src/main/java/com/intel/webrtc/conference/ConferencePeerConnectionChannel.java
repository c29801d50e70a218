/*
 * Drives one WebRTC peer connection for a single stream: a LocalStream being published or a
 * RemoteStream being subscribed. It exchanges SDP and ICE candidates with the conference server as
 * "signaling_message" events through SocketClient. publish or subscribe creates an offer, and
 * onCreateSuccesss sends and keeps it. When the server's answer reaches onMessage, the local
 * description is set first, then onSetSuccesss sets the remote one, and the next onSetSuccesss
 * flushes the candidates queued on both sides. ICE results go to the observer, and network changes
 * trigger an ICE restart that waits for a stable signaling state.
 */
package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.ActionCallback;
import com.intel.webrtc.base.ConnectionStats;
import com.intel.webrtc.base.LocalStream;
import com.intel.webrtc.base.MediaCodec;
import com.intel.webrtc.base.PeerConnectionChannel;
import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.DataChannel.Buffer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints.KeyValuePair;
import org.webrtc.NetworkChangeDetector.ConnectionType;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnection.IceConnectionState;
import org.webrtc.PeerConnection.IceGatheringState;
import org.webrtc.PeerConnection.SignalingState;
import org.webrtc.SessionDescription;

@NBSInstrumented
class ConferencePeerConnectionChannel extends PeerConnectionChannel {
	private static final String TAG = "WooGeen-ConferencePeerConnectionChannel";
	/**
	 * READY allows publish or subscribe to start; CONNECTED is entered only when ICE reports
	 * connected, and close or a failed set returns to READY.
	 */
	private static enum PCState {
		CONNECTED, READY
	}

	/**
	 * ConferenceClient is assigned to a field of this type, so it must implement these callbacks.
	 */
	interface ConferencePeerConnectionChannelInterface {
		public void onPublishSucceed(Stream stream);
		public void onPublishFailed(Stream stream, String message);
		public void onSubscribeSucceed(Stream stream);
		public void onSubscribeFailed(Stream stream, String message);
		public void onStreamError(Stream stream, String message);
	}

	Stream stream = null;
	/**
	 * Becomes true once both descriptions are applied; until then candidates from either side are
	 * queued instead of used or sent.
	 */
	private boolean remoteDescriptionSet = false;
	private SocketClient socketClient;
	private ConferencePeerConnectionChannelInterface observer;
	private SessionDescription localDesc = null;
	private SessionDescription remoteDesc = null;
	/**
	 * Starts as READY, set by the private constructor that both public constructors chain to.
	 */
	private PCState state;
	/**
	 * Non-null while a stats request is outstanding, which limits callers to one request at a
	 * time.
	 */
	private ActionCallback<ConnectionStats> statsCallback = null;
	private boolean isLocal;
	/**
	 * Stays null until the first signaling change, so an ICE restart requested before then is
	 * deferred because null is not STABLE.
	 */
	private SignalingState signalingState = null;
	private boolean isRestartNeeded = false;
	/**
	 * Forces onSetSuccesss to apply the new answer during a restart, when a remote description
	 * from the earlier negotiation is already present.
	 */
	private boolean restartInProgress = false;
	/**
	 * Both default to Integer.MAX_VALUE until publish supplies real limits; they are applied in
	 * onSetSuccesss just before the remote description is set.
	 */
	private int maxVideoBw = 2147483647, maxAudioBw = 2147483647;

	private ConferencePeerConnectionChannel(SocketClient sc,
			ConferenceClient c) {
		socketClient = sc;
		observer = c;
		state = PCState.READY;
	}

	ConferencePeerConnectionChannel(SocketClient sc, ConferenceClient c,
			LocalStream s) {
		this(sc, c);
		isLocal = true;
		stream = s;
		// A local channel copies its media flags from the stream, while a remote channel takes
		// them from the caller.
		hasVideo = s.hasVideo();
		hasAudio = s.hasAudio();
	}

	ConferencePeerConnectionChannel(SocketClient sc, ConferenceClient c,
			RemoteStream s, boolean hv, boolean ha) {
		this(sc, c);
		stream = s;
		isLocal = false;
        hasVideo = hv;
        hasAudio = ha;
	}

	/**
	 * Package-level entry points that forward to the inherited static configuration setters.
	 */
	static void addIceServerInternal(PeerConnection.IceServer server) {
		addIceServer(server);
	}

	static void setVideoCodecInternal(MediaCodec.VideoCodec codec) {
		setVideoCodec(codec);
	}

	static void setAudioCodecInternal(MediaCodec.AudioCodec codec) {
		setAudioCodec(codec);
	}

	String getStreamName() {
		return stream.getName();
	}

	String getStreamId() {
		return stream.getId();
	}

	/**
	 * Ignored unless in READY; the limits are stored before the offer so they are in place when
	 * the answer is applied.
	 */
	void publish(int maxVideoBw, int maxAudioBw) {
		if (state != PCState.READY)
			return;
		this.maxVideoBw = maxVideoBw;
		this.maxAudioBw = maxAudioBw;
		super.publish((LocalStream)stream);
		createOffer();
	}

	void subscribe() {
		if (state != PCState.READY)
			return;
		createOffer();
	}

	/**
	 * If signaling is not STABLE, only the flag is set, and onSignalingChanges runs the restart
	 * once STABLE is reached.
	 */
	private synchronized void iceRestart() {
		if (signalingState != SignalingState.STABLE) {
			isRestartNeeded = true;
			return;
		}
		doIceRestart();
	}

	private void doIceRestart() {
		Log.d(TAG, "Ice restarting");
		restartInProgress = true;
		// The IceRestart constraint is added to the shared offer constraints before the new offer
		// is created.
		sdpMediaConstraints.mandatory.add(new KeyValuePair("IceRestart", "true"));
		super.createOffer();
	}

	@Override
	public void close() {
		Log.d(TAG, "StreamId=" + stream.getId() + " dispose");
		super.close();
		stream = null;
		// stream is cleared after the superclass close, so methods that read stream afterwards
		// have no stream to use.
		changeState(PCState.READY);
	}

	void getStats(ActionCallback<ConnectionStats> callback) {
		if (statsCallback == null) {
			statsCallback = callback;
			super.getStats();
		} else {
			Log.d(TAG, "Last getStats() is still under going, please try it later");
			// A second request while one is pending fails at once with a null argument and leaves
			// the pending callback in place.
			callback.onFailure(null);
		}
	}

	void onMessage(String msg) {
		String type;
		try {
			JSONObject message = NBSJSONObjectInstrumentation.init(msg);
			type = (String) message.get("type");
			if (type.equals("candidate")) {
				JSONObject candidateObject = message
						.getJSONObject(type);
				String id = candidateObject.getString("sdpMid");
				int label = candidateObject.getInt("sdpMLineIndex");
				String candidate = candidateObject
						.getString("candidate");
				IceCandidate ic = new IceCandidate(id, label, candidate);
				// Remote candidates that arrive before both descriptions are set are queued and
				// added in onSetSuccesss.
				if (remoteDescriptionSet)
					peerConnection.addIceCandidate(ic);
				else
					queuedRemoteCandidates.add(ic);
			} else if (type.equalsIgnoreCase("answer")) {
				String sdp = message.getString("sdp");
				SessionDescription.Type t = SessionDescription.Type.fromCanonicalForm(type);
				// The regex matches a backslash followed by a slash, so an escaped "a\/b" in the
				// SDP becomes "a/b".
				remoteDesc = new SessionDescription(t, sdp.replaceAll("\\\\/","/"));
				// The local offer is applied only now, after the answer is stored; its success
				// callback then sets remoteDesc.
				peerConnection.setLocalDescription(sdpObserver, localDesc);
			} else if (type.equals("offer")) {
				Log.d(TAG, "Receiving an OFFER is unexpected.");
			} else if (type.equals("bye")) {
				close();
			} else if(type.equals("ready")){
				Log.d(TAG,"Peer connection is ready");

			} else {
				Log.d(TAG, "Receiving an unexpected message."+msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void changeState(PCState s) {
		if (state != s) {
			Log.d(TAG, "Change State=" + s);
			state = s;
		}
	}

	/**
	 * Wraps a signaling payload as {"streamId": id, "msg": payload} so the server can route it to
	 * this stream.
	 */
	private JSONObject composeMsg(JSONObject msg) throws JSONException {
		JSONObject ret = new JSONObject();
		ret.put("streamId", stream.getId());
		ret.put("msg", msg);
		return ret;
	}

	@Override
	public void onConnectionTypeChanged(ConnectionType newType) {
		Log.d(TAG, "onConnectionTypeChanged " + newType);
		// Any change to a usable network type, including between two connected types, starts an
		// ICE restart.
		if (newType != ConnectionType.CONNECTION_NONE) {
			iceRestart();
		}
	}

	@Override
	public void onDataChannelMessage(Buffer b) {
	}

	@Override
	public void onStateChanges() {
	}

	@Override
	public void onIceCandidates(IceCandidate candidate) {
		if (remoteDescriptionSet) {
			JSONObject jsonCandidate = new JSONObject();
			JSONObject json = new JSONObject();
			try {
				jsonCandidate.put("sdpMLineIndex", candidate.sdpMLineIndex);
				jsonCandidate.put("sdpMid", candidate.sdpMid);
				// Adds an "a=" prefix unless the SDP already starts with it, so "candidate:1 1 udp
				// ..." is sent as "a=candidate:1 1 udp ...".
				if (candidate.sdp.indexOf("a=") != 0)
					jsonCandidate.put("candidate", "a=" + candidate.sdp);
				else
					jsonCandidate.put("candidate", candidate.sdp);
				json.put("type", "candidate");
				json.put("candidate", jsonCandidate);
				socketClient.sendMsg("signaling_message", composeMsg(json), "", null);
			} catch (JSONException | WoogeenException e) {
				e.printStackTrace();
			}
		} else
			queuedLocalCandidates.add(candidate);
	}

	@Override
	public void onIceConnectionChanges(IceConnectionState newState) {
		// CLOSED counts as a failure only if the connection never reached CONNECTED.
		if (newState == IceConnectionState.CLOSED && state != PCState.CONNECTED)
			if (isLocal)
				observer.onPublishFailed(stream, "Ice connection state failed");
			else
				observer.onSubscribeFailed(stream, "Ice connection state failed");
		// The success callback runs on every CONNECTED report, including one after an ICE restart.
		if (newState == IceConnectionState.CONNECTED) {
			changeState(PCState.CONNECTED);
			if (isLocal)
				observer.onPublishSucceed(stream);
			else
				observer.onSubscribeSucceed(stream);
		}
	}

	@Override
	public void onIceGatheringChanges(IceGatheringState newState) {

	}

	@Override
	public void onSignalingChanges(SignalingState newState) {
		// A pending restart is started here as soon as signaling returns to STABLE.
		signalingState = newState;
		if (signalingState == SignalingState.STABLE && isRestartNeeded) {
			doIceRestart();
			isRestartNeeded = false;
		}
	}

	@Override
	public void onAddStreams(org.webrtc.MediaStream mediaStream) {
		Log.d(TAG, "audio" + mediaStream.audioTracks.size() + "  video" + mediaStream.videoTracks.size());
		// Any stream without exactly one audio and one video track is only logged and still used.
		if (mediaStream.audioTracks.size() != 1
				|| mediaStream.videoTracks.size() != 1)
			Log.d(TAG, "Weird-looking stream: " + stream);

		// Only a subscribed channel attaches the received media to its RemoteStream.
		if (!isLocal) {
			((RemoteStream) stream).setMediaStream(mediaStream);
		}
	}

	@Override
	public void onRemoveStreams(org.webrtc.MediaStream mediaStream) {
		((RemoteStream) stream).setMediaStream(null);
	}


	@Override
	public void onDataChannels(DataChannel dataChannel) {
	}

	@Override
	public void onRenegotiationNeededs() {

	}

	@Override
	public void onCreateSuccesss(SessionDescription sdp) {
		JSONObject json = new JSONObject();
		try {
			SessionDescription sdp1 = new SessionDescription(sdp.type,sdp.description.replaceAll("a=ice-options:google-ice\r\n",""));
			// strip the Google ICE option line from the SDP

			json.put("type", sdp1.type.toString().toLowerCase(Locale.US));
			json.put("sdp", sdp1.description);
			socketClient.sendMsg("signaling_message", composeMsg(json),  "", null);
			// localDesc is kept so onMessage can apply it once the answer arrives; it is not set
			// on the connection here.
			localDesc = sdp1;
		} catch (JSONException | WoogeenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSetSuccesss() {
		// Runs after each successful set. The first call, after the local description, takes the
		// else branch and applies remoteDesc. The second call, with the remote now present, takes
		// this branch. During a restart the flag sends the first call to the else branch even
		// though a remote description already exists.
		if (peerConnection.getRemoteDescription() != null && !restartInProgress) {
			remoteDescriptionSet = true;
			for (IceCandidate candiate : queuedRemoteCandidates) {
				peerConnection.addIceCandidate(candiate);
			}
			queuedRemoteCandidates.clear();
			for (IceCandidate candidate : queuedLocalCandidates) {
				JSONObject json1 = new JSONObject();
				JSONObject json2 = new JSONObject();
				try {
					json2.put("sdpMLineIndex", candidate.sdpMLineIndex);
					json2.put("sdpMid", candidate.sdpMid);
					if (candidate.sdp.indexOf("a=") != 0)
						json2.put("candidate", "a=" + candidate.sdp);
					else
						json2.put("candidate", candidate.sdp);
					json1.put("type", "candidate");
					json1.put("candidate", json2);
					socketClient.sendMsg("signaling_message", composeMsg(json1), "", null);
				} catch (JSONException | WoogeenException e) {
					e.printStackTrace();
				}
			}
			queuedLocalCandidates.clear();
		} else {
			// Bitrate limits are applied to published streams only, before the remote description
			// is set.
			if (!(stream instanceof RemoteStream))
				setMaxBitrate((LocalStream)stream, maxVideoBw, maxAudioBw);
			peerConnection.setRemoteDescription(sdpObserver, remoteDesc);
			restartInProgress = false;
		}
	}

	@Override
	public void onCreateFailures() {
		// A failed offer creation closes the channel, which also returns it to READY.
		close();
	}

	@Override
	public void onSetFailures() {
		changeState(PCState.READY);
	}

	@Override
	public void onPeerConnectionStatsReady(ConnectionStats report) {
		if (statsCallback == null) {
			Log.d(TAG, "There is no statsCallback to get StatsReport");
			return;
		} else {
			if (report == null)
				statsCallback.onFailure(null);
			else
				statsCallback.onSuccess(report);
			// Cleared after delivering, so getStats accepts a new request.
			statsCallback = null;
		}
	}

	@Override
	public void onBufferedAmountChanges(long previousAmount) {
		
	}

	@Override
	public void onIceConnectionReceivingChanges(boolean receiving) {

	}
}
