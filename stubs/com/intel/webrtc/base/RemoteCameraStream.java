// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; someone else's camera stream.
package com.intel.webrtc.base;

public class RemoteCameraStream extends RemoteStream {
    public RemoteCameraStream(String id, String from, boolean hasVideo, boolean hasAudio) {
        super(id, from, hasVideo, hasAudio);
    }
}
