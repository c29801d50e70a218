// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the ICE servers a conference client uses.
package com.intel.webrtc.conference;

import org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

public class ConferenceClientConfiguration {
    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public void setIceServers(List<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers == null ? new ArrayList<PeerConnection.IceServer>() : iceServers;
    }
}
