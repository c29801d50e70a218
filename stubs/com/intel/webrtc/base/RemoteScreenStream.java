// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; someone else's screen-sharing stream.
package com.intel.webrtc.base;

public class RemoteScreenStream extends RemoteStream {
    public RemoteScreenStream(String id, String from, boolean hasVideo, boolean hasAudio) {
        super(id, from, hasVideo, hasAudio);
    }
}
