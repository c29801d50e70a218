/*
 * Listens to the atlas client and keeps the session's stream lists and listeners in step with what
 * it reports. Losing the server releases the session and reports disconnect code 2, unless the
 * room was already left. Added streams are split by type: type 2 is only logged, and a
 * remote-is-local stream posts a room-user request. A type 3 stream becomes a shared-desktop
 * entry, and other streams go to addSubscribeStream.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.CCStream;
import com.bokecc.sskt.util.LogUtil;

import org.json.JSONException;

class CCInteractSession$11 implements CCAtlasClient.AtlasClientObserver {
    final CCInteractSession session;

    CCInteractSession$11(CCInteractSession session) {
        this.session = session;
    }

    @Override
    public void onServerDisconnected() {
        this.session.release2();
        // This reads as "not leftRoom and a listener is present", so leaving the room on purpose
        // suppresses the disconnect report.
        if (!(this.session.leftRoom || this.session.serverListener == null)) {
            this.session.serverListener.onDisconnect(2);
        }
    }

    @Override
    public void onStreamAdded(CCStream stream) {
        LogUtil.i(CCInteractSession.TAG, "onStreamAdded");
        if (stream.getStreamType() == 2) {
            LogUtil.i(CCInteractSession.TAG, "current RemoteStream is RemoteMixedStream");
        } else if (stream.isRemoteIsLocal()) {
            LogUtil.i(CCInteractSession.TAG, "current RemoteStream is local stream");
            // Sends "1" with the local stream's id and the session's publishCallBack; a null
            // localStream would throw here.
            this.session.postRoomUserRequest("1", this.session.localStream.getStreamId(), this.session.publishCallBack, "");
        } else {
            // Every stream that is neither mixed nor local is recorded in publishedStreams before
            // the screen and lianmai paths split.
            this.session.publishedStreams.add(stream);
            if (stream.getStreamType() == 3) {
                LogUtil.i(CCInteractSession.TAG, "current RemoteStream is screen stream [ " + stream.getStreamId() + " ]");
                SubscribeRemoteStream sharStream = new SubscribeRemoteStream();
                sharStream.setRemoteStream(stream);
                sharStream.setUserRole(1);
                // The screen entry gets the fixed user id "isScreen" and role 1, with both audio
                // and video allowed.
                sharStream.setUserId("isScreen");
                sharStream.setUserName("共享桌面");
                sharStream.setAllowVideo(true);
                sharStream.setAllowAudio(true);
                // The entry is stored in both notifiedStreams and subscribeRemoteStreams and
                // handed straight to notifyStreamListener; with no listener it is only stored.
                this.session.notifiedStreams.add(sharStream);
                this.session.subscribeRemoteStreams.add(sharStream);
                if (this.session.notifyStreamListener != null) {
                    LogUtil.i(CCInteractSession.TAG, "notify from atlas");
                    this.session.notifyStreamListener.onStreamAdded(sharStream);
                    return;
                }
                return;
            }
            LogUtil.i(CCInteractSession.TAG, "onStreamAdded current RemoteStream is lianmai stream [ " + stream.getStreamId() + " ]");
            this.session.addSubscribeStream(0, stream, null);
        }
    }

    @Override
    public void onStreamRemoved(CCStream stream) {
        LogUtil.i(CCInteractSession.TAG, "onStreamRemoved current RemoteStream is lianmai stream [ " + stream.getStreamId() + " ]");
        this.session.removedStreams.add(stream);
        // A remote stream, or our own stream once downMaiPending is set, is handled as a peer leaving;
        // otherwise losing our own stream ends the session.
        if (!stream.isRemoteIsLocal() || this.session.downMaiPending) {
            // Finds the first notified entry with a matching stream id. For a role 0 user whose
            // publishState is not 2, it sends emitTeacherSelfDown and resets publishState to 0,
            // and then kicks that user.
            for (SubscribeRemoteStream subStream : this.session.notifiedStreams) {
                if (subStream.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                    if (subStream.getUserRole() == 0) {
                        try {
                            if (this.session.publishState != 2) {
                                this.session.emitTeacherSelfDown(subStream.getUserId());
                                this.session.publishState = 0;
                            }
                        } catch (JSONException e) {
                        }
                    }
                    this.session.kickUserFromLianmai(subStream.getUserId(), null);
                    break;
                }
            }
            // Runs even when no notified entry matched the removed stream.
            this.session.removeStreamFor(0, stream, null);
            return;
        }
        LogUtil.i(CCInteractSession.TAG, "current RemoteStream is local stream");
        // Lianmai is stopped before release2 tears down the session, and code 2 is then reported.
        this.session.stopLianMai(null);
        this.session.release2();
        if (this.session.serverListener != null) {
            this.session.serverListener.onDisconnect(2);
        }
    }

    @Override
    public void onStreamError(String publishId, String error) {
        // Only errors for the local stream's publish id reach the listener; errors for other
        // streams are dropped.
        if (this.session.localStream != null && this.session.localStream.getStreamId().equals(publishId) && this.session.notifyStreamListener != null) {
            this.session.notifyStreamListener.onStreamError();
        }
    }
}
