// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a stream's place in the mixed layout.
package com.intel.webrtc.conference;

public class Region {
    private final int id;
    private final String streamId;
    private final double left;
    private final double top;
    private final double relativeSize;

    public Region(int id, String streamId, double left, double top, double relativeSize) {
        this.id = id;
        this.streamId = streamId;
        this.left = left;
        this.top = top;
        this.relativeSize = relativeSize;
    }

    public int getId() {
        return id;
    }

    public String getStreamId() {
        return streamId;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRelativeSize() {
        return relativeSize;
    }
}
