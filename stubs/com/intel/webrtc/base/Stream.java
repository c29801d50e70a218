// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a stream keeps its id, attributes, observers and the renderer it is attached to; with no media here,
// nothing is rendered.
package com.intel.webrtc.base;

import org.webrtc.MediaStream;
import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Stream {
    protected String id = "";
    protected MediaStream mediaStream;
    protected HashMap<String, String> attributes = new HashMap<>();
    protected final List<StreamObserver> observers = new ArrayList<>();
    protected boolean videoEnabled = true;
    protected boolean audioEnabled = true;
    private SurfaceViewRenderer renderer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return id;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes == null ? new HashMap<String, String>() : attributes;
    }

    public void addObserver(StreamObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(StreamObserver observer) {
        observers.remove(observer);
    }

    public void attach(SurfaceViewRenderer renderer) throws WoogeenIllegalArgumentException {
        if (renderer == null) throw new WoogeenIllegalArgumentException("renderer is null");
        this.renderer = renderer;
    }

    public void detach(SurfaceViewRenderer renderer) throws WoogeenIllegalArgumentException {
        if (this.renderer == renderer) this.renderer = null;
    }

    public void detach() {
        renderer = null;
    }

    /**
     * Here the enable and disable methods only set a flag and always return true. No media track
     * is switched and no StreamObserver is called, unlike the SDK, which switches the stream's
     * tracks.
     */
    public boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public boolean enableAudio() {
        audioEnabled = true;
        return true;
    }

    public boolean disableAudio() {
        audioEnabled = false;
        return true;
    }

    public interface StreamObserver {
        void onVideoEnabled();

        void onVideoDisabled();

        void onAudioEnabled();

        void onAudioDisabled();
    }
}
